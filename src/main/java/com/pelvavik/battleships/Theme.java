/*
 * Holds the battleships game's current colors and images as public mutable fields that drawing
 * code reads directly. The constructor reads the stored "THEME" integer from the host's local
 * storage and applies either the light set (WhiteTheme) or the dark set (DarkTheme). Each of those
 * methods overwrites every field and writes its own 0 or 1 back to storage, so the choice carries
 * over to the next construction. To switch theme at runtime, call one of the two methods on the
 * same instance; later reads then see the new values. Colors are packed ARGB ints.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.Color;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.uHost;

public class Theme {

    /**
     * True only after DarkTheme has run, matching the stored value 1.
     */
    public boolean IS_NIGHT_THEME = false;

    /**
     * These initializers repeat WhiteTheme's values, but the constructor always overwrites them.
     * -16777216 and -1 are the packed ints that DarkTheme names black and white.
     */
    public int RULES_TEXT_COLOR = -16777216;

    public Images MAINMENU_BKG_PORT = Images.battleships_menu_bkg_port;
    public Images MAINMENU_BKG_LAND = Images.battleships_menu_bkg;
    public Images MAINMENU_LOGO = Images.battleships_logo;
    public Images HEADER_BACKBUTTON_IMAGE = Images.back;
    public Images HEADER_UNDOBUTTON_IMAGE = Images.battleships_undo;
    public Images HEADER_MENUBUTTON_IMAGE = Images.battleships_menu;
    public int HEADER_LABEL_TEXT_COLOR = -16777216;
    public int RULESCREEN_BACKGROUND_COLOR = -1;
    public int HEADER_BACKGROUND_COLOR = -1;
    public int HEADER_BORDER_COLOR = -16777216;
    public int MENU_BUTTON_TEXT_COLOR = -16777216;
    public int MENU_BUTTON_BORDER_COLOR = -16777216;
    public int SIGNIN_BUTTON_BORDER_COLOR = Color.rgb(255, 106, 0);
    public int MENU_BUTTON_BACKGROUND_COLOR = -1;
    public int LEVEL_ITEM_TEXT_COLOR = -16777216;
    public int LEVEL_ITEM_BORDER_COLOR = -16777216;
    public int LEVEL_ITEM_BKG_COLOR_NEW = -1;
    public int LEVEL_ITEM_BKG_COLOR_NEW_PRESSED = Color.rgb(119, 119, 119);
    public Images LEVEL_ITEM_BKG_IMAGE_INPROGRESS = Images.battleships_yellow_level;
    public Images LEVEL_ITEM_BKG_IMAGE_COMPLETE = Images.battleships_green_level;
    /**
     * argb(0.65, 0, 0, 0): alpha 0.65*255+0.5 = 166.25 truncates to 166, giving a partly
     * transparent black overlay with zero color channels; both themes use it.
     */
    public int DIALOG_BACKGROUND_COLOR = Theme.argb(0.65f, 0, 0, 0);
    public int DIALOG_BORDER_COLOR = -16777216;
    public int GAME_BACKGROUND_COLOR = -1;
    public int GAME_BOLD_BORDER_COLOR = -16777216;
    public int GAME_FIELD_BACKGROUND_COLOR = -1;
    public int MORE_PUZZLE_ITEM_BORDER_COLOR = -16777216;
    public int MORE_PUZZLES_TEXT_COLOR = -16777216;
    public int VERSION_TEXT_COLOR = -7829368;
    public int GAMEFIELD_HEADERS_TEXT = -16777216;
    public int GAMEFIELD_HEADERS_TEXT_DONE = Color.rgb(204,204,204);
    public int SHIPSFIELD_SHIP_NOTFOUND = -16777216;
    public int SHIPSFIELD_SHIP_FOUND = Color.rgb(204,204,204);
    public int GAMEFIELD_WATER_INITIAL = Color.rgb(127, 179, 197);
    public int GAMEFIELD_WATER = Color.rgb(179,212,224);

    public Theme(uHost host) {
        // Only a stored 1 selects the dark set; any other value falls through to the light set.
        boolean isNightTheme = host.localStorage_getIntItem("THEME") == 1;
        if (isNightTheme)
            DarkTheme(host);
        else
            WhiteTheme(host);
    }

    public void WhiteTheme(uHost host) {
        IS_NIGHT_THEME = false;

        // Because this write happens here, the constructor also rewrites storage: it stores 1
        // again or 0 for any value that was not 1.
        host.localStorage_setIntItem("THEME", 0);

        RULES_TEXT_COLOR = -16777216;

        MAINMENU_BKG_PORT = Images.battleships_menu_bkg_port;
        MAINMENU_BKG_LAND = Images.battleships_menu_bkg;
        MAINMENU_LOGO = Images.battleships_logo;
        HEADER_BACKBUTTON_IMAGE = Images.back;
        HEADER_UNDOBUTTON_IMAGE = Images.battleships_undo;
        HEADER_MENUBUTTON_IMAGE = Images.battleships_menu;
        HEADER_LABEL_TEXT_COLOR = -16777216;
        RULESCREEN_BACKGROUND_COLOR = -1;
        HEADER_BORDER_COLOR = -16777216;
        HEADER_BACKGROUND_COLOR = -1;
        MENU_BUTTON_TEXT_COLOR = -16777216;
        MENU_BUTTON_BORDER_COLOR = -16777216;
        MENU_BUTTON_BACKGROUND_COLOR = -1;
        LEVEL_ITEM_TEXT_COLOR = -16777216;
        LEVEL_ITEM_BORDER_COLOR = -16777216;
        LEVEL_ITEM_BKG_COLOR_NEW = -1;
        LEVEL_ITEM_BKG_COLOR_NEW_PRESSED = Color.rgb(119, 119, 119);
        LEVEL_ITEM_BKG_IMAGE_INPROGRESS = Images.battleships_yellow_level;
        LEVEL_ITEM_BKG_IMAGE_COMPLETE = Images.battleships_green_level;
        DIALOG_BACKGROUND_COLOR = Theme.argb(0.65f, 0, 0, 0);
        DIALOG_BORDER_COLOR = -16777216;
        GAME_BACKGROUND_COLOR = -1;
        GAME_BOLD_BORDER_COLOR = -16777216;
        GAME_FIELD_BACKGROUND_COLOR = -1;
        MORE_PUZZLE_ITEM_BORDER_COLOR = -16777216;
        MORE_PUZZLES_TEXT_COLOR = -16777216;
        SIGNIN_BUTTON_BORDER_COLOR = Color.rgb(255, 106, 0);
        VERSION_TEXT_COLOR = -7829368;
        GAMEFIELD_HEADERS_TEXT = -16777216;
        GAMEFIELD_HEADERS_TEXT_DONE = Color.rgb(204,204,204);
        SHIPSFIELD_SHIP_NOTFOUND = -16777216;
        SHIPSFIELD_SHIP_FOUND = Color.rgb(204,204,204);
        GAMEFIELD_WATER_INITIAL = Color.rgb(127, 179, 197);
        GAMEFIELD_WATER = Color.rgb(179,212,224);
    }

    /**
     * Mirrors WhiteTheme with black and white swapped and the _night image variants used instead.
     * The logo, pressed level color, dialog overlay, dialog border, sign-in border and version
     * text stay the same in both sets.
     */
    public void DarkTheme(uHost host) {
        IS_NIGHT_THEME = true;

        host.localStorage_setIntItem("THEME", 1);

        int black = -16777216;
        int white = -1;
        RULES_TEXT_COLOR = white;
        MAINMENU_BKG_PORT = Images.battleships_menu_bkg_port_night;
        MAINMENU_BKG_LAND = Images.battleships_menu_bkg_night;
        MAINMENU_LOGO = Images.battleships_logo;
        HEADER_BACKBUTTON_IMAGE = Images.back_night;
        HEADER_UNDOBUTTON_IMAGE = Images.battleships_undo_night;
        HEADER_MENUBUTTON_IMAGE = Images.battleships_menu_night;
        HEADER_LABEL_TEXT_COLOR = white;
        RULESCREEN_BACKGROUND_COLOR = black;
        HEADER_BORDER_COLOR = white;
        HEADER_BACKGROUND_COLOR = black;
        MENU_BUTTON_TEXT_COLOR = white;
        MENU_BUTTON_BORDER_COLOR = white;
        MENU_BUTTON_BACKGROUND_COLOR = black;
        LEVEL_ITEM_TEXT_COLOR = white;
        LEVEL_ITEM_BORDER_COLOR = white;
        LEVEL_ITEM_BKG_COLOR_NEW = black;
        LEVEL_ITEM_BKG_COLOR_NEW_PRESSED = Color.rgb(119, 119, 119);
        LEVEL_ITEM_BKG_IMAGE_INPROGRESS = Images.battleships_yellow_level_night;
        LEVEL_ITEM_BKG_IMAGE_COMPLETE = Images.battleships_green_level_night;
        DIALOG_BACKGROUND_COLOR = Theme.argb(0.65f, 0, 0, 0);
        DIALOG_BORDER_COLOR = black;
        GAME_BACKGROUND_COLOR = black;
        GAME_BOLD_BORDER_COLOR = white;
        GAME_FIELD_BACKGROUND_COLOR = black;
        MORE_PUZZLE_ITEM_BORDER_COLOR = white;
        MORE_PUZZLES_TEXT_COLOR = white;
        SIGNIN_BUTTON_BORDER_COLOR = Color.rgb(255, 106, 0);
        VERSION_TEXT_COLOR = -7829368;
        GAMEFIELD_HEADERS_TEXT = white;
        // Completed headers and found ships fade to grey (85,85,85), which sits closer to the
        // black background; the light set uses (204,204,204) against white.
        GAMEFIELD_HEADERS_TEXT_DONE = Color.rgb(85,85,85);
        SHIPSFIELD_SHIP_NOTFOUND = white;
        SHIPSFIELD_SHIP_FOUND = Color.rgb(85,85,85);
        // Both water tones are the light-theme ones minus 50 per channel: 127,179,197 becomes
        // 77,129,147 and 179,212,224 becomes 129,162,174.
        GAMEFIELD_WATER_INITIAL = Color.rgb(77, 129, 147);
        GAMEFIELD_WATER = Color.rgb(129,162,174);
    }

    /**
     * Packs four floats in 0..1 into one ARGB int. Each is scaled to 0..255, rounded by adding 0.5
     * before truncation, and shifted to bits 24, 16, 8 and 0. A channel stays within its own 8
     * bits only while its input stays within 0..1.
     */
    public static int argb(float alpha, float red, float green, float blue) {
        return ((int) (alpha * 255.0f + 0.5f) << 24) | ((int) (red * 255.0f + 0.5f) << 16)
                | ((int) (green * 255.0f + 0.5f) << 8) | (int) (blue * 255.0f + 0.5f);
    }
}
