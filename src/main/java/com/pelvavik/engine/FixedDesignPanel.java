/*
 * For example, a 960x1400 portrait panel with a 480x700 design has scale 2 and a client of
 * 480x700. At 960x1000 the scale is min(2, 1000/700), about 1.43, and the client is about 672x700,
 * so the extra width becomes room beside the design.
 */
package com.pelvavik.engine;

/**
 * A panel whose children are laid out in design units: the design size of the orientation is
 * scaled by min(width / designWidth, height / designHeight), and the client area is the panel's
 * size divided by that scale. It is transparent until a background colour is set.
 */
public class FixedDesignPanel extends Panel {

    final int[] designWidth;
    final int[] designHeight;

    public FixedDesignPanel(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
        designWidth = new int[]{portraitWidth, landscapeWidth};
        designHeight = new int[]{portraitHeight, landscapeHeight};
        backgroundColor = 0;
    }

    @Override
    float getScale(boolean isPortrait) {
        int i = index(isPortrait);
        // The smaller ratio, so the whole design fits in both directions.
        return java.lang.Math.min(getComputedWidth(isPortrait) / (float) designWidth[i], getComputedHeight(isPortrait) / (float) designHeight[i]);
    }

    @Override
    public int getClientWidth(boolean isPortrait) {
        // Truncated to whole design units.
        return (int) (getComputedWidth(isPortrait) / getScale(isPortrait));
    }

    @Override
    public int getClientHeight(boolean isPortrait) {
        return (int) (getComputedHeight(isPortrait) / getScale(isPortrait));
    }

    /**
     * Dims the whole panel and adds a width x height box with a border, centred in the design
     * area, for a dialog to fill.
     */
    Panel AddDialogBox(int width, int height) {
        setBackgroundColor(Color.argb(165, 0, 0, 0));
        CenteredFixedDesignPanel center = new CenteredFixedDesignPanel(designWidth[0], designHeight[0], designWidth[1], designHeight[1]);
        // Each call adds another centred panel and dialog, so it is meant to be called once per
        // panel.
        AddChild(center);

        Panel dialog = new Panel();
        // Centred in each orientation's design: a dialog 300 wide sits at 90 in a 480 design and
        // at 200 in a 700 design.
        dialog.setLeft((designWidth[0] - width) / 2, (designWidth[1] - width) / 2);
        dialog.setTop((designHeight[0] - height) / 2, (designHeight[1] - height) / 2);
        dialog.setWidth(width);
        dialog.setHeight(height);
        dialog.setBorderWidth(2);
        dialog.setBorderRadius(10);
        dialog.setBackgroundColor(Color.rgb(204, 204, 204));
        center.AddChild(dialog);
        return dialog;
    }
}
