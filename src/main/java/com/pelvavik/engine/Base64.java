/*
 * Static decoding helper; input outside the alphabet throws IllegalArgumentException.
 */
package com.pelvavik.engine;

public class Base64 {

    /**
     * Standard Base64, with padding.
     */
    public static byte[] FromBase64String(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
