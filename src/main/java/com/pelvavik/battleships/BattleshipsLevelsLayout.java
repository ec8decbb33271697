/*
 * A screen builds it with the won and in-progress flags per level, then calls setItem to size it
 * and restore the saved scroll, and setOnItemClick to receive taps. setItem must run before any
 * draw or touch, since itemWidth 0 would divide by zero and itemFont would be null. Columns,
 * centring margin and rows are recomputed from the current width in every draw and hit test, so a
 * rotation needs no relayout. Scroll state lives in scrollY, clamped in Draw and while dragging,
 * and stored under a key per difficulty.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Action1;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Component;
import com.pelvavik.engine.Font;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;
import com.pelvavik.engine.uHost;

/**
 * The numbered levels of one difficulty in a centred grid of fixed-size items, as many columns
 * as fit. Each item shows whether its level is new, in progress or won. A vertical drag scrolls
 * the grid, kept within its content; a tap without a drag reports the item's zero-based index.
 */
public class BattleshipsLevelsLayout extends Component {
    /**
     * The difficulty is appended, so each difficulty keeps its own saved scroll.
     */
    final static String scrollPositionKey = "_BP_levelsScroll_";
    /**
     * A touch that moves further than this is a drag, not a tap.
     */
    final static float DRAG_DISTANCE = 10;
    /**
     * Gap inside each cell on every side; an item is drawn itemWidth - 10 by itemHeight - 10.
     */
    final static int ITEM_MARGIN = 5;

    /**
     * Indexed by item; a non-zero entry marks that level as won or in progress, and in progress is
     * shown when both are set. Both arrays need at least count entries.
     */
    int[] wonGames, inProgressGames;
    uHost host;
    String difficulty;
    int count, itemWidth, itemHeight;
    Font itemFont;
    Action1<Integer> onItemClick;

    /**
     * Pixels scrolled from the top of the grid; 0 shows the first row.
     */
    float scrollY = 0;
    float touchStartY, lastTouchY;
    boolean isDragging;
    /**
     * Item that looks pressed under the finger, or -1; a drag clears it so no tap fires.
     */
    int pressedItem = -1;

    public BattleshipsLevelsLayout(String difficulty, int[] wonGames, int[] inProgressGames) {
        this.difficulty = difficulty;
        this.wonGames = wonGames;
        this.inProgressGames = inProgressGames;
    }

    /**
     * Shows count items of itemWidth x itemHeight, numbered in fontSize, at the scroll position
     * last saved for difficulty.
     */
    public void setItem(uHost host, String difficulty, int count, int itemWidth, int itemHeight, float fontSize) {
        this.host = host;
        this.difficulty = difficulty;
        this.count = count;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        itemFont = AppResources.getFont(Fonts.russo);
        itemFont.setSize(fontSize);
        // Not clamped here; Draw clamps it once the size is known.
        scrollY = host.localStorage_getIntItem(scrollPositionKey + difficulty);
        invalidate();
    }

