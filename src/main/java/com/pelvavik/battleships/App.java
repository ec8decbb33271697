/*
 * Static entry point shared by the screens: GetEntry runs first and builds the first screen,
 * either by reflection from a class name in the intent or as the main menu.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.uHost;

public class App {

    public static final String APP_NAME = "battleships_puzzle";

    /**
     * The palette every screen is built with.
     */
    public static Theme theme;

    /**
     * Loads the stored theme and returns the screen that the activity was opened for (the class
     * handed to uHost.OpenActivity), else the main menu.
     */
    public static Screen GetEntry(ScreenView screenView, uHost host) {
        // Set before any screen is built, since screen constructors read App.theme.
        theme = new Theme(host);
        String screenClass = screenView.activity.getIntent().getStringExtra(uHost.SCREEN_CLASS_EXTRA);
        if (screenClass == null) return new MainMenu(screenView, host);
        try {
            // The named class must be a Screen with a public constructor taking (ScreenView,
            // uHost). Any reflective failure, such as a missing class or constructor, is rethrown
            // unchecked.
            return (Screen) Class.forName(screenClass).getConstructor(ScreenView.class, uHost.class).newInstance(screenView, host);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Games are kept for a user only through a sign-in service, and this build has none:
     * GetUserUID names no user, so there is nothing to sync.
     */
    public static void SyncGame(uHost host) {
    }
}
