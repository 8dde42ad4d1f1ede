/*
 * Static shortcuts to the app's other system helpers for install state, orientation, network,
 * status bar and bitmap saving; each method forwards one call and keeps no state.
 */
package com.uc.base.system;

import android.content.Context;
import android.graphics.Bitmap;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;

public final class SystemUtil {
    public static boolean isFirstRun(Context context) {
        return InstallState.isFirstInstall(context);
    }

    public static int getOrientation() {
        return DensityUtil.getOrientation();
    }

    public static String getNetworkType() {
        return NetworkUtil.getNetworkType();
    }

    public static boolean isReady() {
        return NetworkUtil.isNetworkConnected();
    }

    /**
     * Returns the height cached by SystemTimeUtils.initialize when set, else reads the system
     * dimen through mContext, so AppContextHolder must be set first.
     */
    public static int getStatusBarHeight() {
        return SystemTimeUtils.getStatusBarHeight(AppContextHolder.mContext);
    }

    /**
     * Also true while mContext is no activity, since isFullScreenMode then finds no window.
     */
    public static boolean hasStatusBar() {
        return !SystemTimeUtils.isFullScreenMode();
    }

    public static boolean isTransparentStatusBar() {
        return SystemBarHelper.isStatusBarTransparent();
    }

    public static String saveBitmap(Bitmap bitmap) {
        return ImageStorage.saveBitmap(bitmap, false);
    }
}
