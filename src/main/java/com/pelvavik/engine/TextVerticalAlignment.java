/*
 * Vertical text placement, passed to the Canvas drawing calls.
 */
package com.pelvavik.engine;

public enum TextVerticalAlignment {
    TOP,
    CENTER,
    BOTTOM
}
