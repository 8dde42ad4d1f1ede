package com.uc.base.system.state;

import com.uc.base.util.temp.StatsRecorder;
import com.uc.session.SessionNotifier;

/**
 * The app's process-wide state.
 */
public final class AppState {
    /** The app's data directory, set as the application starts. */
    public static String dataDir;
    /** True while the main activity is in the foreground. */
    public static boolean sForeground;
    /** Set once sForeground has been recorded. */
    public static boolean hasForegroundInfo;
    public static boolean sActivityCreated;
    public static boolean sInitFinished;
    public static int sTouchSlop;
    public static boolean isVideoTabActive;

    public static void setBoolean(String key, boolean value) {
        StatsRecorder.setBoolean(key, value);
    }

    public static void onAccountChanged() {
        SessionNotifier.notifyAccountChanged();
    }
}
