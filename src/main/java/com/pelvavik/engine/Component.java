/*
 * Each component keeps six per-orientation geometry arrays, a parent link and an ordered child
 * list. Nothing is cached: every getComputed call derives the box again from the parent's client
 * size, so a change shows on the next draw. Drawing recurses, with Draw setting up the client
 * transform and drawChild translating and clipping each visible child. Touches recurse the same
 * way: onTouchStart picks one child and remembers it in touchChild, and the move and end calls
 * follow that chain rather than hit-testing again, so a touch stays with the component it began
 * on.
 */
package com.pelvavik.engine;

import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Base of every component. Geometry is kept for each orientation (index 0 portrait, 1 landscape),
 * and the box follows from what is set, inside the parent's client area, each time it is asked
 * for: left+width, left+right stretches, right+width keeps to the right edge; the same
 * vertically. Children draw in the order added, so the last one is on top and takes touches
 * first.
 */
public class Component {

    /**
     * Marks a geometry value as not set, so 0 stays usable as a real position.
     */
    static final int UNSET = Integer.MIN_VALUE;

    /**
     * The component that took the touch in progress; it gets the moves and the end of that touch.
     */
    public static Component touchInProgressComponent;

    /**
     * Only left and top take separate portrait and landscape values through their setters; the
     * other setters write both entries.
     */
    final int[] left = {UNSET, UNSET};
    final int[] top = {UNSET, UNSET};
    final int[] right = {UNSET, UNSET};
    final int[] bottom = {UNSET, UNSET};
    final int[] width = {UNSET, UNSET};
    final int[] height = {UNSET, UNSET};

    Component parent;
    /**
     * Set on a screen's root component only; the others reach the screen through their parents.
     */
    Screen screen;
    final ArrayList<Component> children = new ArrayList<>();
    boolean visible = true;
    /**
     * Each component gets its own Font with the default typeface; subclasses may replace it.
     */
    protected Font font = new Font(Typeface.DEFAULT);

    /**
     * Child chosen at touch start; null while this component holds the touch itself.
     */
    Component touchChild;
    /**
     * True from a touch start that no child took until its end; Button draws it as the pressed
     * look.
     */
    boolean pressed;
    ActionVoid onClick;

    static int index(boolean isPortrait) {
        return isPortrait ? 0 : 1;
    }

    public void setLeft(int left) {
        setLeft(left, left);
    }

    public void setLeft(int portrait, int landscape) {
        left[0] = portrait;
        left[1] = landscape;
        invalidate();
    }

    public void setTop(int top) {
        setTop(top, top);
    }

    public void setTop(int portrait, int landscape) {
        top[0] = portrait;
        top[1] = landscape;
        invalidate();
    }

    public void setRight(int right) {
        this.right[0] = this.right[1] = right;
        invalidate();
    }

    public void setBottom(int bottom) {
        this.bottom[0] = this.bottom[1] = bottom;
        invalidate();
    }

    public void setWidth(int width) {
        this.width[0] = this.width[1] = width;
        invalidate();
    }

    public void setHeight(int height) {
        this.height[0] = this.height[1] = height;
        invalidate();
    }

    int getParentClientWidth(boolean isPortrait) {
        if (parent != null) return parent.getClientWidth(isPortrait);
        // A root not yet on a screen sees a size of 0, so layout before attaching gives zero or
        // negative sizes.
        return screen == null ? 0 : screen.screenView.getWidth();
    }

    int getParentClientHeight(boolean isPortrait) {
        if (parent != null) return parent.getClientHeight(isPortrait);
        return screen == null ? 0 : screen.screenView.getHeight();
    }

    public int getComputedWidth(boolean isPortrait) {
        int i = index(isPortrait);
        // An explicit width wins over left and right.
        if (width[i] != UNSET) return width[i];
        // Stretch: a parent 480 wide with left 40 and right 40 gives 400; with neither edge set,
        // the component fills the parent.
        return getParentClientWidth(isPortrait) - (left[i] == UNSET ? 0 : left[i]) - (right[i] == UNSET ? 0 : right[i]);
    }

    public int getComputedHeight(boolean isPortrait) {
        int i = index(isPortrait);
        if (height[i] != UNSET) return height[i];
        return getParentClientHeight(isPortrait) - (top[i] == UNSET ? 0 : top[i]) - (bottom[i] == UNSET ? 0 : bottom[i]);
    }

    public int getComputedLeft(boolean isPortrait) {
        int i = index(isPortrait);
        if (left[i] != UNSET) return left[i];
        // Right-anchored: parent 480, right 20 and width 100 give left 360.
        if (right[i] != UNSET) return getParentClientWidth(isPortrait) - right[i] - getComputedWidth(isPortrait);
        // With neither edge set, the component starts at the parent's client origin.
        return 0;
    }

    public int getComputedTop(boolean isPortrait) {
        int i = index(isPortrait);
        if (top[i] != UNSET) return top[i];
        if (bottom[i] != UNSET) return getParentClientHeight(isPortrait) - bottom[i] - getComputedHeight(isPortrait);
        return 0;
    }

    public int getComputedRight(boolean isPortrait) {
        return getComputedLeft(isPortrait) + getComputedWidth(isPortrait);
    }

