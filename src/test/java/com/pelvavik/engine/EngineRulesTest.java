/*
 * Tests the layout and touch rules of the engine's components directly, without an activity.
 * Components are nested under a root area of fixed size. Boxes are computed from anchors (left,
 * right, top, bottom, width, height), which can differ between portrait and landscape. Design
 * panels scale and centre their content, and touches are mapped through that scale. A touch goes
 * to the topmost visible child and becomes a click only if it also ends inside it. Scroll layouts
 * clamp their scroll to the content.
 */
package com.pelvavik.engine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The layout and touch rules the screens are built on.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    /**
     * Named values for the isPortrait flag that every getComputed call takes, so the call sites
     * read as an orientation.
     */
    static final boolean PORTRAIT = true, LANDSCAPE = false;

    /**
     * A root with only a size set, which gives its children a fixed space to lay out in.
     */
    static Component area(int width, int height) {
        Component area = new Component();
        area.setWidth(width);
        area.setHeight(height);
        return area;
    }

    /**
     * Gathers left, top, width and height so that a whole box can be compared in one assertion.
     */
    static int[] box(Component c, boolean isPortrait) {
        return new int[]{c.getComputedLeft(isPortrait), c.getComputedTop(isPortrait), c.getComputedWidth(isPortrait), c.getComputedHeight(isPortrait)};
    }

    @Test
    public void boxesFollowTheirAnchorsInBothOrientations() {
        Component area = area(300, 200);
        Component leftWidth = new Component();
        // Two values give separate portrait and landscape anchors, as the expected boxes below
        // show; a single value serves both.
        leftWidth.setLeft(10, 40);
        leftWidth.setWidth(50);
        leftWidth.setTop(5, 15);
        leftWidth.setHeight(20);
        Component stretched = new Component();
        stretched.setLeft(10);
        stretched.setRight(20);
        stretched.setTop(30);
        stretched.setBottom(40);
        Component rightWidth = new Component();
        rightWidth.setRight(5);
        rightWidth.setWidth(50);
        rightWidth.setBottom(10);
        rightWidth.setHeight(30);
        Component unset = new Component();
        for (Component c : new Component[]{leftWidth, stretched, rightWidth, unset}) area.AddChild(c);

        assertArrayEquals(new int[]{10, 5, 50, 20}, box(leftWidth, PORTRAIT));
        assertArrayEquals(new int[]{40, 15, 50, 20}, box(leftWidth, LANDSCAPE));
        // Left 10 and right 20 stretch the width to 300 - 10 - 20 = 270, and top 30 and bottom 40
        // stretch the height to 200 - 30 - 40 = 130.
        assertArrayEquals(new int[]{10, 30, 270, 130}, box(stretched, PORTRAIT));
        // Anchored by right and bottom: left = 300 - 5 - 50 = 245 and top = 200 - 10 - 30 = 160.
        assertArrayEquals(new int[]{245, 160, 50, 30}, box(rightWidth, LANDSCAPE));
        assertEquals(295, rightWidth.getComputedRight(PORTRAIT));
        assertEquals(190, rightWidth.getComputedBottom(PORTRAIT));
        // A component with no anchors fills its parent.
        assertArrayEquals(new int[]{0, 0, 300, 200}, box(unset, PORTRAIT));
    }

    @Test
    public void designPanelsScaleToFitAndCentre() {
        Component area = area(240, 700);
        // The first width and height are the portrait design size and the last two the landscape
        // one.
        FixedDesignPanel design = new FixedDesignPanel(480, 700, 700, 480);
        CenteredFixedDesignPanel centered = new CenteredFixedDesignPanel(480, 700, 700, 480);
        area.AddChild(design);
        area.AddChild(centered);
        Component child = new Component();
        child.setRight(0);
        child.setWidth(100);
        design.AddChild(child);

        // min(240 / 480, 700 / 700) = 0.5: the client area is 480 x 1400 design units.
        assertEquals(0.5f, design.getScale(PORTRAIT), 0.0001f);
        assertEquals(480, design.getClientWidth(PORTRAIT));
        assertEquals(1400, design.getClientHeight(PORTRAIT));
        // Anchored right 0 with width 100 in a client 480 wide, the child's left is 480 - 100 =
        // 380.
        assertEquals(380, child.getComputedLeft(PORTRAIT));
        // The centred one keeps the design size and centres it: (700 - 700 * 0.5) / 2 = 175.
        assertEquals(700, centered.getClientHeight(PORTRAIT));
        // Width is the limiting side at scale 0.5 (240 / 480), so there is no horizontal margin to
        // centre.
        assertEquals(0f, centered.getClientLeft(PORTRAIT), 0.0001f);
        assertEquals(175f, centered.getClientTop(PORTRAIT), 0.0001f);
        // In landscape the 700 x 480 design applies: min(240 / 700, 700 / 480).
        assertEquals(240 / 700f, centered.getScale(LANDSCAPE), 0.0001f);

        // Touches are scaled the same way: pixel (220, 600) is design (440, 1200), inside the child.
        ArrayList<String> taps = new ArrayList<>();
        child.setOnClick(() -> taps.add("child"));
        // Touch coordinates are given in the area's pixels; the panel divides them by its scale
        // before hit-testing its children.
        design.onTouchStart(PORTRAIT, 220, 600);
        design.onTouchEnd(PORTRAIT, 220, 600);
        assertEquals(1, taps.size());
    }

    @Test
    public void aTouchReachesOnlyTheTopmostVisibleChild() {
        // The dialog panel has no anchors, so it covers the whole area. It is added after the
        // button under it, so it is checked first. The hidden button is added last but is skipped
        // because it is invisible.
        Component area = area(300, 200);
        ArrayList<String> taps = new ArrayList<>();
        Button under = new Button("under");
        under.setOnClick(() -> taps.add("under"));
        Panel dialog = new Panel();
        Button hidden = new Button("hidden");
        hidden.setOnClick(() -> taps.add("hidden"));
        area.AddChild(under);
        area.AddChild(dialog);
        area.AddChild(hidden);
        hidden.setVisibility(false);

        area.onTouchStart(PORTRAIT, 150, 100);
        // The touch stays with the topmost visible child even though that panel has no click
        // handler, so the button under it fires nothing.
        assertSame(dialog, Component.touchInProgressComponent);
        area.onTouchEnd(PORTRAIT, 150, 100);
        assertTrue(taps.isEmpty());

        dialog.setVisibility(false);
        // With the dialog hidden, the button under it fills the area. A 10-pixel move that stays
        // inside the button still ends as a tap.
        area.onTouchStart(PORTRAIT, 150, 100);
        area.onTouchMove(PORTRAIT, 160, 110);
        area.onTouchEnd(PORTRAIT, 160, 110);
        assertEquals("[under]", taps.toString());

        // A touch that ends off the button is no tap.
        area.onTouchStart(PORTRAIT, 150, 100);
        // Shrinking the button while the touch is down leaves the end point, x 150, outside its
        // width of 100, so the end is tested against the layout at that moment.
        under.setWidth(100);
        area.onTouchEnd(PORTRAIT, 150, 100);
        assertEquals(1, taps.size());
    }

    @Test
    public void aDisabledButtonFiresNothing() {
        int[] clicks = {0};
        // Both rows are the same box, so this button is at the same place in either orientation,
        // and (50, 25) lies inside it.
        Button button = new Button("OK", new int[][]{{0, 0, 100, 50}, {0, 0, 100, 50}}, () -> clicks[0]++);
        button.setEnabled(false);
        button.onTouchStart(PORTRAIT, 50, 25);
        button.onTouchEnd(PORTRAIT, 50, 25);
        assertEquals(0, clicks[0]);
        button.setEnabled(true);
        button.onTouchStart(PORTRAIT, 50, 25);
        button.onTouchEnd(PORTRAIT, 50, 25);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void scrollingStaysWithinTheContent() {
        // The children stack to 60 + 70 = 130 in a view 100 high, so the scroll can go from 0 to
        // 30.
        Component area = area(300, 100);
        VerticalScrollLayout scroll = new VerticalScrollLayout();
        area.AddChild(scroll);
        for (int height : new int[]{60, 70}) {
            Component child = new Component();
            child.setHeight(height);
            scroll.AddChild(child);
        }
        scroll.onTouchStart(PORTRAIT, 10, 90);
        // Moving the finger up by 20 pixels scrolls forward by 20.
        scroll.onTouchMove(PORTRAIT, 10, 70);
        assertEquals(20f, scroll.scrollY, 0.001f);
        // A move far past the end clamps to 30, and a move far back clamps to 0.
        scroll.onTouchMove(PORTRAIT, 10, -200);
        assertEquals(30f, scroll.scrollY, 0.001f);
        scroll.onTouchMove(PORTRAIT, 10, 500);
        assertEquals(0f, scroll.scrollY, 0.001f);
    }
}
