/*
 * End-to-end play tests under Robolectric with native graphics, so rendered pixels can be checked.
 * Each test reaches a level through the menu and taps grid cells through Board. It then checks the
 * Game's cell array, what Helpers has saved, the dialogs and colours drawn, rotation, and the
 * keep-screen-on flag.
 */
package com.pelvavik.battleships;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.WindowManager;

import com.pelvavik.engine.Color;
import com.pelvavik.engine.Player;
import com.pelvavik.engine.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Playing a level, from the main menu on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * In these tests GREY is the colour of a satisfied count or a found fleet ship, and BLACK the
     * colour of an open count.
     */
    static final int RED = 0xFFFF0000, GREY = Color.rgb(204, 204, 204), BLACK = 0xFF000000;

    static Player openSmallLevel() {
        // The save puts the small 4x4 level in place of level 0 of the easy list.
        Board.saveSmallLevel(0);
        return Board.open(Board.levels(Strings.level1_diff), 0);
    }

    @Test
    public void tapsCycleFreeCellsAndEachMoveIsSaved() {
        Player play = Board.open(Board.levels(Strings.level3_diff), 4);
        Game game = Board.game(play);
        assertEquals(10, game.FIELDSIZEX);
        assertEquals(10, game.FIELDSIZEY);
        // Finds the first cell that is not given and the first that is; both loops need the level
        // to hold at least one of each.
        int free = 0, fixed = 0;
        while (game.isInitial[free]) free++;
        while (!game.isInitial[fixed]) fixed++;

        // Each tap on a free cell moves it from 0 to 1, from 1 to 9, and from 9 back to 0.
        int[] expected = {1, 9, 0};
        for (int value : expected) {
            Board.tap(play, free / 10, free % 10, 1);
            assertEquals(value, game.posibilities[free]);
        }
        int given = game.posibilities[fixed];
        Board.tap(play, fixed / 10, fixed % 10, 1);
        // Given cells ignore taps.
        assertEquals(given, game.posibilities[fixed]);

        SavedGame saved = Helpers.GetSavedGame(play.view.host, "", "diff3", 4);
        // The save has the cell back at 0. Three taps on the free cell and one on the given cell
        // leave clicks at [3, 3].
        assertEquals('0', saved.state.charAt(free));
        assertArrayEquals(new int[]{3, 3}, saved.clicks);
        assertEquals(1, Helpers.GetInProgressGames(play.view.host, "", "diff3")[4]);

        // The fleet wraps into two rows and shrinks to fit them, and stays centred in its box.
        ShipsField fleet = game.shipsField;
        Bitmap screen = play.render();
        float[] from = play.onScreen(fleet, 0, 0), to = play.onScreen(fleet, fleet.getComputedWidth(true), fleet.getComputedHeight(true));
        // left starts at the far edge and right at the near one, so the first black pixel replaces
        // both. The check is that the blank margins on the two sides agree within 4 px.
        int left = (int) to[0], right = (int) from[0];
        for (int x = (int) from[0]; x < to[0]; x++)
            for (int y = (int) from[1]; y < to[1]; y++)
                if (screen.getPixel(x, y) == BLACK) { left = Math.min(left, x); right = Math.max(right, x); }
        assertEquals(left - from[0], to[0] - right, 4);
    }

    @Test
    public void countsShipsAndFleetShowWhatIsRightAndWrong() {
        Player play = openSmallLevel();
        // x = 4 and y = 4 lie past the 4x4 grid, so these points are row 1's count and column 2's
        // count.
        float[] rowOneCount = Board.cell(play, 4, 1), columnTwoCount = Board.cell(play, 2, 4);
        assertTrue(play.shows(rowOneCount, 12, BLACK));
        for (int x = 0; x < 4; x++) Board.tap(play, x, 1, 1);
        // Row 1 holds no ship, so filling it with water turns its count grey.
        assertTrue(play.shows(rowOneCount, 12, GREY));
        // Water at (1,1) beside the given ship's corner is no error.
        assertFalse(Board.game(play).isShowingError);

        Board.tap(play, 2, 3, 2);
        // Column 2's count is 0, so a ship part at (2,3) turns it red.
        assertTrue(play.shows(columnTwoCount, 12, RED));
        Board.tap(play, 3, 2, 2);
        // The correct ship cell at (3,2) touches (2,3) at a corner, and (2,3) is now drawn red.
        assertTrue(play.shows(Board.cell(play, 2, 3), 12, RED));
        assertTrue(Board.game(play).isShowingError);

        ShipsField fleet = Board.game(play).shipsField;
        float[] twoCellShip = play.onScreen(fleet, fleet.LEFT + fleet.BLOCK_WIDTH / 2, fleet.TOP + fleet.BLOCK_WIDTH / 2);
        Board.tap(play, 1, 0, 2);
        // Marking (1,0) is not enough to count the two-cell ship; it also needs water at (2,0)
        // beyond its end, as GameRulesTest's open-end case shows.
        assertFalse(play.shows(twoCellShip, 2, GREY));
        Board.tap(play, 2, 0, 1);
        assertTrue(play.shows(twoCellShip, 2, GREY));
    }

    @Test
    public void nonSquareLevelsTurnInLandscapeAndTapsLandOnTheirCell() {
        Player play = Board.open(Board.levels(Strings.level5_diff), 0);
        Game game = Board.game(play);
        // Applies the landscape qualifiers and delivers a configuration change; the asserts then
        // check that neither the activity nor the Game is rebuilt.
        RuntimeEnvironment.setQualifiers("+land");
        play.controller.configurationChange();
        Player.idle();
        assertSame(play.activity, play.controller.get());
        assertSame(game, Board.game(play));
        assertTrue(play.view.getWidth() > play.view.getHeight());
        int free = 0;
        while (game.isInitial[free]) free++;
        // This level is 10 wide and 12 high, so the cell index splits by 12.
        Board.tap(play, free / 12, free % 12, 1);
        assertEquals(1, game.posibilities[free]);
        // Turned, the 12 rows run across the screen and the 10 columns down it.
        float[] first = Board.cell(play, 0, 0), last = Board.cell(play, 9, 11);
        // In landscape the last cell lies to the right of and above the first one, which is the
        // turned layout that Board.cell works out.
        assertTrue(last[0] > first[0] && last[1] < first[1]);
    }

    @Test
    public void undoRestoresTheLastChangedCellsAndIsSaved() {
        Player play = openSmallLevel();
        Game game = Board.game(play);
        assertFalse(game.header.undoButton.isVisible());
        // Cell (2,2) is index 10 and (3,3) is index 15. The three taps leave three undo entries,
        // one for each tap.
        Board.tap(play, 2, 2, 1);
        Board.tap(play, 3, 3, 2);
        assertEquals(3, Helpers.GetSavedGame(play.view.host, "", "diff1", 0).undo.size());

        play.tap(game.header.undoButton);
        // One undo takes cell 15 from 9 back to 1.
        assertEquals(1, game.posibilities[15]);
        assertEquals(2, Helpers.GetSavedGame(play.view.host, "", "diff1", 0).undo.size());
        play.tap(game.header.undoButton);
        play.tap(game.header.undoButton);
        assertEquals(0, game.posibilities[10]);
        assertEquals(0, game.posibilities[15]);
        assertFalse(game.header.undoButton.isVisible());
    }

    @Test
    public void reopeningASavedLevelRestoresIt() {
        Board.saveSmallLevel(0);
        // Patches the stored time so that a resumed game can be told apart from a fresh start.
        Player.store(Helpers.savedGameKey + "diff1_0", Player.stored(Helpers.savedGameKey + "diff1_0").replace("\"playedSeconds\":0", "\"playedSeconds\":42"));
        Player levels = Board.levels(Strings.level1_diff);
        Player play = Board.open(levels, 0);
        Board.tap(play, 2, 2, 1);
        Board.tap(play, 3, 3, 2);
        play.back();
        play.returnTo(levels);

        levels.tap(Board.item(levels, 0)[0], Board.item(levels, 0)[1]);
        // Opening a level that has a save asks first; Resume restores the board, the clicks, the
        // time and the undo stack.
        levels.tap(levels.button(Strings.resume_game_resume_button_text));
        Game resumed = Board.game(levels.opened());
        assertEquals(1, resumed.posibilities[10]);
        assertEquals(9, resumed.posibilities[15]);
        assertEquals(3, resumed.userTotalClicks);
        assertEquals(42, resumed.playedSeconds);
        assertEquals(3, resumed.undoStack.size());
        assertTrue(resumed.header.undoButton.isVisible());
    }

    @Test
    public void theMenuSwitchesThemeStartsOverAndCloses() {
        Player play = openSmallLevel();
        Game game = Board.game(play);
        Board.tap(play, 2, 2, 1);
        play.tap(game.header.menuButton);
        assertTrue(game.gameMenuDialog.isVisible());
        play.tap(play.button(Strings.night_theme_button_text));
        // The theme switch stores "1" and rebuilds the Game from storage, so the move at index 10
        // survives.
        assertEquals("1", Player.stored("THEME"));
        Game rebuilt = Board.game(play);
        assertNotSame(game, rebuilt);
        assertTrue(App.theme.IS_NIGHT_THEME);
        assertEquals(1, rebuilt.posibilities[10]);

        // Back closes the topmost dialog first.
        play.tap(rebuilt.header.menuButton);
        play.back();
        assertFalse(rebuilt.gameMenuDialog.isVisible());
        play.tap(rebuilt.header.menuButton);
        play.tap(play.button(Strings.start_over_menu_button_text));
        play.back();
        assertFalse(rebuilt.startOverDialog.isVisible());
        // Back on the start-over dialog closes it without finishing the activity.
        assertFalse(play.activity.isFinishing());
        play.tap(rebuilt.header.menuButton);
        play.tap(play.button(Strings.start_over_menu_button_text));
        play.tap(play.button(Strings.reset_game_cancel_button_text));
        assertEquals(1, rebuilt.posibilities[10]);
        play.tap(rebuilt.header.menuButton);
        play.tap(play.button(Strings.close_menu_button_text));
        assertFalse(rebuilt.gameMenuDialog.isVisible());

        play.tap(rebuilt.header.menuButton);
        play.tap(play.button(Strings.start_over_menu_button_text));
        play.tap(play.button(Strings.reset_game_restart_button_text));
        // Restart removes the save, clears the in-progress mark and builds a new Game.
        assertNull(Player.stored(Helpers.savedGameKey + "diff1_0"));
        assertEquals(0, Helpers.GetInProgressGames(play.view.host, "", "diff1")[0]);
        assertNotSame(rebuilt, Board.game(play));
    }

    @Test
    public void solvingTheLevelWinsIt() {
        Board.saveSmallLevel(0);
        Player levels = Board.levels(Strings.level1_diff);
        Player play = Board.open(levels, 0);
        Game game = Board.game(play);
        Board.solveSmallLevel(play);

        // Winning shows the dialog, marks level 0 as won, and drops its save and its undo history.
        assertTrue(game.wonDialog.isVisible());
        assertEquals(1, Helpers.GetWonGames(play.view.host, "", "diff1")[0]);
        assertNull(Player.stored(Helpers.savedGameKey + "diff1_0"));
        assertEquals(0, Helpers.GetInProgressGames(play.view.host, "", "diff1")[0]);
        assertFalse(game.header.undoButton.isVisible());

        play.tap(play.button(Strings.game_won_ok_button_text));
        Board.tap(play, 2, 2, 1);
        assertEquals(1, game.posibilities[10]);
        play.tap(game.header.menuButton);
        play.tap(play.button(Strings.night_theme_button_text));
        // After a win, the theme button stores "0" and keeps the same Game on screen.
        assertEquals("0", Player.stored("THEME"));
        assertSame(game, Board.game(play));
        play.back();
        play.returnTo(levels);
        // Back on the list, the centre of level 0's item shows the colour this test checks for.
        assertTrue(levels.shows(Board.item(levels, 0), 30, 0xFF2E7D32));
    }

    static boolean keepsScreenOn(Player player) {
        return (player.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void theGameKeepsTheScreenOnUntilLeftIdle() {
        Player levels = Board.levels(Strings.level2_diff);
        assertFalse(keepsScreenOn(levels));
        Player play = Board.open(levels, 0);
        assertTrue(keepsScreenOn(play));
        // Advancing the main looper's clock fires the delayed posts. The flag is still on after 15
        // idle minutes, off after 17, and back on with the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(keepsScreenOn(play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(keepsScreenOn(play));
        Board.tap(play, 0, 0, 1);
        assertTrue(keepsScreenOn(play));
    }
}
