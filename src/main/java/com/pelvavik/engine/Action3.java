/*
 * Callback contract for an action that takes three typed arguments and returns nothing, so a
 * lambda can be passed.
 */
package com.pelvavik.engine;

@FunctionalInterface
public interface Action3<T1,T2,T3> {
    public void Invoke(T1 a, T2 b, T3 c);
}
