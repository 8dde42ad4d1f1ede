package com.uc.infoflow.yunos.business.guide;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.Settings;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

/**
 * A hint shown once, the first time its moment comes, and gone after a few seconds. Its kind
 * (type) says where: 1 the end of an article and 2 the last picture (a swipe from the left goes
 * back), 4 the video player (a sideways slide seeks).
 */
public final class GuideView extends TextView {
    static final long SHOW_MILLIS = 3000L;
    final int type;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0.0f).setDuration(300L).start();
        }
    };

    GuideView(Context context, int type) {
        super(context);
        this.type = type;
        setText(ResourceUtil.getString(type == 4 ? R.string.guide_video_seek : R.string.guide_swipe_back));
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        refreshTheme();
    }

    public final View getView() {
        return this;
    }

    public final void refreshTheme() {
        setTextColor(ThemeManager.getInstance().theme.getColor("default_white"));
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_50_black"));
    }

    public final void onThemeChanged() {
        refreshTheme();
    }

    /** The moment of the hint has come (for what: an url, a picture; unused): shows it, once. */
    public final void show(Object what) {
        String key = "guide_shown_" + type;
        if (Settings.getBoolean(key, false)) {
            return;
        }
        Settings.setBoolean(key, true);
        setAlpha(1.0f);
        setVisibility(View.VISIBLE);
        postDelayed(hide, SHOW_MILLIS);
    }

    public final void update(Object what) {
        show(what);
    }

    public final void onReadToEnd(String url) {
        show(url);
    }
}
