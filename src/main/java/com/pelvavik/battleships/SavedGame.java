/*
 * Plain data holder for a saved game; it has no behavior.
 */
package com.pelvavik.battleships;

import java.util.Stack;

public class SavedGame {
    public String levelDef;
    public String state;
    public int[] clicks;
    public Stack<Long> undo;
    public int playedSeconds;
}
