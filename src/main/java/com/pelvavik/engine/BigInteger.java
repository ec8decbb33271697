/*
 * Wraps java.math.BigInteger so a value can be taken apart by repeated ExtractValue calls, each
 * with its own radix.
 */
package com.pelvavik.engine;

/**
 * A big number read digit by digit in mixed radix, least significant digit first.
 */
public class BigInteger {

    java.math.BigInteger value;

    /**
     * The bytes are big-endian two's complement, as java.math.BigInteger.toByteArray writes them.
     */
    public BigInteger(byte[] bytes) {
        value = new java.math.BigInteger(bytes);
    }

    /**
     * Returns the value modulo radix and divides the value by radix.
     */
    public int ExtractValue(int radix) {
        // For example, 23 with radix 10 returns 3 and leaves 2; then radix 5 returns 2 and leaves
        // 0. divideAndRemainder truncates toward zero, so a negative value gives a remainder of
        // zero or less.
        java.math.BigInteger[] quotientAndRemainder = value.divideAndRemainder(java.math.BigInteger.valueOf(radix));
        value = quotientAndRemainder[0];
        return quotientAndRemainder[1].intValue();
    }
}
