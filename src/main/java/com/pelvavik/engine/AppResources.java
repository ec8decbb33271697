/*
 * Static resource cache. context must be set before any lookup, or every call fails with a
 * NullPointerException. Typefaces and bitmaps are cached per enum constant, and the getters are
 * synchronized so two threads cannot load the same entry twice. Strings are read from the context
 * on every call.
 */
package com.pelvavik.engine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.util.EnumMap;

/**
 * Looks up the app's strings, fonts and images. uHost hands it the application context. Typefaces
 * and bitmaps are loaded once; every getFont call returns a new Font.
 */
public class AppResources {

    static Context context;
    static final EnumMap<Fonts, Typeface> typefaces = new EnumMap<>(Fonts.class);
    static final EnumMap<Images, Bitmap> bitmaps = new EnumMap<>(Images.class);

    public static String getString(Strings string) {
        return context.getString(string.resourceId);
    }

    public static synchronized Font getFont(Fonts font) {
        Typeface typeface = typefaces.get(font);
        if (typeface == null) {
            typeface = context.getResources().getFont(font.resourceId);
            typefaces.put(font, typeface);
        }
        // Only the typeface is shared; the new Font wraps its own paint.
        return new Font(typeface);
    }

    public static synchronized Bitmap getBitmap(Images image) {
        Bitmap bitmap = bitmaps.get(image);
        if (bitmap == null) {
            bitmap = new Bitmap(BitmapFactory.decodeResource(context.getResources(), image.resourceId));
            bitmaps.put(image, bitmap);
        }
        // The same Bitmap object goes to every caller of this image.
        return bitmap;
    }
}
