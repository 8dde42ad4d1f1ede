package com.uc.base.system;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.uc.base.system.app.AppContextHolder;

/**
 * The status bar and other system UI of the activity's window. In immersive mode the app draws
 * under a see-through status bar.
 */
public final class SystemBarHelper {
    private static boolean sImmersive;

    /** Drawing under the status bar needs Android 4.4. */
    public static boolean isImmersiveSupported(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void enableImmersive(Window window) {
        sImmersive = true;
        applyImmersive(window);
    }

    private static void applyImmersive(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Applies immersive mode again to the activity's window, as after its UI was reset. */
    public static void refreshSystemUi() {
        Window window = AppContextHolder.getWindow();
        if (sImmersive && window != null) {
            applyImmersive(window);
        }
    }

    public static void update(boolean force) {
        refreshSystemUi();
    }

    public static boolean isImmersiveModeEnabled() {
        return sImmersive;
    }

    public static boolean isImmersiveStatusBar() {
        return isImmersiveModeEnabled();
    }

    public static boolean hasStatusBarOffset() {
        return isImmersiveModeEnabled();
    }

    /** Fully see-through, not only translucent: immersive mode on Android 5.0 and later. */
    public static boolean isStatusBarTransparent() {
        return sImmersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight() {
        return SystemTimeUtils.getStatusBarHeight(AppContextHolder.mContext);
    }

    public static boolean isFullScreen() {
        return SystemTimeUtils.isFullScreenMode();
    }

    /** Dark status bar icons over a light page (Android 6.0 and later). */
    public static void setLightMode(boolean light) {
        Window window = AppContextHolder.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setKeepScreenOn(boolean keepOn) {
        Window window = AppContextHolder.getWindow();
        if (window == null) {
            return;
        }
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
