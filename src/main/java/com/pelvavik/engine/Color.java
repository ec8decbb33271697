/*
 * Components are passed to android.graphics.Color unchanged; the result packs alpha, red, green
 * and blue into one int.
 */
package com.pelvavik.engine;

/**
 * Builds Android colour ints from 0..255 components.
 */
public class Color {

    public static int rgb(int red, int green, int blue) {
        return android.graphics.Color.rgb(red, green, blue);
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }
}
