/*
 * Checks the game data and rules below the UI. Every packed level in the six tables is unpacked
 * through the private static Game.UnpackLevel by reflection, and its hints and fleet are checked.
 * Helpers' progress readers are fed missing, broken and short data. Game.recalcShips counts ships
 * on hand-set grids.
 */
package com.pelvavik.battleships;

import static org.junit.Assert.*;

import com.pelvavik.engine.Player;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.uHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The level data and the rules the game rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    static int hex(char c) {
        // Character.digit gives -1 for a non-hex character, which shows up as a wrong sum, not as
        // an exception.
        return Character.digit(c, 16);
    }

    @Test
    public void everyGeneratedLevelUnpacksIntoAConsistentDefinition() throws Exception {
        Method unpack = Game.class.getDeclaredMethod("UnpackLevel", String.class);
        unpack.setAccessible(true);
        String[][] levels = {Levels1.levels, Levels2.levels, Levels3.levels, Levels4.levels, Levels5.levels, Levels6.levels};
        // For each difficulty: width, height and total number of ship cells.
        int[][] sizesAndFleetCells = {{6, 6, 10}, {8, 8, 14}, {10, 10, 20}, {10, 10, 20}, {10, 12, 25}, {15, 15, 40}};
        for (int d = 0; d < levels.length; d++) {
            assertEquals(Helpers.TotalLevels, levels[d].length);
            for (String packed : levels[d]) {
                String def = (String) unpack.invoke(null, packed);
                int sizeX = hex(def.charAt(0)), sizeY = hex(def.charAt(1));
                assertEquals(sizesAndFleetCells[d][0], sizeX);
                assertEquals(sizesAndFleetCells[d][1], sizeY);
                int[] rows = new int[sizeY], columns = new int[sizeX];
                int rowSum = 0, columnSum = 0, fleetCells = 0;
                // The definition is read in this order: two size digits, sizeY row counts, sizeX
                // column counts, sizeX*sizeY cells, then the counts of ships of length 1 to 5.
                for (int y = 0; y < sizeY; y++) rowSum += rows[y] = hex(def.charAt(2 + y));
                for (int x = 0; x < sizeX; x++) columnSum += columns[x] = hex(def.charAt(2 + sizeY + x));
                int shipsChar = 2 + sizeX + sizeY + sizeX * sizeY;
                // Ship counts of 1,1,0,0,0 give 1*1 + 2*1 = 3 cells, as in Board's small level.
                for (int length = 1; length <= 5; length++) fleetCells += length * hex(def.charAt(shipsChar + length - 1));
                assertEquals(sizesAndFleetCells[d][2], fleetCells);
                assertEquals(fleetCells, rowSum);
                assertEquals(fleetCells, columnSum);
                for (int i = 0; i < sizeX * sizeY; i++) {
                    int cell = hex(def.charAt(2 + sizeX + sizeY + i));
                    if (cell >= 2) {
                        // Cell i lies in row i % sizeY and column i / sizeY. A ship cell (code 2
                        // and up) needs a nonzero count in both of its lines.
                        assertTrue(rows[i % sizeY] > 0 && columns[i / sizeY] > 0);
                    } else if (cell == 1) {
                        // Water (code 1) cannot sit in a line whose count would fill the whole
                        // line.
                        assertTrue(rows[i % sizeY] < sizeX && columns[i / sizeY] < sizeY);
                    }
                }
            }
        }
    }

    @Test
    public void progressFallsBackToZerosForMissingBadOrWrongLengthData() {
        uHost host = Player.start().view.host;
        // With nothing stored yet, the reader still returns a full-length array.
        assertEquals(Helpers.TotalLevels, Helpers.GetWonGames(host, "", "diff1").length);
        for (String stored : new String[]{"not json", "[1,1]"}) {
            host.localStorage_setStringItem(Helpers.inProgressGamesKey + "diff1", stored);
            int[] games = Helpers.GetInProgressGames(host, "", "diff1");
            assertEquals(Helpers.TotalLevels, games.length);
            assertEquals(0, games[0]);
        }
        int[] won = new int[Helpers.TotalLevels];
        won[7] = 1;
        // Written with a null user and read back with the other form, so both reach the same
        // stored entry.
        Helpers.SetWonGames(host, null, "diff1", won);
        assertEquals(1, Helpers.GetWonGames(host, "", "diff1")[7]);

        host.localStorage_setStringItem(Helpers.savedGameKey + "diff1_3", "{broken");
        assertNull(Helpers.GetSavedGame(host, "", "diff1", 3));
        // A save that holds only a state still gives a clicks array of two zeros.
        host.localStorage_setStringItem(Helpers.savedGameKey + "diff1_3", "{\"state\":\"0\"}");
        assertArrayEquals(new int[2], Helpers.GetSavedGame(host, "", "diff1", 3).clicks);
    }

    /**
     * Lays out the small level's 4x4 grid from rows of cell codes, and counts its ships.
     */
    static Game count(Game game, int[]... rows) {
        for (int y = 0; y < 4; y++) {
            // rows[y][x] goes to index y + 4 * x, the grid's column-major order.
            for (int x = 0; x < 4; x++) game.posibilities[y + 4 * x] = rows[y][x];
        }
        game.recalcShips();
        return game;
    }

    @Test
    public void shipsAreCountedWithGivenEndsAndMiddleParts() {
        Board.saveSmallLevel(0);
        Game game = Board.game(Board.open(Board.levels(Strings.level1_diff), 0));

        // A vertical ship of three: given top end, given middle part (10), a marked bottom.
        count(game, new int[]{3, 1, 5, 6}, new int[]{10, 1, 1, 1}, new int[]{9, 1, 2, 1}, new int[]{1, 1, 1, 9});
        // The array lists the found ships of length 1 to 5.
        assertArrayEquals(new int[]{2, 1, 1, 0, 0}, new int[]{game.foundShips1, game.foundShips2, game.foundShips3, game.foundShips4, game.foundShips5});
        // Its marked end counts only with water beyond it: unknown below leaves it open.
        count(game, new int[]{3, 1, 1, 1}, new int[]{10, 1, 1, 1}, new int[]{9, 1, 1, 1}, new int[]{0, 1, 1, 1});
        assertEquals(0, game.foundShips3);
        // Marked parts alone: a horizontal four bounded by the edges.
        count(game, new int[]{9, 9, 10, 9}, new int[]{1, 1, 1, 1}, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        // The water row below it and the top edge close it, and no shorter ship is counted from
        // its parts.
        assertEquals(1, game.foundShips4);
        assertEquals(0, game.foundShips2 + game.foundShips3);
    }
}
