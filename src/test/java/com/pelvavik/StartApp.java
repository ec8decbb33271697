/*
 * Starts the app headless and writes one frame as a PNG: Player.start launches the app, render
 * draws the current screen into a Bitmap, and save writes that bitmap and prints its size.
 */
package com.pelvavik;

import android.graphics.Bitmap;

import com.pelvavik.engine.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not a test: the README's start command. It launches MainActivity under Robolectric and saves
 * what its screen shows to target/screen.png. Surefire leaves it out unless asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Player app = Player.start();
        save(app, "target/screen.png");
    }

    static void save(Player app, String file) throws IOException {
        Bitmap bitmap = app.render();
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException; PNG is lossless, so the quality value of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
