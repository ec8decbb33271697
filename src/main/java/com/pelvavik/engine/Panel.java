/*
 * A component that fills its computed area with a background color, rounded when borderRadius is
 * positive. It can draw an outline on top, then hands off to the base class. Each setter stores
 * its value and calls invalidate, so the change appears on a later draw.
 */
package com.pelvavik.engine;

public class Panel extends Component {

    public Panel(){
        super();
    }

    // light gray
    int backgroundColor = -3355444;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /**
     * A width of zero or less skips the outline entirely; only a positive value draws it.
     */
    float borderWidth = 0;

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    // black
    int borderColor = -16777216;

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    int borderRadius = 0;

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int width = getComputedWidth(isPortrait);
        int height = getComputedHeight(isPortrait);

        // The same radius is passed for both corner axes, so corners are circular rather than
        // elliptical.
        if (borderRadius > 0) {
            canvas.drawRoundFilledRect(0, 0, width, height, borderRadius, borderRadius, backgroundColor);
        } else {
            canvas.drawFilledRect(0, 0, width, height, backgroundColor);
        }

        if (borderWidth > 0) {
            // The outline follows the same rounded-or-square choice as the fill, so both shapes
            // match.
            if (borderRadius > 0) {
                canvas.drawRoundRect(1, 1, width -2, height -2, borderRadius, borderRadius, borderColor, borderWidth);
            } else {
                canvas.drawRect(1, 1, width -2, height -2, borderColor, borderWidth);
            }
        }

        // Called last, so whatever the base class draws lands over the fill and outline.
        super.Draw(canvas, isPortrait);
    }

    Path roundPath;
    float oldWidth = -1;
    float oldHeight = -1;
    float oldBorderWidth = -1;

}
