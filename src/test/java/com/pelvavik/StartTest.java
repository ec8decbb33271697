/*
 * Checks app start-up through Player. The main menu opens SelectLevel and Rules as new activities,
 * Back returns from them or finishes the app, and a THEME value stored before start is read at
 * start.
 */
package com.pelvavik;

import static org.junit.Assert.*;

import com.pelvavik.battleships.App;
import com.pelvavik.battleships.MainMenu;
import com.pelvavik.battleships.Rules;
import com.pelvavik.battleships.SelectLevel;
import com.pelvavik.engine.Player;
import com.pelvavik.engine.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheMainMenuAndBackClosesTheApp() {
        Player app = Player.start();
        assertTrue(app.screen() instanceof MainMenu);
        assertFalse(App.theme.IS_NIGHT_THEME);
        app.tap(app.button(Strings.play_button_text));
        Player selectLevel = app.opened();
        assertTrue(selectLevel.screen() instanceof SelectLevel);
        selectLevel.back();
        selectLevel.returnTo(app);
        app.tap(app.button(Strings.rules_button_text));
        assertTrue(app.opened().screen() instanceof Rules);
        app.back();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void startUsesTheStoredNightTheme() {
        // The value is written before start, so the first screen already sees "1"; the first test
        // shows that the default is not the night theme.
        Player.store("THEME", "1");
        Player.start();
        assertTrue(App.theme.IS_NIGHT_THEME);
    }
}
