/*
 * Checks the level list of one difficulty. Progress is seeded as marked arrays in storage before
 * the list opens. The first test checks each row's colour, that the list scrolls to its last
 * level, the ids stored when that level opens, and that the scroll position is kept after Back.
 * The second test checks the three ways out of the resume dialog: cancel, Back and restart.
 */
package com.pelvavik.battleships;

import static org.junit.Assert.*;

import com.pelvavik.engine.Player;
import com.pelvavik.engine.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The level list of a difficulty and its resume dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelsTest {

    static final int WHITE = 0xFFFFFFFF, YELLOW = 0xFFFFD600, GREEN = 0xFF2E7D32;

    /**
     * Stores a TotalLevels-long array of zeros, with a 1 at index, as text such as "[0, 1, 0,
     * ...]", so only that one level is marked under the key.
     */
    static void mark(String key, int index) {
        int[] marks = new int[Helpers.TotalLevels];
        marks[index] = 1;
        Player.store(key, Arrays.toString(marks));
    }

    /**
     * Samples a 7 by 7 pixel square around the offset point, so a row counts as shown in a colour
     * if any one of those pixels has it.
     */
    static boolean showsItem(Player levels, int index, int color) {
        float[] centre = Board.item(levels, index);
        // Just inside the item's top left corner, clear of its number.
        return levels.shows(new float[]{centre[0] - 40, centre[1] - 25}, 3, color);
    }

    @Test
    public void theListShowsEachLevelScrollsAndKeepsItsPlace() {
        // Level 1 is marked in progress and level 2 as won, so rows 0, 1 and 2 should show white,
        // yellow and green.
        mark(Helpers.inProgressGamesKey + "diff2", 1);
        mark(Helpers.wonGamesKey + "diff2", 2);
        Player levels = Board.levels(Strings.level2_diff);
        assertEquals(Helpers.TotalLevels, ((Levels) levels.screen()).levels.count);
        assertTrue(showsItem(levels, 0, WHITE));
        assertTrue(showsItem(levels, 1, YELLOW));
        assertTrue(showsItem(levels, 2, GREEN));

        // The drag goes far past the content, so the list ends at its greatest scroll, with the
        // last row above the bottom of the view.
        levels.drag(100, 460, -100000);
        float scrolled = ((Levels) levels.screen()).levels.scrollY;
        assertTrue(Board.item(levels, Helpers.TotalLevels - 1)[1] < levels.view.getHeight());
        Player play = Board.open(levels, Helpers.TotalLevels - 1);
        // The stored id is the zero-based index, 1999, and the stored idx is the one-based number,
        // 2000, which the header also shows.
        assertEquals("1999", Player.stored("currentGameId"));
        assertEquals("2000", Player.stored("currentGameIdx"));
        assertEquals("Level 2000", Board.game(play).header.caption);
        play.back();
        play.returnTo(levels);

        levels.back();
        assertTrue(levels.activity.isFinishing());
        // A new list built for the same difficulty starts at the scroll position left before Back,
        // within half a pixel.
        assertEquals(scrolled, ((Levels) Board.levels(Strings.level2_diff).screen()).levels.scrollY, 0.5f);
    }

    @Test
    public void theResumeDialogResumesStartsOverOrCancels() {
        // A saved game plus an in-progress mark on level 0 makes tapping that row open the resume
        // dialog instead of a game.
        Board.saveSmallLevel(0);
        mark(Helpers.inProgressGamesKey + "diff1", 0);
        Player levels = Board.levels(Strings.level1_diff);
        Levels screen = (Levels) levels.screen();
        float[] first = Board.item(levels, 0);

        levels.tap(first[0], first[1]);
        assertTrue(screen.dialog.isVisible());
        levels.tap(levels.button(Strings.resume_game_cancel_button_text));
        assertFalse(screen.dialog.isVisible());
        levels.tap(first[0], first[1]);
        // Back only closes the dialog; the activity must not finish while the dialog is up.
        levels.back();
        assertFalse(screen.dialog.isVisible());
        assertFalse(levels.activity.isFinishing());

        levels.tap(first[0], first[1]);
        levels.tap(levels.button(Strings.resume_game_restart_button_text));
        // Restarting removes the saved game and clears the in-progress mark, then opens a game
        // whose field is 6 wide.
        assertNull(Player.stored(Helpers.savedGameKey + "diff1_0"));
        assertEquals(0, Helpers.GetInProgressGames(levels.view.host, "", "diff1")[0]);
        assertEquals(6, Board.game(levels.opened()).FIELDSIZEX);
    }
}
