/*
 * Used for callbacks that report one value, such as a tapped level's index.
 */
package com.pelvavik.engine;

/**
 * A callback that takes one argument and returns nothing. Lambdas can implement it.
 */
@FunctionalInterface
public interface Action1<T> {
    public void Invoke(T a);
}
