/*
 * Draws nothing of its own; reserves a given height with 10-unit side insets.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Component;

public class TextSpacer extends Component {

    public TextSpacer(int height) {
        setLeft(10);
        setRight(10);
        setHeight(height);
    }
}
