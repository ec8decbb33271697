/*
 * Thin wrappers over java.lang.Math; inside this package, the simple name Math means this class.
 */
package com.pelvavik.engine;

public class Math {

    public static double Floor(double value) {
        return java.lang.Math.floor(value);
    }

    public static double Sqrt(double value) {
        return java.lang.Math.sqrt(value);
    }

    public static float Max(float a, float b) {
        return java.lang.Math.max(a, b);
    }
}
