package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows views as windows of their own through the system window manager, over the activity.
 * Callers name each call in several ways; each hands on to one body.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    private static WindowManager systemManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Adds the view as a window; a view already shown takes the given params instead. */
    public static void addView(Context context, View view, WindowManager.LayoutParams params) {
        if (view.getParent() != null) {
            systemManager(context).updateViewLayout(view, params);
        } else {
            systemManager(context).addView(view, params);
        }
    }

    public static void addWindow(Context context, View view, WindowManager.LayoutParams params) {
        addView(context, view, params);
    }

    public static void updateWindow(Context context, View view, WindowManager.LayoutParams params) {
        addView(context, view, params);
    }

    /** Takes the view's window away; a view not shown is left alone. */
    public static void removeView(Context context, View view) {
        if (view.getParent() != null) {
            systemManager(context).removeView(view);
        }
    }

    public static void removeWindow(Context context, View view) {
        removeView(context, view);
    }

    /** Detaches the keyboard from the view's window (a page that leaves or gives way closes it). */
    public static void detach(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodUtils.hideSoftInput(context, view);
    }
}
