/*
 * Connects screens to Android through a MainActivity, its ScreenView and a private
 * SharedPreferences file. Ints are stored as decimal strings through the string setters. Screens
 * open as new MainActivity instances named by their class, and ReloadActivity swaps the screen in
 * place. httpPost works on its own thread and answers through callbacks on that same thread.
 */
package com.pelvavik.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.pelvavik.MainActivity;
import com.pelvavik.battleships.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What a screen asks of the app around it: local storage, opening and closing screens, the
 * screen-on flag, the clock and the network. Local storage is one SharedPreferences file that
 * keeps every value as a string, so an item can be written as a string and read as an int.
 */
public class uHost {

    /**
     * The intent extra that names the class of the screen a MainActivity shows.
     */
    public static final String SCREEN_CLASS_EXTRA = "screen";

    MainActivity activity;
    ScreenView screenView;
    SharedPreferences storage;

    public uHost(Context context, MainActivity activity, ScreenView screenView) {
        this.activity = activity;
        this.screenView = screenView;
        // The application context, not the activity, goes into AppResources' static field, so that
        // field never holds on to the activity.
        storage = context.getSharedPreferences("localStorage", Context.MODE_PRIVATE);
        AppResources.context = context.getApplicationContext();
    }

    /**
     * Null when the key is absent.
     */
    public String localStorage_getStringItem(String key) {
        return storage.getString(key, null);
    }

    public void localStorage_setStringItem(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after it already sees the new value.
        storage.edit().putString(key, value).apply();
    }

    public void localStorage_removeItem(String key) {
        storage.edit().remove(key).apply();
    }

    /**
     * 0 when the key is absent.
     */
    public int localStorage_getIntItem(String key) {
        String value = localStorage_getStringItem(key);
        // A stored value that is not a decimal int, such as "abc", makes parseInt throw
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void localStorage_setIntItem(String key, int value) {
        localStorage_setStringItem(key, String.valueOf(value));
    }

    /**
     * Starts a new MainActivity that shows a new screen of the given class.
     */
    public void OpenActivity(Class<? extends Screen> screenClass) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra(SCREEN_CLASS_EXTRA, screenClass.getName()));
    }

    public void CloseActivity() {
        activity.finish();
    }

    /**
     * Replaces the current screen with a new one of the class this activity shows, built from
     * storage.
     */
    public void ReloadActivity() {
        Screen oldScreen = screenView.currentScreen;
        // The new screen is built before the old one's onDestroy runs. It is sized here only when
        // the view already has a width, since a view that has not been laid out yet reports 0.
        screenView.currentScreen = App.GetEntry(screenView, this);
        oldScreen.onDestroy();
        if (screenView.getWidth() > 0) screenView.initScreenSizes(screenView.getWidth(), screenView.getHeight());
        screenView.invalidate();
    }

    /**
     * Sets or clears FLAG_KEEP_SCREEN_ON on the window; callable from any thread.
     */
    public void KeepScreenOn(final boolean keepOn) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it from any
        // other thread, because window flags may only be changed on the UI thread.
        activity.runOnUiThread(() -> {
            if (keepOn) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }

    /**
     * The current local time in the given date pattern, e.g. "yyyy-MM-dd".
     */
    public String GetCurrentTimeFormated(String pattern) {
        // Uses the default locale and time zone; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Stand-in for a sign-in service, which this build has none of: "" means no user.
     */
    public String GetUserUID() {
        return "";
    }

    /**
     * POSTs the bytes on a background thread, then calls onSuccess(status, response) for a 2xx
     * answer, else onError(status, or -1 when no answer came, and the bytes or null). No exception
     * escapes.
     */
    public void httpPost(final String url, final byte[] bytes, final String contentType, final Action2<Integer, byte[]> onSuccess, final Action2<Integer, byte[]> onError) {
        // The thread is started and never joined, so httpPost returns at once, and both callbacks
        // run on this background thread, not on the UI thread.
        new Thread(() -> {
            int status = -1;
            byte[] response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                status = connection.getResponseCode();
                // Codes of 400 and above carry their body on the error stream, which can be null.
                // 3xx bodies are read from the input stream but still go to onError.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    try (InputStream body = in) {
                        ByteArrayOutputStream answer = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int read; (read = body.read(buffer)) != -1; ) answer.write(buffer, 0, read);
                        response = answer.toByteArray();
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                // No answer, or a broken one: reported below with what came.
            }
            // A failure after the status arrived keeps that status and leaves the response null,
            // so a 2xx answer whose body could not be read still reaches onSuccess.
            try {
                if (status >= 200 && status < 300) onSuccess.Invoke(status, response);
                else onError.Invoke(status, response);
            } catch (Exception e) {
                // A failing callback must not end the app.
            }
        }).start();
    }
}
