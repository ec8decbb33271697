/*
 * Static helpers; objectEquals defers to java.util.Objects.equals, which calls a.equals(b) when a
 * is non-null.
 */
package com.pelvavik.engine;

import java.util.Objects;

public class AndroidUtils {

    /**
     * Equality that takes nulls: two nulls are equal, a null and a value are not.
     */
    public static boolean objectEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
