/*
 * Builds the whole menu once in its constructor; a rotation only swaps which background is
 * visible. Both backgrounds fill the screen beneath a FixedDesignPanel, and its centred child lays
 * out the logo, buttons and version in a 480x700 portrait or 700x480 landscape design. Positions
 * are given as portrait and landscape pairs in those design units. Play and Rules each open their
 * screen through the host.
 */
package com.pelvavik.battleships;

import com.pelvavik.battleships_puzzle.BuildConfig;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.CenteredFixedDesignPanel;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.MessageFormat;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.uHost;

/**
 * The entry screen: the logo, Play, Rules and the version over the theme's background for the
 * orientation. Back here closes the app.
 */
public class MainMenu extends Screen {

    Image backgroundPortrait, backgroundLandscape;

    public MainMenu(ScreenView scr, uHost host) {
        super(scr, host);

        // Added first, so both draw beneath everything else.
        backgroundPortrait = new Image(App.theme.MAINMENU_BKG_PORT);
        AddChild(backgroundPortrait);
        backgroundLandscape = new Image(App.theme.MAINMENU_BKG_LAND);
        AddChild(backgroundLandscape);

        // No box is set, so it fills the screen and scales the design to it. The centred panel
        // inside keeps the design area in the middle, so the positions below are in design units.
        FixedDesignPanel parent = new FixedDesignPanel(480, 700, 700, 480);
        AddChild(parent);

        CenteredFixedDesignPanel centeredPanel = new CenteredFixedDesignPanel(480, 700, 700, 480);
        parent.AddChild(centeredPanel);

        // The logo sits above the buttons: one column in both layouts, centred.
        Image logo = new Image(App.theme.MAINMENU_LOGO);
        // Portrait x 40 centres a 400-wide item in 480, and landscape x 150 centres it in 700; the
        // version label uses the same pair.
        logo.setLeft(40, 150);
        logo.setTop(80, 20);
        logo.setWidth(400);
        logo.setHeight(220);
        logo.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        centeredPanel.AddChild(logo);

        // Boxes are {left, top, width, height}: portrait stacks the buttons below the logo at 400
        // and 500, landscape at 280 and 380.
        Button play = new Button(AppResources.getString(Strings.play_button_text), new int[][]{{40, 400, 400, 60}, {150, 280, 400, 60}}, () -> {
            host.OpenActivity(SelectLevel.class);
        });
        centeredPanel.AddChild(play);

        Button rules = new Button(AppResources.getString(Strings.rules_button_text), new int[][]{{40, 500, 400, 60}, {150, 380, 400, 60}}, () -> {
            host.OpenActivity(Rules.class);
        });
        centeredPanel.AddChild(rules);

        // Both buttons take the same font and theme colours.
        for (Button button : new Button[]{play, rules}) {
            button.setFont(AppResources.getFont(Fonts.russo));
            button.setBackgroundColor(App.theme.MENU_BUTTON_BACKGROUND_COLOR);
            button.setTextColor(App.theme.MENU_BUTTON_TEXT_COLOR);
            button.setBorderColor(App.theme.MENU_BUTTON_BORDER_COLOR);
        }

        // The build's version name is filled into the localised version text.
        Label version = new Label(MessageFormat.Format(AppResources.getString(Strings.version_text), BuildConfig.VERSION_NAME));
        version.setLeft(40, 150);
        version.setTop(650, 440);
        version.setWidth(400);
        version.setHeight(30);
        version.setFontSize(16);
        version.setTextColor(App.theme.VERSION_TEXT_COLOR);
        centeredPanel.AddChild(version);

        // The menu lets the display sleep.
        host.KeepScreenOn(false);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // A square view counts as landscape.
        boolean isPortrait = height > width;
        backgroundPortrait.setVisibility(isPortrait);
        backgroundLandscape.setVisibility(!isPortrait);
    }
}
