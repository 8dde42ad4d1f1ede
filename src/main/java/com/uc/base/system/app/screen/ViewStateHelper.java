package com.uc.base.system.app.screen;

import android.view.Window;
import android.view.WindowManager;

import com.uc.base.system.app.AppContextHolder;

public final class ViewStateHelper {
    /**
     * Leaves the full screen a custom view (a page's video) put the window in.
     */
    public static void reset() {
        Window window = AppContextHolder.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
