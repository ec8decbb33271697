/*
 * Base class for a screen. A root Component holds the screen's components, touch events go
 * straight to the root, and onLoad, onDestroy and onSizeChanged are empty hooks for subclasses to
 * fill.
 */
package com.pelvavik.engine;

import java.util.ArrayList;

/**
 * One screen of the app, shown by a ScreenView. Its components fill a root whose size is the
 * ScreenView's; touches arrive in the ScreenView's pixels and are routed as Component routes them.
 */
public class Screen {

    protected uHost host;
    ScreenView screenView;
    public int backgroundColor = -1;
    final Component root = new Component();
    /**
     * This is the same list object as the root's children, so components added through AddChild
     * appear here without any copying.
     */
    final ArrayList<Component> _components = root.children;

    public Screen(ScreenView screenView, uHost host) {
        this.screenView = screenView;
        this.host = host;
        root.screen = this;
    }

    public void AddChild(Component component) {
        root.AddChild(component);
    }

    public void invalidate() {
        // Redraws go through the view, so a change anywhere on the screen repaints the whole
        // ScreenView.
        screenView.invalidate();
    }

    /**
     * By default Back closes the screen.
     */
    public void onBackPressed() {
        host.CloseActivity();
    }

    public void onLoad() {
    }

    public void onDestroy() {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onTouchStart(boolean isPortrait, float x, float y) {
        root.onTouchStart(isPortrait, x, y);
    }

    public void onTouchMove(boolean isPortrait, float x, float y) {
        root.onTouchMove(isPortrait, x, y);
    }

    public void onTouchEnd(boolean isPortrait, float x, float y) {
        root.onTouchEnd(isPortrait, x, y);
    }
}
