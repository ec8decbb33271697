/*
 * Unlike FixedDesignPanel, the client area does not grow into spare room. For example, a 960x700
 * panel with a 480x700 design has scale min(2, 1) = 1 and a client 480 wide that starts at x 240.
 */
package com.pelvavik.engine;

/**
 * Scales as FixedDesignPanel does, with a client area of exactly the design size, centred.
 */
public class CenteredFixedDesignPanel extends FixedDesignPanel {

    public CenteredFixedDesignPanel(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
        super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
    }

    @Override
    public int getClientWidth(boolean isPortrait) {
        return designWidth[index(isPortrait)];
    }

    @Override
    public int getClientHeight(boolean isPortrait) {
        return designHeight[index(isPortrait)];
    }

    @Override
    float getClientLeft(boolean isPortrait) {
        // Spare width after scaling, halved, in the panel's own units.
        return (getComputedWidth(isPortrait) - getClientWidth(isPortrait) * getScale(isPortrait)) / 2;
    }

    @Override
    float getClientTop(boolean isPortrait) {
        return (getComputedHeight(isPortrait) - getClientHeight(isPortrait) * getScale(isPortrait)) / 2;
    }
}
