/*
 * Enlarges a view's touchable area by posting TouchExpandTask to its parent. The task therefore
 * runs after the pending layout pass, once the view's hit rect is known.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TouchAreaUtil {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss",
                                                                      Locale.getDefault());

    public static void expandTouchArea(final View view, final int expandLeft, final int expandTop,
                                       final int expandRight, final int expandBottom) {
        // Without a parent nothing happens. The task constructor takes top and bottom before left
        // and right, so the arguments are reordered when it is built.
        if (view.getParent() != null) {
            ((View) view.getParent()).post(new TouchExpandTask(view, expandTop, expandBottom,
                                                               expandLeft, expandRight));
        }
    }
}
