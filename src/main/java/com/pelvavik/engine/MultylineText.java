/*
 * Draws wrapped text. When no height is set, the height comes from measuring the text at the
 * current width and font size on a shared off-screen Canvas, so the box grows with the text.
 */
package com.pelvavik.engine;

/**
 * Text wrapped to the component's width, drawn from its top left. Unless a height is set, its
 * height is the measured height of the wrapped text.
 */
public class MultylineText extends Component {

    /**
     * Built with no target and used only for measuring; one static instance serves every
     * MultylineText.
     */
    static final Canvas measuring = new Canvas(null);

    String text;
    int textColor = -16777216;
    float fontSize = 20;

    public MultylineText(String text) {
        this.text = text;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    public int getComputedHeight(boolean isPortrait) {
        if (height[index(isPortrait)] != UNSET) return super.getComputedHeight(isPortrait);
        // The size goes into the Font before measuring because the measured height depends on it;
        // a negative width is measured as 0, and the result is truncated to int.
        font.setSize(fontSize);
        return (int) measuring.measureTextHeight(text, font, java.lang.Math.max(0, getComputedWidth(isPortrait)));
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        font.setSize(fontSize);
        font.setColor(textColor);
        canvas.drawTextWithLimit(text, 0, 0, font, getComputedWidth(isPortrait), TextAlignment.LEFT, TextVerticalAlignment.TOP);
    }
}
