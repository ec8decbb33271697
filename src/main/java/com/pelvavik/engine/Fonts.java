/*
 * AppResources.getFont loads and caches a typeface by resourceId, so each constant needs a font
 * resource.
 */
package com.pelvavik.engine;

import com.pelvavik.battleships_puzzle.R;

/**
 * Each constant carries the id of a bundled font, as Images does for drawables.
 */
public enum Fonts {

    russo(R.font.russo),
    arial(R.font.arial);

    Fonts(int rid) {
        resourceId = rid;
    }

    public final int resourceId;
}
