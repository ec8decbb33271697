/*
 * Thin adapter over an Android canvas that the engine draws through. It takes x, y, width, height
 * arguments and converts them to Android's left/top/right/bottom rectangles, and it measures arc
 * angles from the top. Shape methods build a fresh anti-aliased Paint on every call, so styles
 * never carry between calls; bitmaps share one filtering paint, and text uses the Paint held by
 * the given Font. Transform and clip calls act on the wrapped canvas directly, so callers must
 * pair save with restore. Outline and fill rectangles end at x+width-1, whereas clipRect and
 * bitmap destinations end at x+width.
 */
package com.pelvavik.engine;

import java.util.List;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

public class Canvas {

    /**
     * The wrapped Android canvas that every method forwards to; apart from the bitmap paint, the
     * wrapper holds no state of its own.
     */
    android.graphics.Canvas nativeCanvas;
    Paint mBitmapPaint;

    public Canvas(android.graphics.Canvas canvas) {
        nativeCanvas = canvas;
        // FILTER_BITMAP_FLAG makes scaled bitmaps use filtered sampling rather than nearest-pixel;
        // this one Paint is reused by every drawBitmap call.
        mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    public void save() {
        nativeCanvas.save();
    }

    public void drawColor(int color) {
        nativeCanvas.drawColor(color);
    }

    public void translate(int x, int y) {
        nativeCanvas.translate(x,y);
    }

    public void translate(float x, float y) {
        nativeCanvas.translate(x,y);
    }

    /**
     * Turns width and height into a right and bottom edge. Clipping only narrows the current clip,
     * so wrap it in save and restore to undo it.
     */
    public void clipRect(int x, int y, int width, int height) {
        nativeCanvas.clipRect(x,y,x+width,y+height);
    }

    public void restore() {
        nativeCanvas.restore();
    }

    public void scale(float xScale, float yScale) {
        nativeCanvas.scale(xScale, yScale);
    }

    /**
     * Stretches the whole bitmap into the destination box, so a 64x64 bitmap drawn with width and
     * height 32 comes out at half size.
     */
    public void drawBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        nativeCanvas.drawBitmap(bitmap.nativeBitmap, new android.graphics.Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),
        new android.graphics.Rect(x,y,x+width,y+height),mBitmapPaint);
    }

    public void drawBitmap(Bitmap bitmap, float x, float y, float width, float height) {
        nativeCanvas.drawBitmap(bitmap.nativeBitmap, new android.graphics.Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),
                new RectF(x,y,x+width,y+height),mBitmapPaint);
    }

    /**
     * Draws only a sub-region of the bitmap. bitmapRect gives left, top, width and height in
     * bitmap pixels; these become right and bottom edges before the region is scaled into the
     * destination box.
     */
    public void drawBitmap(Bitmap bitmap, Rect bitmapRect, int x, int y, int width, int height) {
        nativeCanvas.drawBitmap(bitmap.nativeBitmap, new android.graphics.Rect(bitmapRect.left, bitmapRect.top, bitmapRect.left + bitmapRect.width, bitmapRect.top + bitmapRect.height),
        new android.graphics.Rect(x,y,x+width,y+height),mBitmapPaint);
    }

    public void drawRoundFilledRect(int x, int y, int width, int height, int rx, int ry, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Right and bottom are x+width-1 and y+height-1, so width 10 at x 0 covers pixels 0
        // through 9.
        nativeCanvas.drawRoundRect(new RectF(x,y,x+width-1,y+height-1), rx, ry, paint);
    }

    public void drawRoundFilledRect(float x, float y, float width, float height, float rx, float ry, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        nativeCanvas.drawRoundRect(new RectF(x,y,x+width-1,y+height-1), rx, ry, paint);
    }

    public void drawFilledRect(float x, float y, float width, float height, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        nativeCanvas.drawRect(x,y,x+width-1,y+height-1, paint);
    }

    public void drawRoundRect(float x, float y, float width, float height, float rx, float ry, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        nativeCanvas.drawRoundRect(new RectF(x,y,x+width-1,y+height-1), rx, ry, paint);
    }

    public void drawRect(float x, float y, float width, float height, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        nativeCanvas.drawRect(new RectF(x,y,x+width-1,y+height-1), paint);
    }

    public void drawText(String text, float x, float y, Font font, TextAlignment align, TextVerticalAlignment verticalAlignment) {
        // The alignment is set on the Font's own Paint and stays set after this call, which is why
        // drawTextWithLimit resets it.
        switch(align) {
            case LEFT:
                font.textpaint.setTextAlign(Paint.Align.LEFT);
                break;
            case CENTER:
                font.textpaint.setTextAlign(Paint.Align.CENTER);
                break;
            case RIGHT:
                font.textpaint.setTextAlign(Paint.Align.RIGHT);
                break;
        }


        android.graphics.Rect bounds = new android.graphics.Rect();
        // The bounds are relative to the baseline: top is negative (above it) and bottom is the
        // descent below it.
        font.textpaint.getTextBounds(text, 0, text.length(), bounds);

        switch(verticalAlignment) {
            case TOP:
                // TOP passes y straight through as the baseline, so most of the glyphs sit above
                // y.
                nativeCanvas.drawText(text, x, y, font.textpaint);
                break;
            case CENTER:
                // Example: bounds top -20, bottom 5, height 25 put the baseline at y+7.5, so the
                // glyphs span y-12.5 to y+12.5 and are centered on y.
                nativeCanvas.drawText(text, x, y + bounds.height() / 2f - bounds.bottom, font.textpaint);
                break;
            case BOTTOM:
                // With the same bounds the baseline lands at y+20, which puts the glyph tops at y
                // and the whole text below it.
                nativeCanvas.drawText(text, x, y + bounds.height() - bounds.bottom, font.textpaint);
                break;
        }


    }

    /**
     * Returns the ink width of the glyphs from getTextBounds, not the Paint's advance width.
     */
    public float measureText(String text, Font font) {
        android.graphics.Rect bounds = new android.graphics.Rect();
        font.textpaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    public float measureTextHeight(String text, Font font, int widthLimit) {
        Layout.Alignment textAlignment = Layout.Alignment.ALIGN_NORMAL;
        // Wraps the text to widthLimit with spacing multiplier 1, no extra spacing and no font
        // padding, and returns the total height of the wrapped lines. These are the same layout
        // parameters drawTextWithLimit uses, so the measurement matches what gets drawn.
        StaticLayout staticLayout = new StaticLayout(text, font.textpaint, widthLimit,
                textAlignment, 1, 0, false);

        return staticLayout.getHeight();
    }

    public void drawTextWithLimit(String text, int x, int y, Font font, int widthLimit, TextAlignment align, TextVerticalAlignment verticalAlignment) {
        // StaticLayout positions each line itself according to textAlignment, so the paint is
        // reset to left alignment; drawText may have left it on CENTER or RIGHT.
        font.textpaint.setTextAlign(Paint.Align.LEFT);

        Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
        switch(align) {
            case LEFT:
                textAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case CENTER:
                textAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case RIGHT:
                textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
        }

        StaticLayout staticLayout = new StaticLayout(text, font.textpaint, widthLimit,
                textAlignment, 1, 0, false);

        // Save and restore keep the translations inside this call, so the caller's origin is
        // unchanged afterwards.
        nativeCanvas.save();
        nativeCanvas.translate(x,y);
        // Only CENTER moves the block: a layout 60 pixels high shifts up 30 so it straddles y. TOP
        // and BOTTOM both draw the block with its top at y.
        if (verticalAlignment == TextVerticalAlignment.CENTER) {
            nativeCanvas.translate(0, -(int)(staticLayout.getHeight()/2.0));
        }
        staticLayout.draw(nativeCanvas);
        nativeCanvas.restore();
    }

    public void drawLine(float x1, float y1, float x2, float y2, int color, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        nativeCanvas.drawLine(x1,y1,x2,y2,paint);
    }

    public void drawFilledPoly(List<float[]> points, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Needs at least one point, since an empty list makes get(0) throw. The loop adds the
        // start point again as a zero-length segment, then close joins the last point back to the
        // first.
        float[] startPoint = points.get(0);

        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(startPoint[0],startPoint[1]);

        for(float[] poly : points) {
            path.lineTo(poly[0],poly[1]);
        }
        path.close();
        nativeCanvas.drawPath(path, paint);
    }

    public void drawPoly(List<float[]> points, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Builds the same path as drawFilledPoly but strokes it; close adds the edge from the last
        // point back to the first, so the outline is a closed polygon.
        float[] startPoint = points.get(0);

        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(startPoint[0],startPoint[1]);

        for(float[] poly : points) {
            path.lineTo(poly[0],poly[1]);
        }
        path.close();
        nativeCanvas.drawPath(path, paint);
    }

    public void rotate(int degrees) {
        nativeCanvas.rotate(degrees);
    }

    /**
     * x, y is the center and a, b are the horizontal and vertical radii. A round rect whose corner
     * radii equal half its size is a full ellipse.
     */
    public void drawElipse(float x, float y, float a, float b, int color, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(x-a, y-b, x+a, y+b);
        nativeCanvas.drawRoundRect(oval,a,b,paint);
    }

    public void drawFilledElipse(float x, float y, float a, float b, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RectF oval = new RectF(x-a, y-b, x+a, y+b);
        nativeCanvas.drawRoundRect(oval,a,b,paint);
    }

    public void drawArc(float x, float y, float width, float height, float startAngle, float sweepAngle, int color, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        RectF rect = new RectF(x,y,x+width-1,y+height-1);

        // Subtracting 90 moves angle 0 from Android's 3 o'clock to 12 o'clock, with angles still
        // running clockwise, so startAngle 90 begins at 3 o'clock. With useCenter false the ends
        // are not joined to the center.
        nativeCanvas.drawArc(rect,startAngle - 90,sweepAngle, false, paint);
    }

    public void drawFilledArc(float x, float y, float width, float height, float startAngle, float sweepAngle, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RectF rect = new RectF(x,y,x+width-1,y+height-1);

        // With useCenter false the filled arc is closed by its chord, giving a segment rather than
        // a pie wedge.
        nativeCanvas.drawArc(rect,startAngle - 90,sweepAngle, false, paint);
    }

    /**
     * Intersects the current clip with the underlying Android path of the engine Path.
     */
    public void clipPath(Path path) {
        nativeCanvas.clipPath(path.nativePath);
    }

    public void drawPath(Path path, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        nativeCanvas.drawPath(path.nativePath, paint);
    }

    public void drawFilledPath(Path path, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        nativeCanvas.drawPath(path.nativePath, paint);
    }
}
