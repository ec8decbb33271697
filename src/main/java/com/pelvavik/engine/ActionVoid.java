/*
 * Used for click handlers set through Component.setOnClick and the Button constructor.
 */
package com.pelvavik.engine;

/**
 * A callback that takes no arguments and returns nothing. Lambdas can implement it.
 */
@FunctionalInterface
public interface ActionVoid {
    public void Invoke();
}
