/*
 * The two-argument member of the callback family beside Action1 and ActionVoid.
 */
package com.pelvavik.engine;

/**
 * A callback that takes two arguments and returns nothing. Lambdas can implement it.
 */
@FunctionalInterface
public interface Action2<T1,T2> {
    public void Invoke(T1 a, T2 b);
}
