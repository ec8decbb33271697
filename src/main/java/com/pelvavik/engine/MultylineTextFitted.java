/*
 * Shrinks its font one step at a time while the wrapped text is taller than the box, stopping at
 * size 1, then draws the text centred on the box's middle line.
 */
package com.pelvavik.engine;

/**
 * Text wrapped inside its box and centred in it vertically; the font shrinks from the
 * setFontSize size until the text fits the box's height.
 */
public class MultylineTextFitted extends MultylineText {

    TextAlignment textAlign = TextAlignment.LEFT;

    public MultylineTextFitted(String text) {
        super(text);
    }

    public void setTextAlign(TextAlignment textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int width = getComputedWidth(isPortrait);
        int height = getComputedHeight(isPortrait);
        // Each draw starts again from fontSize, so no shrink carries over between draws. With no
        // height set, the inherited height is measured at fontSize, so the text already fits and
        // nothing shrinks.
        float size = fontSize;
        font.setSize(size);
        font.setColor(textColor);
        while (size > 1 && canvas.measureTextHeight(text, font, width) > height) {
            size--;
            font.setSize(size);
        }
        canvas.drawTextWithLimit(text, 0, height / 2, font, width, textAlign, TextVerticalAlignment.CENTER);
    }
}