    public int getComputedBottom(boolean isPortrait) {
        return getComputedTop(isPortrait) + getComputedHeight(isPortrait);
    }

    /**
     * The size of the area the children are laid out in, in their units.
     */
    public int getClientWidth(boolean isPortrait) {
        // A plain component lays its children out in its own size; FixedDesignPanel overrides this
        // with design units.
        return getComputedWidth(isPortrait);
    }

    public int getClientHeight(boolean isPortrait) {
        return getComputedHeight(isPortrait);
    }

    /**
     * Where the client area starts, in this component's own units, and how many of them one
     * client unit takes.
     */
    float getClientLeft(boolean isPortrait) {
        return 0;
    }

    float getClientTop(boolean isPortrait) {
        return 0;
    }

    float getScale(boolean isPortrait) {
        return 1;
    }

    public void AddChild(Component child) {
        // Appended last, so it draws over earlier children and is hit-tested before them.
        child.parent = this;
        children.add(child);
        invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    /**
     * A tap (a touch that starts and ends on this component, and that no child took) invokes
     * the action.
     */
    public void setOnClick(ActionVoid onClick) {
        this.onClick = onClick;
    }

    /**
     * Asks the ScreenView to draw again; does nothing until the component is on a screen.
     */
    public void invalidate() {
        Component component = this;
        while (component.parent != null) component = component.parent;
        if (component.screen != null) component.screen.invalidate();
    }

    public void Draw(Canvas canvas, boolean isPortrait) {
        canvas.save();
        // Translate, then scale: a child point q lands at clientLeft + scale * (childLeft + q),
        // the inverse of what toChildX computes.
        canvas.translate(getClientLeft(isPortrait), getClientTop(isPortrait));
        canvas.scale(getScale(isPortrait), getScale(isPortrait));
        for (Component child : children) {
            // Invisible children are skipped here and in touch hit tests.
            if (child.isVisible()) drawChild(canvas, isPortrait, child, child.getComputedTop(isPortrait));
        }
        canvas.restore();
    }

    /**
     * Draws a child translated to its box, with its top given, and clipped to it.
     */
    void drawChild(Canvas canvas, boolean isPortrait, Component child, float top) {
        canvas.save();
        canvas.translate(child.getComputedLeft(isPortrait), top);
        // The clip is applied before the child's own transform, so nothing the child draws shows
        // outside its box.
        canvas.clipRect(0, 0, child.getComputedWidth(isPortrait), child.getComputedHeight(isPortrait));
        child.Draw(canvas, isPortrait);
        canvas.restore();
    }

    float toChildX(boolean isPortrait, float x, Component child) {
        // For example, with client left 240, scale 2 and child left 10, parent x 260 becomes (260
        // - 240) / 2 - 10 = 0, the child's left edge.
        return (x - getClientLeft(isPortrait)) / getScale(isPortrait) - child.getComputedLeft(isPortrait);
    }

    float toChildY(boolean isPortrait, float y, Component child) {
        return (y - getClientTop(isPortrait)) / getScale(isPortrait) - child.getComputedTop(isPortrait);
    }

    boolean contains(boolean isPortrait, float x, float y) {
        // Half-open: a point on the right or bottom edge is outside.
        return x >= 0 && y >= 0 && x < getComputedWidth(isPortrait) && y < getComputedHeight(isPortrait);
    }

    /**
     * Coordinates are in this component's own units. The touch goes to the topmost visible child
     * under it and to no other; when none is, this component takes it.
     */
    public void onTouchStart(boolean isPortrait, float x, float y) {
        touchChild = null;
        // Searches from the last child down and stops at the first visible child that contains the
        // point.
        for (int i = children.size() - 1; i >= 0 && touchChild == null; i--) {
            Component child = children.get(i);
            if (child.isVisible() && child.contains(isPortrait, toChildX(isPortrait, x, child), toChildY(isPortrait, y, child))) {
                touchChild = child;
            }
        }
        if (touchChild != null) {
            // Each level of the descent overwrites this, so afterwards it names the innermost
            // component that took the touch.
            touchInProgressComponent = touchChild;
            touchChild.onTouchStart(isPortrait, toChildX(isPortrait, x, touchChild), toChildY(isPortrait, y, touchChild));
        } else {
            // Set even without an onClick.
            pressed = true;
        }
    }

    public void onTouchMove(boolean isPortrait, float x, float y) {
        if (touchChild != null) {
            touchChild.onTouchMove(isPortrait, toChildX(isPortrait, x, touchChild), toChildY(isPortrait, y, touchChild));
        }
    }

    public void onTouchEnd(boolean isPortrait, float x, float y) {
        if (touchChild != null) {
            // Forwarded even if the point is now outside the child, so the child can finish its
            // own touch.
            touchChild.onTouchEnd(isPortrait, toChildX(isPortrait, x, touchChild), toChildY(isPortrait, y, touchChild));
            // Cleared so the next touch starts fresh.
            touchChild = null;
        } else if (pressed) {
            pressed = false;
            // The end point must still be inside, so sliding off before lifting cancels the tap.
            if (onClick != null && contains(isPortrait, x, y)) onClick.Invoke();
        }
    }
}
