/*
 * An Android view that hosts the current Screen. On construction it creates the host and entry
 * screen, then runs the screen's onLoad on a new thread. It forwards size changes and draws each
 * visible component translated and clipped to its computed bounds. Touch events are routed to the
 * screen. Orientation is recomputed from width and height, then passed into each layout, draw and
 * touch call. invalidate works from any thread.
 */
package com.pelvavik.engine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvavik.MainActivity;
import com.pelvavik.battleships.App;

public class ScreenView extends View {

    Context context;
    public MainActivity activity;

    public uHost host;
    public Screen currentScreen;

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null if the chain ends first, and throws ClassCastException if the Activity is not a
     * MainActivity.
     */
    private MainActivity getActivity() {
        for (Context context = getContext(); context instanceof ContextWrapper; ) {
            if (context instanceof Activity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void onBackPressed() {
        if (currentScreen != null) {
            currentScreen.onBackPressed();
        }
    }

    /**
     * The null checks keep an existing host and screen. The host is built first because
     * App.GetEntry needs it to create the screen.
     */
    void init(Context context) {
        activity = getActivity();

        this.context = context;
        if (host == null) {
            host = new uHost(context, activity, this);
        }
        if (currentScreen == null) {
            currentScreen = App.GetEntry(this, host);
        }

    }

    public ScreenView(Context context) {
        super(context);
        init(context);
        // onLoad runs off the UI thread, so any redraw it triggers must go through invalidate,
        // which posts from background threads.
        if (currentScreen != null)
            new Thread(() -> currentScreen.onLoad()).start();
    }

    public ScreenView(Context context, AttributeSet attributes) {
        super(context, attributes);
        init(context);
        if (currentScreen != null)
            new Thread(() -> currentScreen.onLoad()).start();
    }

    boolean isPortrait = true;

    /**
     * Only a strictly wider area counts as landscape; a square, for example 800 × 800, stays
     * portrait.
     */
    void initScreenSizes(int width, int height) {
        isPortrait = true;
        if (width > height) {
            isPortrait = false;
        }
        currentScreen.onSizeChanged(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initScreenSizes(w, h);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);

        // The engine Canvas wrapper is created fresh each frame around Android's canvas.
        Canvas c = new Canvas(canvas);

        c.save();
        c.drawColor(currentScreen.backgroundColor);

        // Components are drawn in list order, so later ones paint over earlier ones.
        for (Component component : currentScreen._components) {
            if (!component.isVisible()) continue;
            // The per-component save and restore keep each translation and clip from carrying over
            // into the next component.
            c.save();

            int left = component.getComputedLeft(isPortrait);
            int top = component.getComputedTop(isPortrait);
            int right = component.getComputedRight(isPortrait);
            int bottom = component.getComputedBottom(isPortrait);

            c.translate(left, top);
            // Clipping happens after the translate, in local coordinates. A component at left 10,
            // top 20, right 110, bottom 70 gets its origin at (10,20) and a 100 × 50 clip.
            c.clipRect(0, 0, right - left, bottom - top);

            component.Draw(c, isPortrait);
            c.restore();
        }

        c.restore();
    }

    private static final float TOUCH_TOLERANCE = 4;
    private float mX, mY;

    private void touch_start(float x, float y) {
        currentScreen.onTouchStart(isPortrait, x, y);
    }

    private void touch_move(float x, float y) {
        currentScreen.onTouchMove(isPortrait, x, y);
    }

    /**
     * After the screen handles the release, any component still holding a touch gets its end at
     * (0,0) and is cleared. The next gesture then starts with no holder.
     */
    private void touch_up(float x, float y) {
        currentScreen.onTouchEnd(isPortrait, x, y);
        if (Component.touchInProgressComponent != null) {
            Component.touchInProgressComponent.onTouchEnd(isPortrait, 0, 0);
            Component.touchInProgressComponent = null;
        }
    }

    // Invalidate directly on the UI thread, otherwise post it there
    @Override
    public void invalidate (){
        // Compares the calling thread with the main looper's thread to decide between a direct and
        // a posted invalidate.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())){
            super.invalidate();
        } else {
            super.postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The action is not masked, so multi-touch pointer events and cancel are ignored here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up(x, y);
                invalidate();
                break;
        }
        // Returning true for every event, including ACTION_DOWN, is what makes Android keep
        // delivering the MOVE and UP events of the gesture.
        return true;
    }
}
