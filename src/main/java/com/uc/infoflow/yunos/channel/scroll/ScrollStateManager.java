package com.uc.infoflow.yunos.channel.scroll;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds image loading back while a list flings and lets it go on when the list comes to rest.
 */
public final class ScrollStateManager {
    private static final ScrollStateManager sInstance = new ScrollStateManager();
    private boolean paused;

    public static ScrollStateManager getInstance() {
        return sInstance;
    }

    public final void onFling(AbsListView listView) {
        if (!paused && ImageLoader.getInstance().isInited()) {
            paused = true;
            ImageLoader.getInstance().pause();
        }
    }

    public final void onScrollIdle(AbsListView listView) {
        if (paused) {
            paused = false;
            ImageLoader.getInstance().resume();
        }
    }
}
