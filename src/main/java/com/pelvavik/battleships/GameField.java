/*
 * Draws a battleships puzzle grid with row and column count headers, and turns taps into cell
 * status changes. Both methods use one virtual layout of 160-unit cells with an 18-unit margin and
 * an extra header strip. That layout is scaled to fit the component, centred, and rotated by -90
 * degrees when the component is wider than tall and the grid is not square. Draw reads
 * game.posibilities and game.isInitial, and resets then sets game.isShowingError. onTouchStart
 * only reports the new status through onFieldChange and leaves the game data itself unchanged.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Action3;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Component;
import com.pelvavik.engine.Font;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

public class GameField extends Component {
    /**
     * Maps a touch back into virtual units with the same scale, centring and rotation that Draw
     * applies. It finds the nearest cell and reports the next status for that cell. Touches
     * outside the layout, on a header, or on an initial cell report nothing.
     */
    @Override public void onTouchStart(boolean isPortrait, float touchX, float touchY) {
        float width = getComputedWidth(isPortrait);
        float height = getComputedHeight(isPortrait);

        // This must match the rule in Draw, or taps would land on the wrong cells. A square grid
        // is never rotated.
        boolean requiresRotation = width > height;
        if (requiresRotation)
            if (FIELDSIZEX == FIELDSIZEY)
                requiresRotation = false;

        float clickX, clickY;
        if (requiresRotation)
        {
            // In rotated mode the layout width lies along the screen's height, so the fit is tried
            // against height first and falls back to width. Example: a 10x8 grid gives 1796x1476
            // units; in 1000x600 the factor is 600/1796 ≈ 0.334, and 0.334*1476 ≈ 493 fits.
            float factor = height / (GAME_FIELD_WIDTH);
            if (factor * GAME_FIELD_HEIGHT > width)
                factor = width / GAME_FIELD_HEIGHT;
            // These are full slack amounts, halved below to centre the layout, whereas Draw halves
            // them before translating.
            float correctionW = width / factor - GAME_FIELD_HEIGHT;
            float correctionH = height / factor - GAME_FIELD_WIDTH;
            // Field is drawn rotated by -90 degrees: screen Y maps to field X, screen X to field Y
            clickX = GAME_FIELD_WIDTH - (int) ((touchY / factor) - correctionH / 2);
            clickY = (int) ((touchX / factor) - correctionW / 2);
            // Inverted touch coordinates beyond the layout bounds are dropped here, before any
            // cell search.
            if (clickX < 0) return;
            if (clickY < 0) return;
            if (clickX > GAME_FIELD_WIDTH) return;
            if (clickY > GAME_FIELD_HEIGHT) return;
        }
        else
        {
            // Worked case: a 10x10 grid is 1796 units square. In 900x900 the factor is 900/1796 ≈
            // 0.501 and both corrections are 0. A touch at (90,90) maps to about (179,179).
            float factor = height / (GAME_FIELD_HEIGHT);
            if (factor * GAME_FIELD_WIDTH > width)
                factor = width / GAME_FIELD_WIDTH;
            float correctionW = width / factor - GAME_FIELD_WIDTH;
            float correctionH = height / factor - GAME_FIELD_HEIGHT;
            clickX = (int) ((touchX / factor) - correctionW / 2);
            clickY = (int) ((touchY / factor) - correctionH / 2);
            if (clickX < 0) return;
            if (clickY < 0) return;
            if (clickX > GAME_FIELD_WIDTH) return;
            if (clickY > GAME_FIELD_HEIGHT) return;
        }

        // The index runs up to FIELDSIZEX and FIELDSIZEY inclusive. A tap on the header strip
        // therefore snaps to the header and is rejected, instead of being pulled onto the last
        // cell.
        double minDist = 9999999;
        int minFieldX = -1;
        int minFieldY = -1;
        // Find the nearest cell center (header row/column included, rejected below)
        for (int fieldX = 0; fieldX <= FIELDSIZEX; fieldX++)
            for (int fieldY = 0; fieldY <= FIELDSIZEY; fieldY++)
            {
                // Cell i is centred at 18 + 160*i + 80. For x=179 the distances are 81 to cell 0
                // (98) and 79 to cell 1 (258), so cell 1 wins.
                double locX = clickX - (FIELD_LEFT + fieldX * BLOCK_WIDTH + BLOCK_WIDTH/2);
                double locY = clickY - (FIELD_TOP + fieldY * BLOCK_WIDTH + BLOCK_WIDTH / 2);
                double locDist = com.pelvavik.engine.Math.Sqrt(locX * locX + locY * locY);
                if (locDist < minDist)
                {
                    minDist = locDist;
                    minFieldX = fieldX;
                    minFieldY = fieldY;
                }
            }

        // The first two checks catch the case where no candidate beat the initial distance. The
        // last two reject the header row and column.
        if (minFieldX < 0)
            return;
        if (minFieldY < 0)
            return;
        if (minFieldX >= FIELDSIZEX)
            return;
        if (minFieldY >= FIELDSIZEY)
            return;
        // Cells are stored column-major as x*FIELDSIZEY + y.
        if (game.isInitial[minFieldX * FIELDSIZEY + minFieldY])
            return;
        // Taps cycle unknown (0) to water (1) to ship (9). Any other status goes back to 0.
        int curstatus = game.posibilities[minFieldX * FIELDSIZEY + minFieldY];
        int newstatus = 0;
        if (curstatus == 0)
            newstatus = 1;
        else if (curstatus == 1)
            newstatus = 9;

        // The listener gets column, row and new status. Redrawing with the new status depends on
        // whatever the listener does.
        onFieldChange.Invoke(minFieldX,minFieldY,newstatus);
    }


    /**
     * Copied from the game once at construction, so the grid size is fixed for this component.
     */
    int FIELDSIZEX, FIELDSIZEY;
    Game game;
    /**
     * BLOCK_WIDTH must be set before the layout sizes are computed from it. Field initializers
     * such as bkgColor run before this body.
     */
    public GameField(Game game, Action3<Integer, Integer, Integer> onFieldChange)
    {
        this.game = game;
        this.onFieldChange = onFieldChange;
        FIELDSIZEX = game.FIELDSIZEX;
        FIELDSIZEY = game.FIELDSIZEY;
        BLOCK_WIDTH = 160;
        headerFont = AppResources.getFont(Fonts.arial);
        headerFont.setSize(120);
        // One cell per column, margin on both sides, plus one cell for the row-count headers.
        // Example: 10 columns give 1600+36+160 = 1796 units.
        GAME_FIELD_WIDTH = FIELDSIZEX * BLOCK_WIDTH + 18 * 2 + BLOCK_WIDTH;
        GAME_FIELD_HEIGHT = FIELDSIZEY * BLOCK_WIDTH + 18 * 2 + BLOCK_WIDTH;

        FIELD_TOP = FIELD_LEFT = 18;
    }

    /**
     * Read from the theme once when the object is created. A value of 0 skips the background fill
     * in Draw.
     */
    int bkgColor = App.theme.GAME_FIELD_BACKGROUND_COLOR;
    /**
     * Paints the layout in virtual units under one scale, translate and rotate transform. The
     * order is cells, interior grid lines, headers, then the bold border, so the border ends up on
     * top. Rule violations found while drawing are reported through game.isShowingError.
     */
    @Override public void Draw(Canvas canvas, boolean isPortrait) {

        // The error flag is cleared on each draw and set again only if a red cell or red header is
        // painted, so it reflects the latest frame.
        game.isShowingError = false;

        if (bkgColor != 0)
            canvas.drawColor(bkgColor);
        // Paired with the restore at the end, so the fit transform does not leak into later
        // drawing on the same canvas.
        canvas.save();

        float width= getComputedWidth(isPortrait);
        float height = getComputedHeight(isPortrait);
        // Rotate the field when the screen is wider than tall and the field is not square:
        boolean requiresRotation = width > height;
        if (requiresRotation)
            if (FIELDSIZEX == FIELDSIZEY)
                requiresRotation = false;
        if (requiresRotation) {

            // Same fit as onTouchStart. The corrections here are already halved, so the layout is
            // centred in the leftover space.
            float factor = height / (GAME_FIELD_WIDTH);
            if (factor * GAME_FIELD_HEIGHT > width)
                factor = width / GAME_FIELD_HEIGHT;

            float correctionW = (width/factor - GAME_FIELD_HEIGHT) / 2;
            float correctionH = (height/factor - GAME_FIELD_WIDTH) / 2;

            // The canvas applies operations to points in reverse order. A field point is rotated,
            // then shifted by the centring and by the layout width so rotated coordinates become
            // positive, then scaled.
            canvas.scale(factor, factor);
            canvas.translate(0f, GAME_FIELD_WIDTH);
            canvas.translate(correctionW, correctionH);
            canvas.rotate(-90);

        }
        else {
            float factor = height / (GAME_FIELD_HEIGHT);
            if (factor * GAME_FIELD_WIDTH > width)
                factor = width / GAME_FIELD_WIDTH;

            float correctionW = (width/factor - GAME_FIELD_WIDTH) / 2;
            float correctionH = (height/factor - GAME_FIELD_HEIGHT) / 2;

            canvas.scale(factor, factor);
            canvas.translate(correctionW, correctionH);
        }

        // Only the cell area is filled; the header strip keeps the component background.
        canvas.drawFilledRect(FIELD_LEFT, FIELD_TOP, FIELDSIZEX * BLOCK_WIDTH, FIELDSIZEY * BLOCK_WIDTH, App.theme.GAME_BACKGROUND_COLOR);

        for (int fieldX = 0; fieldX < FIELDSIZEX; fieldX++)
            for (int fieldY = 0; fieldY < FIELDSIZEY; fieldY++) {
                int item = game.posibilities[fieldX * FIELDSIZEY + fieldY];
                // Unknown cells get no fill or shape, leaving the game background visible.
                if (item == 0) continue;
                boolean isInitial = game.isInitial[fieldX * FIELDSIZEY + fieldY];
                if (isInitial)
                    canvas.drawFilledRect(FIELD_LEFT + fieldX * BLOCK_WIDTH, FIELD_TOP + fieldY * BLOCK_WIDTH, BLOCK_WIDTH, BLOCK_WIDTH, App.theme.GAMEFIELD_WATER_INITIAL);
                else
                    canvas.drawFilledRect(FIELD_LEFT + fieldX * BLOCK_WIDTH, FIELD_TOP + fieldY * BLOCK_WIDTH, BLOCK_WIDTH, BLOCK_WIDTH, App.theme.GAMEFIELD_WATER);

                // Neighbour is outside the field or marked as water
                boolean waterLeft = !(game.XYValid(fieldX - 1, fieldY) && game.posibilities[(fieldX - 1) * FIELDSIZEY + fieldY] != 1);
                boolean waterRight = !(game.XYValid(fieldX + 1, fieldY) && game.posibilities[(fieldX + 1) * FIELDSIZEY + fieldY] != 1);
                boolean waterUp = !(game.XYValid(fieldX, fieldY - 1) && game.posibilities[(fieldX) * FIELDSIZEY + fieldY - 1] != 1);
                boolean waterDown = !(game.XYValid(fieldX, fieldY + 1) && game.posibilities[(fieldX) * FIELDSIZEY + fieldY + 1] != 1);
                // Any status of 2 or more counts as ship, including the user-placed 9. An unknown
                // neighbour is neither ship nor water.
                boolean shipLeft = game.XYValid(fieldX - 1, fieldY) && game.posibilities[(fieldX - 1) * FIELDSIZEY + fieldY] >= 2;
                boolean shipRight = game.XYValid(fieldX + 1, fieldY) && game.posibilities[(fieldX + 1) * FIELDSIZEY + fieldY] >= 2;
                boolean shipUp = game.XYValid(fieldX, fieldY - 1) && game.posibilities[(fieldX) * FIELDSIZEY + fieldY - 1] >= 2;
                boolean shipDown = game.XYValid(fieldX, fieldY + 1) && game.posibilities[(fieldX) * FIELDSIZEY + fieldY + 1] >= 2;

                // Ships touching diagonally are an error; a water cell beside a ship is not
                boolean cellError = game.XYValid(fieldX + 1, fieldY + 1) && game.posibilities[(fieldX + 1) * FIELDSIZEY + fieldY + 1] >= 2;
                cellError = cellError || game.XYValid(fieldX - 1, fieldY - 1) && game.posibilities[(fieldX - 1) * FIELDSIZEY + fieldY - 1] >= 2;
                cellError = cellError || game.XYValid(fieldX + 1, fieldY - 1) && game.posibilities[(fieldX + 1) * FIELDSIZEY + fieldY - 1] >= 2;
                cellError = cellError || game.XYValid(fieldX - 1, fieldY + 1) && game.posibilities[(fieldX - 1) * FIELDSIZEY + fieldY + 1] >= 2;

                // Black is the default. Red is used only for ship cells with a diagonal ship
                // neighbour.
                int drawcolor = 0xFF000000;
                if (cellError && item >= 2)
                {
                    game.isShowingError = true;
                    drawcolor = 0xFFFF0000;
                }
                if (isInitial)
                {
                    // check if multi-decker
                    boolean handled = false;
                    // An initial 10 next to another initial 10 draws as a bar through the cell:
                    // vertical for a neighbour above or below, horizontal for one at the sides.
                    // With both kinds of neighbour, both bars overlap.
                    if (item == 10)
                    {
                        if (game.XYValid(fieldX, fieldY-1))
                            if (game.isInitial[(fieldX) * FIELDSIZEY + fieldY - 1])
                                if (game.posibilities[(fieldX) * FIELDSIZEY + fieldY - 1] == 10)
                                {
                                    drawItem(canvas, 7, fieldX, fieldY, drawcolor);
                                    handled = true;
                                }
                        if (game.XYValid(fieldX, fieldY+1))
                            if (game.isInitial[(fieldX) * FIELDSIZEY + fieldY + 1])
                                if (game.posibilities[(fieldX) * FIELDSIZEY + fieldY + 1] == 10)
                                {
                                    drawItem(canvas, 7, fieldX, fieldY, drawcolor);
                                    handled = true;
                                }
                        if (game.XYValid(fieldX-1, fieldY))
                            if (game.isInitial[(fieldX-1) * FIELDSIZEY + fieldY])
                                if (game.posibilities[(fieldX-1) * FIELDSIZEY + fieldY] == 10)
                                {
                                    drawItem(canvas, 8, fieldX, fieldY, drawcolor);
                                    handled = true;
                                }
                        if (game.XYValid(fieldX+1, fieldY))
                            if (game.isInitial[(fieldX + 1) * FIELDSIZEY + fieldY])
                                if (game.posibilities[(fieldX + 1) * FIELDSIZEY + fieldY] == 10)
                                {
                                    drawItem(canvas, 8, fieldX, fieldY, drawcolor);
                                    handled = true;
                                }
                    }
                    // Initial cells otherwise draw the shape given by their own status code.
                    // Status 1 has no shape and shows only the water fill.
                    if (!handled)
                        drawItem(canvas, item, fieldX, fieldY, drawcolor);
                }
                else
                {
                    if (item == 0) continue;
                    // Water cells show only the fill drawn above.
                    if (item == 1) continue;

                    // The shape is inferred from neighbours in this priority order. Example: a 9
                    // with a ship on the left and an unknown cell on the right is neither a right
                    // end nor a bar, so it falls through and draws as the rounded square for 9.
                    if (waterLeft && waterRight && waterUp && waterDown)
                        drawItem(canvas, 2, fieldX, fieldY, drawcolor); // single
                    else if (shipLeft && shipRight)
                        drawItem(canvas, 8, fieldX, fieldY, drawcolor); // horizontal
                    else if (shipUp && shipDown)
                        drawItem(canvas, 7, fieldX, fieldY, drawcolor); // vertical
                    else if (shipLeft && waterRight)
                        drawItem(canvas, 6, fieldX, fieldY, drawcolor); // right end
                    else if (waterLeft && shipRight)
                        drawItem(canvas, 5, fieldX, fieldY, drawcolor); // left end
                    else if (shipUp && waterDown)
                        drawItem(canvas, 4, fieldX, fieldY, drawcolor); // bottom end
                    else if (waterUp && shipDown )
                        drawItem(canvas, 3, fieldX, fieldY, drawcolor); // top end
                    else
                        drawItem(canvas, item, fieldX, fieldY, drawcolor);
                }
            }



        // Draw grid lines:
        for (int fx = 1; fx < FIELDSIZEX; fx++)
            canvas.drawLine(FIELD_LEFT + fx * BLOCK_WIDTH, FIELD_TOP, FIELD_LEFT + fx * BLOCK_WIDTH, FIELD_TOP + BLOCK_WIDTH * FIELDSIZEY, 0xFF888888, 2);
        // Only interior lines are drawn; the outer edge comes from the bold border.
        for (int fy = 1; fy < FIELDSIZEY; fy++)
            canvas.drawLine(FIELD_LEFT, FIELD_TOP + fy * BLOCK_WIDTH, FIELD_LEFT + FIELDSIZEX * BLOCK_WIDTH, FIELD_TOP + fy * BLOCK_WIDTH, 0xFF888888, 2);

        // Draw headers:
        for (int fx = 0; fx < FIELDSIZEX; fx++)
        {
            // A column counts as completed when it has no unknown cell. Its count is the number of
            // cells that are neither unknown nor water.
            int hdr = game.header_x[fx];
            int num = 0;
            boolean completed = true;
            for (int y = 0; y< FIELDSIZEY;y++)
                if (game.posibilities[fx*FIELDSIZEY+y] == 0)
                    completed = false;
                else if (game.posibilities[fx*FIELDSIZEY+y] != 1)
                    num++;
            int headerColor = App.theme.GAMEFIELD_HEADERS_TEXT;
            // A completed column is red unless its count equals the header. An incomplete column
            // is red only when it already holds more ships than the header allows.
            if (completed)
                if (hdr == num)
                    headerColor = App.theme.GAMEFIELD_HEADERS_TEXT_DONE;
                else
                {
                    headerColor = 0xFFFF0000;
                    game.isShowingError = true;
                }
            else
                if (hdr>=num)
                    headerColor = App.theme.GAMEFIELD_HEADERS_TEXT;
                else
                {
                    headerColor = 0xFFFF0000;
                    game.isShowingError = true;
                }
            headerFont.setColor(headerColor);
            canvas.save();
            // Column headers sit centred in the strip below the grid.
            canvas.translate(FIELD_LEFT +fx * BLOCK_WIDTH + BLOCK_WIDTH/2,FIELD_TOP +FIELDSIZEY * BLOCK_WIDTH + BLOCK_WIDTH/2);
            // Rotating back by 90 keeps header text upright while the field is drawn rotated.
            if (requiresRotation)
                canvas.rotate(90);

            canvas.drawText("" + hdr, 0,0, headerFont, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
            canvas.restore();
        }
        for (int fy = 0; fy < FIELDSIZEY; fy++)
        {
            // Same rule as for columns, walking one row across all columns.
            int hdr = game.header_y[fy];
            int num = 0;
            boolean completed = true;
            for (int x = 0; x< FIELDSIZEX;x++)
                if (game.posibilities[fy+x*FIELDSIZEY] == 0)
                    completed = false;
                else if (game.posibilities[fy+x*FIELDSIZEY] != 1)
                    num++;
            int headerColor = App.theme.GAMEFIELD_HEADERS_TEXT;
            if (completed)
                if (hdr == num)
                    headerColor = App.theme.GAMEFIELD_HEADERS_TEXT_DONE;
                else
                {
                    headerColor = 0xFFFF0000;
                    game.isShowingError = true;
                }
            else
            if (hdr>=num)
                headerColor = App.theme.GAMEFIELD_HEADERS_TEXT;
            else
            {
                headerColor = 0xFFFF0000;
                game.isShowingError = true;
            }
            headerFont.setColor(headerColor);

            canvas.save();
            // Row headers sit centred in the strip to the right of the grid.
            canvas.translate(FIELD_LEFT +FIELDSIZEX * BLOCK_WIDTH + BLOCK_WIDTH/2, FIELD_TOP +fy * BLOCK_WIDTH + BLOCK_WIDTH/2);
            if (requiresRotation)
                canvas.rotate(90);

            canvas.drawText("" + hdr, 0,0, headerFont, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
            canvas.restore();
        }

        // Draw bold border of field:
        canvas.drawRect(FIELD_LEFT, FIELD_TOP, FIELDSIZEX * BLOCK_WIDTH, FIELDSIZEY * BLOCK_WIDTH, App.theme.GAME_BOLD_BORDER_COLOR, 10f);

        // Restores the state saved before the fit transform.
        canvas.restore();

    }



    /**
     * Converts a cell index to its top-left corner in virtual units.
     */
    private void drawItem(Canvas canvas, int status, int fieldX, int fieldY, int drawcolor) {
        drawItemRaw(canvas,status,FIELD_LEFT + fieldX * BLOCK_WIDTH, FIELD_TOP + fieldY * BLOCK_WIDTH, drawcolor);
    }

    /**
     * Each status code maps to one shape inside the cell at x, y. Codes without a case draw
     * nothing. With BLOCK_WIDTH 160, B/6 ≈ 26.7, B/3 ≈ 53.3 and 2B/3 ≈ 106.7.
     */
    private void drawItemRaw(Canvas canvas, int status, float x, float y, int drawcolor) {
        switch (status) {
            case 9:
                // Rounded square inset by B/6 on each side, 2B/3 across, with corner radius B/6.
                canvas.drawRoundFilledRect(x + BLOCK_WIDTH/2-BLOCK_WIDTH/3,y + BLOCK_WIDTH/2-BLOCK_WIDTH/3, BLOCK_WIDTH-BLOCK_WIDTH/3, BLOCK_WIDTH-BLOCK_WIDTH/3, BLOCK_WIDTH/6, BLOCK_WIDTH/6, drawcolor);
                break;
            case 2:
                // Circle of radius B/3 centred in the cell.
                canvas.drawFilledElipse(x + BLOCK_WIDTH/2,y + BLOCK_WIDTH/2, BLOCK_WIDTH/3, BLOCK_WIDTH/3, drawcolor);
                break;
            case 6:
                // The arc rounds one side while the rectangle fills the left half, from x to
                // x+B/2. Together they give a ship end joined to a neighbour on the left.
                canvas.drawFilledArc(x + BLOCK_WIDTH / 6, y + BLOCK_WIDTH / 6, BLOCK_WIDTH / 1.5f, BLOCK_WIDTH / 1.5f, 0, 180, drawcolor);
                canvas.drawFilledRect(x, y + BLOCK_WIDTH / 6, BLOCK_WIDTH/2, BLOCK_WIDTH / 1.5f, drawcolor);
                break;
            case 5:
                canvas.drawFilledArc(x + BLOCK_WIDTH/6,y + BLOCK_WIDTH/6, BLOCK_WIDTH/1.5f, BLOCK_WIDTH/1.5f, 180, 180, drawcolor);
                canvas.drawFilledRect(x + BLOCK_WIDTH/2, y + BLOCK_WIDTH/6, BLOCK_WIDTH/2, BLOCK_WIDTH/1.5f, drawcolor);
                break;
            case 3:
                canvas.drawFilledArc(x + BLOCK_WIDTH/6,y + BLOCK_WIDTH/6, BLOCK_WIDTH/1.5f, BLOCK_WIDTH/1.5f, 270, 180, drawcolor);
                // Rectangle fills the lower half, so the rounded arc caps the top.
                canvas.drawFilledRect(x + BLOCK_WIDTH/2-BLOCK_WIDTH/3,y + BLOCK_WIDTH/2, BLOCK_WIDTH/3*2, BLOCK_WIDTH/2, drawcolor);
                break;
            case 4:
                canvas.drawFilledArc(x + BLOCK_WIDTH/6,y + BLOCK_WIDTH/6, BLOCK_WIDTH/1.5f, BLOCK_WIDTH/1.5f, 90, 180, drawcolor);
                // Rectangle fills the upper half, so the rounded arc caps the bottom.
                canvas.drawFilledRect(x + BLOCK_WIDTH/6, y, BLOCK_WIDTH/1.5f, BLOCK_WIDTH/2, drawcolor);
                break;
            case 7:
                // Full-height bar 2B/3 wide, so vertically adjacent cells join into one hull.
                canvas.drawFilledRect(x + BLOCK_WIDTH/2-BLOCK_WIDTH/3,y,BLOCK_WIDTH/3*2,BLOCK_WIDTH, drawcolor);
                break;
            case 8:
                canvas.drawFilledRect(x,y + BLOCK_WIDTH/2-BLOCK_WIDTH/3,BLOCK_WIDTH,BLOCK_WIDTH/3*2, drawcolor);
                break;
            case 10:
                // Square 2B/3 wide, centred, with square corners, unlike the rounded 9.
                canvas.drawFilledRect(x + BLOCK_WIDTH/2-BLOCK_WIDTH/3,y + BLOCK_WIDTH/2-BLOCK_WIDTH/3, BLOCK_WIDTH/3*2, BLOCK_WIDTH/3*2, drawcolor);
                break;
        }
    }


    /**
     * Side of one cell in virtual units; set once in the constructor.
     */
    float BLOCK_WIDTH;
    /**
     * Together with FIELD_LEFT, the 18-unit margin before the first cell.
     */
    float FIELD_TOP;
    Action3<Integer, Integer, Integer> onFieldChange;

    Font headerFont;

    /**
     * Virtual size of the whole layout, headers included. It is the size the canvas transform fits
     * to the component.
     */
    float GAME_FIELD_WIDTH;
    float GAME_FIELD_HEIGHT;
    float FIELD_LEFT;
}
