/*
 * super.Draw, from Panel, runs first, then the pressed overlay and the label are drawn on top.
 * Pressing uses Component's touch handling. While disabled, onTouchStart does nothing, so pressed
 * never becomes true and onTouchEnd has nothing to fire.
 */
package com.pelvavik.engine;

/**
 * A rounded box with a border and centred text. It looks pressed while touched, fires its action
 * once per tap, and after setEnabled(false) looks disabled and fires nothing.
 */
public class Button extends Panel {

    String text;
    /**
     * Used only while enabled; a disabled button draws its text in a fixed colour instead.
     */
    int textColor = -16777216;
    /**
     * Applied to the font on every draw, so it overrides any size already set on a Font passed to
     * setFont.
     */
    float fontSize = 30;
    boolean enabled = true;

    public Button(String text) {
        this.text = text;
        backgroundColor = -1;
        borderWidth = 2;
        borderRadius = 10;
    }

    /**
     * boxes[0] and boxes[1] are {left, top, width, height} in portrait and landscape.
     */
    public Button(String text, int[][] boxes, ActionVoid onClick) {
        this(text);
        // Both orientations are copied, so boxes needs two rows of at least four values each.
        // Writing the fields directly skips invalidate, which would do nothing yet since the
        // button has no parent.
        for (int i = 0; i < 2; i++) {
            left[i] = boxes[i][0];
            top[i] = boxes[i][1];
            width[i] = boxes[i][2];
            height[i] = boxes[i][3];
        }
        setOnClick(onClick);
    }

    public void setFont(Font font) {
        this.font = font;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        invalidate();
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        if (enabled) super.onTouchStart(isPortrait, x, y);
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        super.Draw(canvas, isPortrait);
        int width = getComputedWidth(isPortrait);
        int height = getComputedHeight(isPortrait);
        if (pressed) {
            // Half-transparent grey shows on light and dark backgrounds alike.
            canvas.drawRoundFilledRect(0, 0, width, height, borderRadius, borderRadius, Color.argb(110, 128, 128, 128));
        }
        font.setSize(fontSize);
        font.setColor(enabled ? textColor : -7829368);
        // Centred on the middle of the box in both directions.
        canvas.drawText(text, width / 2f, height / 2f, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
