/*
 * Test helpers that drive the battleships UI by screen coordinates. They reach a level list
 * through the menu, turn grid positions into screen points using the layouts' own fields, and tap
 * at those points.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Player;
import com.pelvavik.engine.Strings;

/**
 * Gets a player to a level list or a level from the main menu, and taps cells of the grid.
 */
public class Board {

    /**
     * A 4x4 level: a two-cell ship at (0,0)-(1,0) whose left end is given, and a one-cell ship at
     * (3,2). Rows hold 2, 0, 1, 0 ship cells; columns 1, 1, 0, 1.
     */
    static final String SMALL_LEVEL = "44" + "2010" + "1101" + "5000000000000000" + "11000";

    /**
     * Puts the small level in place of level index of the easy difficulty, as a saved game.
     */
    static void saveSmallLevel(int index) {
        // The saved state equals the level's own cell string, and clicks and time are zero, so the
        // save is a fresh start that holds only the given end.
        Player.store(Helpers.savedGameKey + "diff1_" + index, "{\"state\":\"5000000000000000\",\"levelDef\":\"" + SMALL_LEVEL + "\",\"clicks\":[0,0],\"playedSeconds\":0}");
    }

    static Player levels(Strings difficulty) {
        Player menu = Player.start();
        menu.tap(menu.button(Strings.play_button_text));
        Player selectLevel = menu.opened();
        selectLevel.tap(selectLevel.button(difficulty));
        return selectLevel.opened();
    }

    static float[] item(Player levels, int index) {
        BattleshipsLevelsLayout layout = ((Levels) levels.screen()).levels;
        // A square view counts as portrait, the same as in cell().
        boolean isPortrait = levels.view.getHeight() >= levels.view.getWidth();
        int columns = layout.getColumns(isPortrait);
        // Finds the centre of item index: the column is index % columns and the row is index /
        // columns, so index 7 with 3 columns is column 1, row 2. scrollY is subtracted because the
        // layout draws scrolled content higher up.
        float x = layout.getGridLeft(isPortrait) + (index % columns + 0.5f) * layout.itemWidth;
        float y = (index / columns + 0.5f) * layout.itemHeight - layout.scrollY;
        return levels.onScreen(layout, x, y);
    }

    static Player open(Player levels, int index) {
        levels.tap(item(levels, index)[0], item(levels, index)[1]);
        return levels.opened();
    }

    static Game game(Player player) {
        return (Game) player.screen();
    }

    /**
     * The centre of a cell on the screen, worked out as GameField.Draw places it; x = FIELDSIZEX
     * gives the row's count, y = FIELDSIZEY the column's.
     */
    static float[] cell(Player player, int x, int y) {
        GameField field = game(player).gameField;
        boolean isPortrait = player.view.getHeight() >= player.view.getWidth();
        float width = field.getComputedWidth(isPortrait), height = field.getComputedHeight(isPortrait);
        float fieldX = field.FIELD_LEFT + (x + 0.5f) * field.BLOCK_WIDTH, fieldY = field.FIELD_TOP + (y + 0.5f) * field.BLOCK_WIDTH;
        // In landscape a non-square field is drawn turned: screen x follows the field's y, and
        // screen y runs back from GAME_FIELD_WIDTH, so rows with a higher x sit higher on the
        // screen.
        if (width > height && field.FIELDSIZEX != field.FIELDSIZEY) {
            float factor = Math.min(height / field.GAME_FIELD_WIDTH, width / field.GAME_FIELD_HEIGHT);
            float correctionW = (width / factor - field.GAME_FIELD_HEIGHT) / 2, correctionH = (height / factor - field.GAME_FIELD_WIDTH) / 2;
            return player.onScreen(field, factor * (fieldY + correctionW), factor * (field.GAME_FIELD_WIDTH - fieldX + correctionH));
        }
        // Otherwise the field is scaled to fit and centred. For a 1000x2000 view and a 500x800
        // field, factor is min(2.5, 2) = 2, correctionW is 0 and correctionH is (1000 - 800) / 2 =
        // 100.
        float factor = Math.min(height / field.GAME_FIELD_HEIGHT, width / field.GAME_FIELD_WIDTH);
        float correctionW = (width / factor - field.GAME_FIELD_WIDTH) / 2, correctionH = (height / factor - field.GAME_FIELD_HEIGHT) / 2;
        return player.onScreen(field, factor * (fieldX + correctionW), factor * (fieldY + correctionH));
    }

    static void tap(Player player, int x, int y, int times) {
        float[] point = cell(player, x, y);
        for (int i = 0; i < times; i++) player.tap(point[0], point[1]);
    }

    /**
     * Plays the small level's solution: water everywhere but the two ship cells left to find.
     */
    static void solveSmallLevel(Player player) {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                boolean ship = (x == 1 && y == 0) || (x == 3 && y == 2);
                // (0,0) is skipped because it holds the given end. Ship cells take two taps and
                // water one, following the tap cycle of 1 then 9 that GameTest checks.
                if (x + y > 0) tap(player, x, y, ship ? 2 : 1);
            }
        }
    }
}
