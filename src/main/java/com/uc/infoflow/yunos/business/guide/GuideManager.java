package com.uc.infoflow.yunos.business.guide;

import android.content.Context;

import com.uc.base.util.temp.StatsRecorder;

/**
 * The hints the app gives about its own use: the video tab is pointed out (its tip and its red
 * dot) until it has been opened once; lastClickTime is when it was last opened (the caller keeps
 * it under sp_key_click_video_tab_last_time).
 */
public final class GuideManager {
    private static GuideManager instance;
    public long lastClickTime;

    private GuideManager() {
        lastClickTime = StatsRecorder.getLong("sp_key_click_video_tab_last_time", 0L);
    }

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    /** The hint of a kind (see GuideView) for the context. */
    public static GuideView create(Context context, int type) {
        return new GuideView(context, type);
    }

    public static GuideView createGuide(Context context, int type) {
        return create(context, type);
    }

    public static GuideView createGuideView(Context context, int type) {
        return create(context, type);
    }

    public final boolean shouldShowVideoTabGuide() {
        return lastClickTime <= 0;
    }

    public final boolean shouldShowRedDot() {
        return shouldShowVideoTabGuide();
    }

    public final boolean getRedDotInfo() {
        return shouldShowRedDot();
    }

    /** Milliseconds since the video tab was last opened; -1 when it never was. */
    public final long getVideoTabClickInterval() {
        return lastClickTime <= 0 ? -1L : System.currentTimeMillis() - lastClickTime;
    }
}
