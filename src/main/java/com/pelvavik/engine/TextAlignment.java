/*
 * Horizontal text placement, passed to the Canvas drawing calls.
 */
package com.pelvavik.engine;

public enum TextAlignment {
    LEFT,
    CENTER,
    RIGHT
}
