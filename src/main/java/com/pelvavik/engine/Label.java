/*
 * Draws one text string centred in its computed box, and pushes its own size and colour into the
 * Font on every Draw.
 */
package com.pelvavik.engine;

/**
 * One line of text, centred in its box. Size and colour are applied when drawing, so they hold
 * whatever order setFont and the setters come in.
 */
public class Label extends Component {

    String text;
    int textColor = -16777216;
    float fontSize = 20;

    public Label(String text) {
        this.text = text;
    }

    public void setFont(Font font) {
        this.font = font;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        font.setSize(fontSize);
        font.setColor(textColor);
        // The draw point is the box's centre in its own coordinates, so a 400x50 label draws at
        // (200, 25) and is centred both ways there.
        canvas.drawText(text, getComputedWidth(isPortrait) / 2f, getComputedHeight(isPortrait) / 2f, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
