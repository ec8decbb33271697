/*
 * Repeats an action on the main thread: Start cancels any earlier chain and posts a Runnable that
 * re-posts itself, and Stop removes the pending post.
 */
package com.pelvavik.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls an action on the UI thread every interval until Stop.
 */
public class IntervalTimer {

    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable tick;

    public void Start(final long milliseconds, final ActionVoid action) {
        Stop();
        tick = new Runnable() {
            @Override
            public void run() {
                action.Invoke();
                // The next delay starts after the action has run, so calls drift by the action's
                // own run time, and the first call comes one interval after Start.
                handler.postDelayed(this, milliseconds);
            }
        };
        handler.postDelayed(tick, milliseconds);
    }

    public void Stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
