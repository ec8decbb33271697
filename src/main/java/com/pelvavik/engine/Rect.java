/*
 * Plain mutable holder; nothing checks the sizes or bounds.
 */
package com.pelvavik.engine;

/**
 * A source area of a bitmap, as Canvas.drawBitmap reads it: left, top, width and height in pixels.
 */
public class Rect {
    public int left;
    public int top;
    public int width;
    public int height;
}
