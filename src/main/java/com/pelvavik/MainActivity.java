/*
 * An Android activity whose whole content is one ScreenView, with lifecycle events passed on to
 * it. The flag raised in startActivity is read once in onRestart, which clears it before calling
 * ReloadActivity, so a restart for any other reason leaves the screen as it is. onDestroy tells
 * the current screen before the activity itself is torn down.
 */
package com.pelvavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvavik.engine.ScreenView;

/**
 * Shows one screen in a ScreenView: the one named in the intent that opened it, else the main
 * menu.
 */
public class MainActivity extends Activity {

    ScreenView screenView;
    /**
     * Set when this activity opens another, so that coming back to it rebuilds its screen.
     */
    boolean openedActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenView = new ScreenView(this);
        setContentView(screenView);
    }

    @Override
    public void startActivity(Intent intent) {
        openedActivity = true;
        super.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (openedActivity) {
            openedActivity = false;
            screenView.host.ReloadActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling, which would finish the activity, is not called; the ScreenView
        // decides what Back does.
        screenView.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        screenView.currentScreen.onDestroy();
        super.onDestroy();
    }
}
