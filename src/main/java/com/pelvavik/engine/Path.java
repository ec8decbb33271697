/*
 * Wraps an Android path. Arcs are offset by the stored x and y fields, while lines use the given
 * coordinates as they are. Callers build a shape through the wrapper methods, then pass
 * getNativepath to drawing code.
 */
package com.pelvavik.engine;

import android.graphics.RectF;

public class Path {

    public Path(){}

    float x = 0;
    float y = 0;
    android.graphics.Path nativePath = new android.graphics.Path();

    public android.graphics.Path getNativepath() {
        return nativePath;
    }

    public void AddArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Subtracting 90 moves angle zero from three o'clock to twelve o'clock. A start of 90
        // therefore maps to Android's 0, which is three o'clock. Passing false joins the arc to
        // the current point with a line.
        nativePath.arcTo(new RectF(this.x + x, this.y + y, this.x + x + width, this.y + y + height), startAngle - 90f, sweepAngle, false);
    }

    public void AddLine(float startX, float startY, float endX, float endY) {
        // The moveTo starts a new contour, so this segment is not connected to anything drawn
        // before it.
        nativePath.moveTo(startX, startY);
        nativePath.lineTo(endX, endY);
    }

    public void AddLine(float x, float y) {
        nativePath.lineTo(x, y);
    }

    public void Close() {
        nativePath.close();
    }

}
