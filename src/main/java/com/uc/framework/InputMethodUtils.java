package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. Callers name each call in several ways; each hands on to
 * one body.
 */
public final class InputMethodUtils {
    private InputMethodUtils() {
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Gives the view focus and opens the keyboard for it. */
    public static void showInput(Context context, View view) {
        view.requestFocus();
        manager(context).showSoftInput(view, 0);
    }

    public static void fireInputMethod(Context context, View view) {
        showInput(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Closes the keyboard of the activity's focused view; without an activity, nothing. */
    public static void hideInput(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                hideSoftInput(context, focus);
            }
        }
    }
}
