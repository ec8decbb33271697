/*
 * A scrolling column: children are laid one under another starting at -scrollY, and a drag moves
 * scrollY between 0 and the amount by which the content is taller than the box.
 */
package com.pelvavik.engine;

/**
 * Stacks its children top to bottom in the order added, each at its own height and with its own
 * left and right insets. A vertical drag scrolls it, kept within its content; it takes every
 * touch itself.
 */
public class VerticalScrollLayout extends Component {

    float scrollY = 0;
    float lastTouchY;

    int getContentHeight(boolean isPortrait) {
        int contentHeight = 0;
        for (Component child : children) {
            // Hidden children add no height, which matches Draw, where they are skipped without
            // advancing childTop.
            if (child.isVisible()) contentHeight += child.getComputedHeight(isPortrait);
        }
        return contentHeight;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        float childTop = -scrollY;
        for (Component child : children) {
            if (!child.isVisible()) continue;
            drawChild(canvas, isPortrait, child, childTop);
            childTop += child.getComputedHeight(isPortrait);
        }
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        lastTouchY = y;
    }

    @Override
    public void onTouchMove(boolean isPortrait, float x, float y) {
        // The overflow is content minus the box's own height and is never below 0: content of 900
        // in a 600 box allows scrolling from 0 to 300, and shorter content cannot scroll at all.
        float maxScroll = java.lang.Math.max(0, getContentHeight(isPortrait) - getComputedHeight(isPortrait));
        // Moving the finger up (a smaller y) raises scrollY, so the content follows the finger.
        scrollY = java.lang.Math.max(0, java.lang.Math.min(maxScroll, scrollY + lastTouchY - y));
        lastTouchY = y;
        invalidate();
    }

    @Override
    public void onTouchEnd(boolean isPortrait, float x, float y) {
    }
}
