/*
 * Draws a legend of ships by length, five down to one, each drawn as a row of shape segments that
 * flows left to right and wraps onto new rows. updateShips stores the total and found counts for
 * each length and requests a redraw. onSizeChanged runs the same wrapping layout without drawing.
 * It shrinks the block size by 5% per pass until all rows fit the height, then sets TOP and LEFT
 * to centre the content. Draw depends on the BLOCK_WIDTH, TOP and LEFT left by the last
 * onSizeChanged, and updateShips does not recompute them.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Component;
import com.pelvavik.engine.Math;
import com.pelvavik.engine.Path;

public class ShipsField extends Component {
    /**
     * Offsets that centre the content, set by onSizeChanged and applied through canvas.translate
     * in Draw.
     */
    float TOP = 0;
    float LEFT = 0;
    /**
     * Side of one square segment, rescaled by onSizeChanged. It also sets the row height and the
     * size of every shape in drawItemRaw.
     */
    float BLOCK_WIDTH = 60;
    float SPACE_BETWEEN_SHIPS = 5;
    /**
     * Only this spacing is never rescaled. It stays 2 whatever scale onSizeChanged settles on.
     */
    float SPACE_BETWEEN_ITEMS = 2;

    /**
     * Unscaled bases; onSizeChanged multiplies these by the current scale on each pass, so
     * shrinking never compounds from an already shrunk value.
     */
    float INITIAL_BLOCK_WIDTH = 60;
    float INITIAL_SPACE_BETWEEN_SHIPS = 5;

    boolean isShowingError;

    /**
     * Number of ships of each length (1 to 5) to draw.
     */
    int ships1;
    int ships2;
    int ships3;
    int ships4;
    int ships5;
    /**
     * Number of ships of each length already found. The first foundShipsN ships of that length get
     * the found colour.
     */
    int foundShips1;
    int foundShips2;
    int foundShips3;
    int foundShips4;
    int foundShips5;

    public ShipsField() {
    }

    /**
     * Stores the counts and invalidates so Draw repaints. The layout scale and centring are not
     * recomputed here.
     */
    public void updateShips(boolean isShowingError, int ships1, int ships2, int ships3, int ships4, int ships5, int foundShips1, int foundShips2, int foundShips3, int foundShips4, int foundShips5) {
        this.isShowingError = isShowingError;
        this.ships1 = ships1;
        this.ships2 = ships2;
        this.ships3 = ships3;
        this.ships4 = ships4;
        this.ships5 = ships5;
        this.foundShips1 = foundShips1;
        this.foundShips2 = foundShips2;
        this.foundShips3 = foundShips3;
        this.foundShips4 = foundShips4;
        this.foundShips5 = foundShips5;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        super.Draw(canvas, isPortrait);

        // Save and restore bracket the translate, so the TOP/LEFT offset does not leak to whatever
        // draws after this component.
        canvas.save();
        canvas.translate(LEFT, TOP);

        float drawLeft = 0;
        float drawTop = 0;

        // Wrapping here tests against the computed width, while onSizeChanged tests against its w
        // argument.
        final float availableWidth = getComputedWidth(isPortrait);
        int itemColor;
        float segmentWidth;


        // Lengths are drawn longest first, and drawLeft/drawTop carry over between lengths, so
        // shorter ships continue on the same row.
        if (ships5 > 0) {
            segmentWidth = BLOCK_WIDTH * 5;
            for (int i = 0; i < ships5; i++) {
                itemColor = App.theme.SHIPSFIELD_SHIP_NOTFOUND;

                // If more ships are reported found than exist for this length and errors are
                // shown, every ship of that length turns red. Otherwise ship i is marked found
                // when i < foundShips5. Example: ships5=2, foundShips5=1 gives one found ship
                // followed by one not-found ship.
                if (isShowingError && foundShips5 > ships5) {
                    itemColor = 0xFFFF0000; // red
                } else if (i < foundShips5) {
                    itemColor = App.theme.SHIPSFIELD_SHIP_FOUND;
                }

                // The wrap test counts only block widths, not the gaps between parts. Hitting the
                // width exactly (>=) also wraps, unless the row is still empty.
                if (drawLeft > 0 && drawLeft + segmentWidth >= availableWidth) {
                    drawTop += BLOCK_WIDTH;
                    drawLeft = 0;
                }
                // A ship of length n is drawn as a left end (type 5), n-2 middle blocks (type 8)
                // and a right end (type 6), each one block wide. With BLOCK_WIDTH 60, a length-5
                // ship advances drawLeft by 4×62+65 = 313.
                drawItemRaw(canvas, 5, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 8, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 8, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 8, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 6, drawLeft, drawTop, itemColor);

                // The larger gap after the last segment separates this ship from the next; the
                // advance is the same whether or not the row wraps.
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
            }
        }

        // Same steps as the length-5 loop with two middle blocks; advance at BLOCK_WIDTH 60 is
        // 3×62+65 = 251.
        if (ships4 > 0) {
            segmentWidth = BLOCK_WIDTH * 4;
            for (int i = 0; i < ships4; i++) {
                itemColor = App.theme.SHIPSFIELD_SHIP_NOTFOUND;

                if (isShowingError && foundShips4 > ships4) {
                    itemColor = 0xFFFF0000; // red
                } else if (i < foundShips4) {
                    itemColor = App.theme.SHIPSFIELD_SHIP_FOUND;
                }

                if (drawLeft > 0 && drawLeft + segmentWidth >= availableWidth) {
                    drawTop += BLOCK_WIDTH;
                    drawLeft = 0;
                }
                drawItemRaw(canvas, 5, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 8, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 8, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 6, drawLeft, drawTop, itemColor);

                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
            }
        }

        // One middle block; advance at BLOCK_WIDTH 60 is 2×62+65 = 189.
        if (ships3 > 0) {
            segmentWidth = BLOCK_WIDTH * 3;
            for (int i = 0; i < ships3; i++) {
                itemColor = App.theme.SHIPSFIELD_SHIP_NOTFOUND;

                if (isShowingError && foundShips3 > ships3) {
                    itemColor = 0xFFFF0000; // red
                } else if (i < foundShips3) {
                    itemColor = App.theme.SHIPSFIELD_SHIP_FOUND;
                }

                if (drawLeft > 0 && drawLeft + segmentWidth >= availableWidth) {
                    drawTop += BLOCK_WIDTH;
                    drawLeft = 0;
                }
                drawItemRaw(canvas, 5, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 8, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 6, drawLeft, drawTop, itemColor);

                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
            }
        }

        // Only the two end caps, no middle block; advance at BLOCK_WIDTH 60 is 62+65 = 127.
        if (ships2 > 0) {
            segmentWidth = BLOCK_WIDTH * 2;
            for (int i = 0; i < ships2; i++) {
                itemColor = App.theme.SHIPSFIELD_SHIP_NOTFOUND;

                if (isShowingError && foundShips2 > ships2) {
                    itemColor = 0xFFFF0000; // red
                } else if (i < foundShips2) {
                    itemColor = App.theme.SHIPSFIELD_SHIP_FOUND;
                }

                if (drawLeft > 0 && drawLeft + segmentWidth >= availableWidth) {
                    drawTop += BLOCK_WIDTH;
                    drawLeft = 0;
                }
                drawItemRaw(canvas, 5, drawLeft, drawTop, itemColor);
                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                drawItemRaw(canvas, 6, drawLeft, drawTop, itemColor);

                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
            }
        }

        if (ships1 > 0) {
            segmentWidth = BLOCK_WIDTH;
            for (int i = 0; i < ships1; i++) {
                itemColor = App.theme.SHIPSFIELD_SHIP_NOTFOUND;

                if (isShowingError && foundShips1 > ships1) {
                    itemColor = 0xFFFF0000; // red
                } else if (i < foundShips1) {
                    itemColor = App.theme.SHIPSFIELD_SHIP_FOUND;
                }

                if (drawLeft > 0 && drawLeft + segmentWidth >= availableWidth) {
                    drawTop += BLOCK_WIDTH;
                    drawLeft = 0;
                }
                // A one-block ship is a single circle (type 2) rather than end caps.
                drawItemRaw(canvas, 2, drawLeft, drawTop, itemColor);

                drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
            }
        }
        canvas.restore();
    }

    /**
     * Paints one segment inside the BLOCK_WIDTH square at (left, top). Types 5, 6 and 8 all span
     * the band from top+B/6 to top+5B/6, so segments line up into one bar. Any other type value
     * paints nothing.
     */
    private void drawItemRaw(Canvas canvas, int type, float left, float top, int color) {
        Path path;

        switch (type) {
            case 2:
                // Circle centred in the block with radius BLOCK_WIDTH/3. Example: B=60 gives
                // centre (left+30, top+30) and radius 20.
                canvas.drawFilledElipse(left + BLOCK_WIDTH / 2, top + BLOCK_WIDTH / 2, BLOCK_WIDTH / 3, BLOCK_WIDTH / 3, color);
                break;
            case 5:
                path = new Path();
                // Arc in the 2B/3 square inset by B/6, then lines to the block's right edge and
                // down. The result is an end piece whose flat side meets the next segment.
                path.AddArc(left + BLOCK_WIDTH / 6, top + BLOCK_WIDTH / 6, BLOCK_WIDTH / 1.5f, BLOCK_WIDTH / 1.5f, 180, 180);
                path.AddLine(left + BLOCK_WIDTH / 2 + BLOCK_WIDTH / 2, top + BLOCK_WIDTH / 6);
                path.AddLine(left + BLOCK_WIDTH / 2 + BLOCK_WIDTH / 2, top + BLOCK_WIDTH / 6 + BLOCK_WIDTH / 1.5f);
                path.Close();

                canvas.drawFilledPath(path, color);
                break;
            case 6:
                path = new Path();
                // Mirror of type 5: an arc with lines back to the block's left edge, so its flat
                // side faces the previous segment.
                path.AddArc(left + BLOCK_WIDTH / 6, top + BLOCK_WIDTH / 6, BLOCK_WIDTH / 1.5f, BLOCK_WIDTH / 1.5f, 0, 180);
                path.AddLine(left, top + BLOCK_WIDTH / 6 + BLOCK_WIDTH / 1.5f);
                path.AddLine(left, top + BLOCK_WIDTH / 6);
                path.Close();

                canvas.drawFilledPath(path, color);
                break;
            case 8:
                // Full-width bar from top+B/6, 2B/3 tall. Example: B=60 gives y from 10 to 50.
                canvas.drawFilledRect(left, top + BLOCK_WIDTH / 2 - BLOCK_WIDTH / 3, BLOCK_WIDTH, BLOCK_WIDTH / 3 * 2, color);
                break;
        }
    }

    /**
     * Repeats Draw's wrap-and-advance walk without painting, to find rows and widest row for size
     * w×h. It then scales down until the content fits h and centres it.
     */
    public void onSizeChanged(int w, int h) {
        float segmentWidth;
        float drawLeft;
        float drawTop;
        float scale = 1f;

        // Each call starts again from scale 1, so a larger size can grow blocks back up after an
        // earlier shrink.
        BLOCK_WIDTH = INITIAL_BLOCK_WIDTH * scale;
        SPACE_BETWEEN_SHIPS = INITIAL_SPACE_BETWEEN_SHIPS * scale;
        float contentWidth = 0;
        while (true) {

            drawLeft = 0;
            drawTop = 0;
            // Each pass starts the layout from scratch, because the block size changed and every
            // wrap point may move.
            contentWidth = 0;
            if (ships5 > 0) {
                segmentWidth = BLOCK_WIDTH * 5;
                for (int i = 0; i < ships5; i++) {
                    if (drawLeft > 0 && drawLeft + segmentWidth >= w) {
                        drawTop += BLOCK_WIDTH;
                        // The widest row is recorded at each wrap. Its drawLeft includes the
                        // trailing SPACE_BETWEEN_SHIPS of its last ship.
                        contentWidth = Math.Max(contentWidth, drawLeft);
                        drawLeft = 0;
                    }

                    // Four item steps plus one ship step give the same advance Draw makes for a
                    // length-5 ship; the increments must stay in step with Draw or wrapping will
                    // differ.
                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
                }
            }

            if (ships4 > 0) {
                segmentWidth = BLOCK_WIDTH * 4;
                for (int i = 0; i < ships4; i++) {
                    if (drawLeft > 0 && drawLeft + segmentWidth >= w) {
                        drawTop += BLOCK_WIDTH;
                        contentWidth = Math.Max(contentWidth, drawLeft);
                        drawLeft = 0;
                    }

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
                }
            }

            if (ships3 > 0) {
                segmentWidth = BLOCK_WIDTH * 3;
                for (int i = 0; i < ships3; i++) {
                    if (drawLeft > 0 && drawLeft + segmentWidth >= w) {
                        drawTop += BLOCK_WIDTH;
                        contentWidth = Math.Max(contentWidth, drawLeft);
                        drawLeft = 0;
                    }

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;
                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
                }
            }

            if (ships2 > 0) {
                segmentWidth = BLOCK_WIDTH * 2;
                for (int i = 0; i < ships2; i++) {
                    if (drawLeft > 0 && drawLeft + segmentWidth >= w) {
                        drawTop += BLOCK_WIDTH;
                        contentWidth = Math.Max(contentWidth, drawLeft);
                        drawLeft = 0;
                    }

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_ITEMS;

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
                }
            }

            if (ships1 > 0) {
                segmentWidth = BLOCK_WIDTH;
                for (int i = 0; i < ships1; i++) {
                    if (drawLeft > 0 && drawLeft + segmentWidth >= w) {
                        drawTop += BLOCK_WIDTH;
                        contentWidth = Math.Max(contentWidth, drawLeft);
                        drawLeft = 0;
                    }

                    drawLeft = drawLeft + BLOCK_WIDTH + SPACE_BETWEEN_SHIPS;
                }
            }

            // Content height is rows × BLOCK_WIDTH, i.e. drawTop + BLOCK_WIDTH. If it exceeds h,
            // scale drops 5% and the whole walk repeats; it stops on the first scale that fits.
            if (drawTop + BLOCK_WIDTH > h) {
                scale = scale * 0.95f;
                BLOCK_WIDTH = INITIAL_BLOCK_WIDTH * scale;
                SPACE_BETWEEN_SHIPS = INITIAL_SPACE_BETWEEN_SHIPS * scale;
            } else {
                break;
            }
        }

        // Vertical centring. Example: one row, h=100, B=60 gives TOP = (100-60)/2 = 20.
        TOP = (h - (drawTop + BLOCK_WIDTH)) / 2;

        // The last row never reaches a wrap, so it is folded in here. Example: two length-5 ships,
        // w=700: the second starts at 313 (313+300 < 700, no wrap) and drawLeft ends at 626,
        // giving LEFT = (700-626)/2 = 37.
        contentWidth = Math.Max(contentWidth, drawLeft);
        LEFT = (w - contentWidth) / 2;

        invalidate();
    }
}
