/*
 * Drives whole menu screens through Player, which taps, drags and presses Back on a real
 * MainActivity. It covers the scrolling and closing of the rules screen, and the storing of a
 * chosen difficulty and of the run-day counter. It also checks how the difficulty buttons lay out
 * in portrait and landscape, and that screens shown again after Back are rebuilt so that they pick
 * up a theme changed meanwhile.
 */
package com.pelvavik.engine;

import static org.junit.Assert.*;

import com.pelvavik.battleships.App;
import com.pelvavik.battleships.Levels;
import com.pelvavik.battleships.Rules;
import com.pelvavik.battleships.SelectLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Rules, the choice of difficulty, and screens shown again after Back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreensTest {

    /**
     * Starts a fresh main menu, taps the given button and follows the activity that tap started.
     */
    static Player open(Strings button) {
        Player menu = Player.start();
        menu.tap(menu.button(button));
        return menu.opened();
    }

    @Test
    public void rulesScrollByDragAndCloseByTheirBackImageOrKey() {
        Player rules = open(Strings.rules_button_text);
        assertTrue(rules.screen() instanceof Rules);
        VerticalScrollLayout list = rules.find(VerticalScrollLayout.class, l -> true);
        // Counts only the direct children of the scroll list: six pictures and nine text items.
        assertEquals(6, list.children.stream().filter(c -> c instanceof Image).count());
        assertEquals(9, list.children.stream().filter(c -> c instanceof MultylineText || c instanceof Label).count());

        // The finger moving up scrolls the rules forward; dragging back further than that returns
        // the list to the top and clamps it at 0.
        rules.drag(160, 400, 100);
        assertTrue(list.scrollY > 0);
        rules.drag(160, 100, 400);
        assertEquals(0f, list.scrollY, 0.001f);

        // The header's back picture finishes the activity just as the Back key does below.
        rules.tap(rules.find(Image.class, i -> i.image == App.theme.HEADER_BACKBUTTON_IMAGE));
        assertTrue(rules.activity.isFinishing());
        Player again = open(Strings.rules_button_text);
        again.back();
        assertTrue(again.activity.isFinishing());
    }

    /**
     * The top left corner of a difficulty button, in view pixels.
     */
    static float[] left(Player player, Strings difficulty) {
        return player.onScreen(player.button(difficulty), 0, 0);
    }

    @Test
    public void aDifficultyIsStoredAndOpensItsLevels() {
        // A past date and a counter of 5 are stored, so opening Play counts a new run day and
        // stores 6.
        Player.store("BATTLESHIPS_LAST_RUN_TIMESTAMP", "2000-01-01");
        Player.store("BATTLESHIPS_APP_RUN_DAYS_COUNTER", "5");
        Player selectLevel = open(Strings.play_button_text);
        assertTrue(selectLevel.screen() instanceof SelectLevel);
        assertEquals("6", Player.stored("BATTLESHIPS_APP_RUN_DAYS_COUNTER"));
        // In portrait all the difficulties share one column, so their left edges match.
        assertEquals(left(selectLevel, Strings.level1_diff)[0], left(selectLevel, Strings.level6_diff)[0], 0.5f);

        selectLevel.tap(selectLevel.button(Strings.level4_diff));
        assertEquals("diff4", Player.stored("currentDiff"));
        assertEquals(AppResources.getString(Strings.level4_diff), Player.stored("currentDiffTitle"));
        assertTrue(selectLevel.opened().screen() instanceof Levels);

        open(Strings.play_button_text);
        // Opening Play a second time in the same test leaves the counter at 6.
        assertEquals("6", Player.stored("BATTLESHIPS_APP_RUN_DAYS_COUNTER"));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheDifficultiesStandInTwoColumns() {
        Player selectLevel = open(Strings.play_button_text);
        float[] first = left(selectLevel, Strings.level1_diff), third = left(selectLevel, Strings.level3_diff), fourth = left(selectLevel, Strings.level4_diff);
        assertEquals(first[0], third[0], 0.5f);
        assertTrue(fourth[0] > first[0]);
        // Level 4 begins a second column, to the right of level 1 and on the same row, while level
        // 3 stays under level 1.
        assertEquals(first[1], fourth[1], 0.5f);
    }

    @Test
    public void aScreenShownAgainAfterBackIsRebuiltFromStorage() {
        Player menu = Player.start();
        menu.tap(menu.button(Strings.play_button_text));
        Player selectLevel = menu.opened();
        selectLevel.tap(selectLevel.button(Strings.level1_diff));
        Player levels = selectLevel.opened();
        Screen list = levels.screen();
        // A tap at (60, 120) on the list opens a game.
        levels.tap(60, 120);
        Player game = levels.opened();
        game.tap(game.find(Image.class, i -> i.image == App.theme.HEADER_MENUBUTTON_IMAGE));
        // The night theme is chosen from the game's menu while the level list is stopped
        // underneath.
        game.tap(game.button(Strings.night_theme_button_text));
        game.back();
        game.returnTo(levels);

        // The list shown again is a new Screen object, and its background pixel has the new
        // theme's colour, which is black.
        assertNotSame(list, levels.screen());
        assertEquals(App.theme.RULESCREEN_BACKGROUND_COLOR, levels.render().getPixel(2, levels.view.getHeight() - 2));
        assertEquals(0xFF000000, App.theme.RULESCREEN_BACKGROUND_COLOR);
        levels.back();
        levels.returnTo(selectLevel);
        // The difficulty screen further down the stack is rebuilt too, and shows black as well.
        assertEquals(0xFF000000, selectLevel.render().getPixel(2, selectLevel.view.getHeight() - 2));
    }
}
