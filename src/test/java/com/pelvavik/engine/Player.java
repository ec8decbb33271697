/*
 * Helper that tests use to play the app like a person. start and opened build activities through
 * Robolectric and set them up; returnTo and back end them. The tap and drag methods dispatch
 * MotionEvents to the ScreenView and then run the main looper, so every action's posted work has
 * run before the next assertion. onScreen maps a component's own units to view pixels through each
 * parent's client offset and scale, and the component-based tap and find rest on it. render and
 * shows read back what is drawn. store and stored use the SharedPreferences file the app reads as
 * localStorage.
 */
package com.pelvavik.engine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelvavik.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

/**
 * Drives the app as a player does: launches MainActivity, taps and drags with MotionEvents on its
 * ScreenView, presses Back, and follows the activities a screen opens.
 */
public class Player {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * The ScreenView is taken as the first child of the activity's content view.
     */
    public final ScreenView view;

    Player(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        // Posted main-looper work runs before the view is looked up.
        idle();
        view = (ScreenView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static Player start() {
        // setup() takes the activity through create, start and resume, so it is visible and takes
        // input.
        return new Player(Robolectric.buildActivity(MainActivity.class).setup());
    }

    public static void store(String key, String value) {
        // commit() writes at once, so the value is in place before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("localStorage", 0).edit().putString(key, value).commit();
    }

    public static String stored(String key) {
        // Gives null for a key that was never stored or has been removed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("localStorage", 0).getString(key, null);
    }

    public static void idle() {
        // Robolectric's main looper runs posted tasks only when idled, so every input method ends
        // by calling this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Screen screen() {
        return view.currentScreen;
    }

    /**
     * The activity this one asked to open, started and shown over this one, which stops.
     */
    public Player opened() {
        // Takes the oldest intent this activity started and removes it from the queue, so each
        // started activity can be followed only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The current activity is paused and stopped, as happens when another activity covers it,
        // before the new one is set up from the intent.
        controller.pause().stop();
        return new Player(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    /**
     * Ends this activity, as Back does once it has finished, and shows the one under it again.
     */
    public void returnTo(Player under) {
        controller.pause().stop().destroy();
        // restart, start, resume is the order in which a stopped activity comes back into view.
        under.controller.restart().start().resume();
        idle();
    }

    public void back() {
        // Both key down and key up are sent, so the activity sees a whole key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same; x and y are view pixels.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x, float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        // Ten evenly spaced moves, the last at toY. For example, drag(100, 460, -100000) moves
        // first to 460 + (-100460) * 1 / 10 = -9586.
        for (int step = 1; step <= 10; step++) touch(MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10);
        touch(MotionEvent.ACTION_UP, x, toY);
    }

    /**
     * A point of a component, given in its own units, in the ScreenView's pixels.
     */
    public float[] onScreen(Component component, float x, float y) {
        boolean isPortrait = view.isPortrait;
        for (Component c = component; c.parent != null; c = c.parent) {
            // Each step maps the point into the parent's units: the parent's client offset plus
            // (the child's left + x) times the parent's scale. For example, the child at left 380
            // in a panel of scale 0.5 and client left 0 maps x 0 to 190. The loop stops at the
            // root, whose units are taken as view pixels.
            x = c.parent.getClientLeft(isPortrait) + (c.getComputedLeft(isPortrait) + x) * c.parent.getScale(isPortrait);
            y = c.parent.getClientTop(isPortrait) + (c.getComputedTop(isPortrait) + y) * c.parent.getScale(isPortrait);
        }
        return new float[]{x, y};
    }

    public void tap(Component component) {
        // Taps the component's centre, half its computed width and height in its own units.
        float[] point = onScreen(component, component.getComputedWidth(view.isPortrait) / 2f, component.getComputedHeight(view.isPortrait) / 2f);
        tap(point[0], point[1]);
    }

    /**
     * The last-added visible component on the screen that matches, searched depth first.
     */
    @SuppressWarnings("unchecked")
    public <T extends Component> T find(Class<T> type, Predicate<T> match) {
        // The cast is unchecked, but the isInstance test ahead of it makes sure that match only
        // sees components of the type.
        return (T) find(screen().root, c -> type.isInstance(c) && match.test((T) c));
    }

    static Component find(Component component, Predicate<Component> match) {
        // Children are searched from last to first, so the last-added one, drawn on top, is found
        // first. An invisible child hides its whole subtree. A child is tested before its
        // descendants, and null is returned when nothing matches.
        for (int i = component.children.size() - 1; i >= 0; i--) {
            Component child = component.children.get(i);
            if (!child.isVisible()) continue;
            if (match.test(child)) return child;
            Component found = find(child, match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * What the ScreenView shows now; needs @GraphicsMode(NATIVE).
     */
    public Bitmap render() {
        // With ARGB_8888, getPixel gives full colour ints that compare directly with constants
        // such as 0xFF000000.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether any pixel within radius of a point of the screen has the colour.
     */
    public boolean shows(float[] point, int radius, int color) {
        Bitmap bitmap = render();
        // The area searched is a square of side 2 * radius + 1 around the point, not a circle.
        for (int x = (int) point[0] - radius; x <= point[0] + radius; x++) {
            for (int y = (int) point[1] - radius; y <= point[1] + radius; y++) {
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }

    public Button button(Strings text) {
        // Compares each button's text with the localised string for the key; gives null if no
        // visible button has it.
        return find(Button.class, b -> b.text.equals(AppResources.getString(text)));
    }
}
