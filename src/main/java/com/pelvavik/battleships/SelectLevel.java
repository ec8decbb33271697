/*
 * Shows six difficulty buttons on a themed full-screen panel under a header. Pressing a button
 * stores the chosen difficulty key and its display title in host local storage, then opens the
 * Levels screen. Each button carries two position rectangles, which give a one-column and a
 * two-column arrangement. The constructor also keeps a count of run days in local storage. Back,
 * from the header or the system, closes the activity.
 */
package com.pelvavik.battleships;

import com.pelvavik.engine.AndroidUtils;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.CenteredFixedDesignPanel;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.uHost;

public class SelectLevel extends Screen {

    public SelectLevel(ScreenView scr, uHost host) {
        super(scr, host);

        FixedDesignPanel parent = new FixedDesignPanel(480, 700, 700, 480);
        parent.setLeft(0);
        parent.setTop(0);
        parent.setRight(0);
        parent.setBottom(0);
        parent.setBackgroundColor(App.theme.RULESCREEN_BACKGROUND_COLOR);
        AddChild(parent);

        // The buttons are added to this inner centered panel, not to parent directly.
        CenteredFixedDesignPanel centeredPanel = new CenteredFixedDesignPanel(480, 700, 700, 480);
        centeredPanel.setLeft(0);
        centeredPanel.setTop(0);
        centeredPanel.setRight(0);
        centeredPanel.setBottom(0);
        parent.AddChild(centeredPanel);

        // The first rectangle set stacks all six buttons in one column at x 40, with y going from
        // 90 to 590 in steps of 100. The second set splits them into two columns, x 10 for diff1
        // to diff3 and x 365 for diff4 to diff6, at y 120, 230 and 340.
        Button dif1 = new Button(AppResources.getString(Strings.level1_diff), new int[][]{{40, 90, 400, 60}, {10, 120, 320, 60}}, () -> {
            // The choice is not passed to OpenActivity. The diff key and its localized title are
            // written to storage first, so they are already stored when Levels opens.
            host.localStorage_setStringItem("currentDiff", "diff1");
            host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level1_diff));
            host.OpenActivity(Levels.class);
        });
        dif1.setFont(AppResources.getFont(Fonts.russo));
        dif1.setBackgroundColor(App.theme.MENU_BUTTON_BACKGROUND_COLOR);
        dif1.setTextColor(App.theme.MENU_BUTTON_TEXT_COLOR);
        dif1.setBorderColor(App.theme.MENU_BUTTON_BORDER_COLOR);
        centeredPanel.AddChild(dif1);

        // Same steps as dif1; only the title string, the diff key and the two rectangles differ,
        // so a change to the shared steps must be repeated in all six lambdas.
        Button dif2 = new Button(AppResources.getString(Strings.level2_diff), new int[][]{{40, 190, 400, 60}, {10, 230, 320, 60}}, () -> {
            host.localStorage_setStringItem("currentDiff", "diff2");
            host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level2_diff));
            host.OpenActivity(Levels.class);
        });
        dif2.setFont(AppResources.getFont(Fonts.russo));
        dif2.setBackgroundColor(App.theme.MENU_BUTTON_BACKGROUND_COLOR);
        dif2.setTextColor(App.theme.MENU_BUTTON_TEXT_COLOR);
        dif2.setBorderColor(App.theme.MENU_BUTTON_BORDER_COLOR);
        centeredPanel.AddChild(dif2);

        Button dif3 = new Button(AppResources.getString(Strings.level3_diff), new int[][]{{40, 290, 400, 60}, {10, 340, 320, 60}}, () -> {
            host.localStorage_setStringItem("currentDiff", "diff3");
            host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level3_diff));
            host.OpenActivity(Levels.class);
        });
        dif3.setFont(AppResources.getFont(Fonts.russo));
        dif3.setBackgroundColor(App.theme.MENU_BUTTON_BACKGROUND_COLOR);
        dif3.setTextColor(App.theme.MENU_BUTTON_TEXT_COLOR);
        dif3.setBorderColor(App.theme.MENU_BUTTON_BORDER_COLOR);
        centeredPanel.AddChild(dif3);

        // From dif4 on, the second rectangle switches to the x 365 column and restarts at y 120,
        // mirroring dif1 to dif3.
        Button dif4 = new Button(AppResources.getString(Strings.level4_diff), new int[][]{{40, 390, 400, 60}, {365, 120, 320, 60}}, () -> {
            host.localStorage_setStringItem("currentDiff", "diff4");
            host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level4_diff));
            host.OpenActivity(Levels.class);
        });
        dif4.setFont(AppResources.getFont(Fonts.russo));
        dif4.setBackgroundColor(App.theme.MENU_BUTTON_BACKGROUND_COLOR);
        dif4.setTextColor(App.theme.MENU_BUTTON_TEXT_COLOR);
        dif4.setBorderColor(App.theme.MENU_BUTTON_BORDER_COLOR);
        centeredPanel.AddChild(dif4);

        Button dif5 = new Button(AppResources.getString(Strings.level5_diff), new int[][]{{40, 490, 400, 60}, {365, 230, 320, 60}}, () -> {
            host.localStorage_setStringItem("currentDiff", "diff5");
            host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level5_diff));
            host.OpenActivity(Levels.class);
        });
        dif5.setFont(AppResources.getFont(Fonts.russo));
        dif5.setBackgroundColor(App.theme.MENU_BUTTON_BACKGROUND_COLOR);
        dif5.setTextColor(App.theme.MENU_BUTTON_TEXT_COLOR);
        dif5.setBorderColor(App.theme.MENU_BUTTON_BORDER_COLOR);
        centeredPanel.AddChild(dif5);

        Button dif6 = new Button(AppResources.getString(Strings.level6_diff), new int[][]{{40, 590, 400, 60}, {365, 340, 320, 60}}, () -> {
            host.localStorage_setStringItem("currentDiff", "diff6");
            host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level6_diff));
            host.OpenActivity(Levels.class);
        });
        dif6.setFont(AppResources.getFont(Fonts.russo));
        dif6.setBackgroundColor(App.theme.MENU_BUTTON_BACKGROUND_COLOR);
        dif6.setTextColor(App.theme.MENU_BUTTON_TEXT_COLOR);
        dif6.setBorderColor(App.theme.MENU_BUTTON_BORDER_COLOR);
        centeredPanel.AddChild(dif6);

        // The header is added to parent after the centered panel and shares its background color.
        // Its back control is sent to onBackPressed, as on the rules screen.
        Header hdr = new Header(AppResources.getString(Strings.select_level_title), App.theme.RULESCREEN_BACKGROUND_COLOR);
        hdr.setLeft(0);
        hdr.setTop(0);
        hdr.setRight(0);
        hdr.setHeight(60);
        hdr.onBackPressed(() -> {
            onBackPressed();
        });
        parent.AddChild(hdr);

        // This counts days on which the screen was opened, not the number of openings. Today's
        // date in yyyy-MM-dd form is compared with the last stored date, and only on a mismatch is
        // the date saved and the counter raised.
        String lastrun = host.localStorage_getStringItem("BATTLESHIPS_LAST_RUN_TIMESTAMP");
        String curr = host.GetCurrentTimeFormated("yyyy-MM-dd");
        if (!AndroidUtils.objectEquals(curr, lastrun)) {
            host.localStorage_setStringItem("BATTLESHIPS_LAST_RUN_TIMESTAMP", curr);
            // Example: with a stored counter of 4, the first opening on a new day stores 5; later
            // openings that day compare equal and leave it at 5.
            int runCounter = host.localStorage_getIntItem("BATTLESHIPS_APP_RUN_DAYS_COUNTER");
            host.localStorage_setIntItem("BATTLESHIPS_APP_RUN_DAYS_COUNTER", runCounter + 1);
        }

        // Passes false, so this screen does not ask the host to keep the display on.
        host.KeepScreenOn(false);
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity; it does not store or reset any difficulty choice.
        host.CloseActivity();
    }

}
