/*
 * Each Font owns one anti-aliased TextPaint built around a typeface that may be shared. setSize
 * and setColor change only that paint, and the public textpaint field exposes it to drawing code.
 */
package com.pelvavik.engine;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A typeface with its own paint, so a size, colour or alignment set on one Font changes no other.
 */
public class Font {

    public TextPaint textpaint;

    public Font(Typeface typeface) {
        textpaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setTypeface(typeface);
    }

    public void setSize(float size) {
        textpaint.setTextSize(size);
    }

    public void setColor(int color) {
        textpaint.setColor(color);
    }
}