    public void setOnItemClick(Action1<Integer> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void saveScrollPosition() {
        host.localStorage_setIntItem(scrollPositionKey + difficulty, (int) scrollY);
    }

    int getColumns(boolean isPortrait) {
        // At least one column even when the view is narrower than an item. For example, width 500
        // with itemWidth 120 gives 4 columns.
        return Math.max(1, getComputedWidth(isPortrait) / itemWidth);
    }

    float getGridLeft(boolean isPortrait) {
        // Splits the leftover width evenly: 500 wide with 4 columns of 120 leaves 20, so the grid
        // starts at 10.
        return (getComputedWidth(isPortrait) - getColumns(isPortrait) * itemWidth) / 2f;
    }

    int getRows(boolean isPortrait) {
        // Ceiling division: 10 items in 4 columns need 3 rows, and 0 items need 0.
        return (count + getColumns(isPortrait) - 1) / getColumns(isPortrait);
    }

    /**
     * Sets the scroll offset, kept between the top and where the last row meets the bottom.
     */
    void scrollTo(boolean isPortrait, float offset) {
        // Content height minus view height, never below 0, so a grid shorter than the view cannot
        // scroll. For example, 3 rows of 100 in a 250-high view allow 50.
        float maxScroll = Math.max(0, getRows(isPortrait) * itemHeight - getComputedHeight(isPortrait));
        scrollY = Math.max(0, Math.min(maxScroll, offset));
    }

    /**
     * The index of the item under a point, or -1.
     */
    int getItemAt(boolean isPortrait, float x, float y) {
        float gridX = x - getGridLeft(isPortrait);
        // floor rather than a cast, so a point just left of the grid gives a negative column and
        // -1, not column 0.
        int column = (int) Math.floor(gridX / itemWidth);
        // Adding the scroll turns a view y into a grid y.
        int row = (int) Math.floor((y + scrollY) / itemHeight);
        if (column < 0 || column >= getColumns(isPortrait) || row < 0) return -1;
        int item = row * getColumns(isPortrait) + column;
        // Cells in the last row past count are empty and give -1.
        return item < count ? item : -1;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        // A position saved in the other orientation may lie past the end of this one's content.
        scrollTo(isPortrait, scrollY);
        int columns = getColumns(isPortrait);
        float gridLeft = getGridLeft(isPortrait);
        // Only rows that meet the view are drawn: with itemHeight 100, scrollY 150 and height 250
        // that is rows 1 to 4, capped at the last row.
        int firstRow = (int) (scrollY / itemHeight);
        int lastRow = Math.min(getRows(isPortrait) - 1, (int) ((scrollY + getComputedHeight(isPortrait)) / itemHeight));
        float w = itemWidth - 2 * ITEM_MARGIN;
        float h = itemHeight - 2 * ITEM_MARGIN;
        itemFont.setColor(App.theme.LEVEL_ITEM_TEXT_COLOR);

        for (int row = firstRow; row <= lastRow; row++) {
            // The count test stops the last row at its final item.
            for (int column = 0; column < columns && row * columns + column < count; column++) {
                int item = row * columns + column;
                float x = gridLeft + column * itemWidth + ITEM_MARGIN;
                float y = row * itemHeight - scrollY + ITEM_MARGIN;
                // In progress is checked first, so it wins over won when both flags are set.
                if (inProgressGames[item] != 0) {
                    canvas.drawBitmap(AppResources.getBitmap(item == pressedItem ? Images.battleships_yellow_level_pressed : App.theme.LEVEL_ITEM_BKG_IMAGE_INPROGRESS), x, y, w, h);
                } else if (wonGames[item] != 0) {
                    canvas.drawBitmap(AppResources.getBitmap(item == pressedItem ? Images.battleships_green_level_pressed : App.theme.LEVEL_ITEM_BKG_IMAGE_COMPLETE), x, y, w, h);
                } else {
                    // New levels use theme colours for a rounded box instead of an image.
                    canvas.drawRoundFilledRect(x, y, w, h, 10, 10, item == pressedItem ? App.theme.LEVEL_ITEM_BKG_COLOR_NEW_PRESSED : App.theme.LEVEL_ITEM_BKG_COLOR_NEW);
                    canvas.drawRoundRect(x, y, w, h, 10, 10, App.theme.LEVEL_ITEM_BORDER_COLOR, 2);
                }
                // Labels are one-based while indexes are zero-based.
                canvas.drawText("" + (item + 1), x + w / 2, y + h / 2, itemFont, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
            }
        }
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        touchStartY = lastTouchY = y;
        isDragging = false;
        pressedItem = getItemAt(isPortrait, x, y);
    }

    @Override
    public void onTouchMove(boolean isPortrait, float x, float y) {
        // lastTouchY still holds the start point here, so the first drag step scrolls by the whole
        // distance moved, and no movement is lost to the threshold.
        if (!isDragging && Math.abs(y - touchStartY) > DRAG_DISTANCE) {
            isDragging = true;
            pressedItem = -1;
        }
        if (isDragging) {
            // Moving the finger up scrolls down: going from y 300 to 280 adds 20 to scrollY.
            scrollTo(isPortrait, scrollY + lastTouchY - y);
            lastTouchY = y;
            invalidate();
        }
    }

    /**
     * A drag also stores where it ended, so a list rebuilt after a level is closed stays there.
     */
    @Override
    public void onTouchEnd(boolean isPortrait, float x, float y) {
        if (isDragging) saveScrollPosition();
        int item = pressedItem;
        pressedItem = -1;
        invalidate();
        // The item is the one under the touch's start, and only a vertical move past DRAG_DISTANCE
        // cancels it. The pressed look is cleared before the handler runs.
        if (item >= 0 && onItemClick != null) onItemClick.Invoke(item);
    }
}
