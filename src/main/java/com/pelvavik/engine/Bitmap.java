/*
 * Lets engine code pass images around without android.graphics types; sizes are those of the
 * decoded bitmap, in pixels.
 */
package com.pelvavik.engine;

/**
 * Wraps a decoded Android bitmap.
 */
public class Bitmap {

    android.graphics.Bitmap nativeBitmap;

    public Bitmap(android.graphics.Bitmap nativeBitmap) {
        this.nativeBitmap = nativeBitmap;
    }

    public int getWidth() {
        return nativeBitmap.getWidth();
    }

    public int getHeight() {
        return nativeBitmap.getHeight();
    }
}
