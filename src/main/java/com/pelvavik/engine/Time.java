/*
 * Integer division drops the milliseconds, so 1999 ms reads as 1 second.
 */
package com.pelvavik.engine;

public class Time {

    /**
     * Unix time in seconds.
     */
    public static long GetCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
