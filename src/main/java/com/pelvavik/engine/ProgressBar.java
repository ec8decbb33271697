/*
 * Draws a horizontal bar in this order: a white background, a green fill proportional to progress
 * within minValue..maxValue, a black outline, and optional centered text. Setters invalidate so
 * the next draw shows the change.
 */
package com.pelvavik.engine;

public class ProgressBar extends Component {

    public ProgressBar() {
        font.setSize(18);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setValue(float value) {
        this.progress = value;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int width = getComputedWidth(isPortrait);
        int height = getComputedHeight(isPortrait);
        canvas.drawFilledRect(0, 0, width, height, backgroundColor);
        float w = width - borderWidth - borderWidth;
        // Normalises progress to a fraction; for example, 25 in 0..100 gives 0.25. Values below
        // zero or above one are clamped, so out-of-range progress never draws past either end.
        float prc = (progress - minValue) / (maxValue - minValue);
        if (prc < 0) prc = 0;
        if (prc > 1) prc = 1;
        // Fill width is taken from the inner width w, which excludes both borders. For example,
        // width 200, border 2 and fraction 0.25 give 196 × 0.25 = 49.
        canvas.drawFilledRect(borderWidth, 0, w * prc, height, progressColor);
        canvas.drawRect(0, 0, width, height, borderColor, borderWidth);
        // Text is optional; while it stays null only the bar and outline are drawn.
        if (text != null) {
            canvas.drawText(text, width / 2f, height / 2f, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
        }
    }

    // white
    int backgroundColor = -1;
    int borderWidth = 2;
    // black
    int borderColor = -16777216;
    int progressColor = Color.rgb(0, 173, 0);
    String text;
    float minValue = 0;
    float maxValue = 100;
    float progress = 0;  // minValue..maxValue
}
