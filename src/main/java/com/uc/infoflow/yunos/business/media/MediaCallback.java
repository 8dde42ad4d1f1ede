package com.uc.infoflow.yunos.business.media;

import android.view.View;

/**
 * 实现类同时是一个 View
 */
public interface MediaCallback {
    /**
     * Implementations must also be Views, because isLandscapeView casts the callback to View.
     * Implementations take the call under one of the names below; each hands on to the next.
     */
    default void onAction(long mode, View view, int errorCode) {
        onItemEvent(mode, view, errorCode);
    }

    default void onItemEvent(long mode, View view, int errorCode) {
        onItemAction(mode, view, errorCode);
    }

    default void onItemAction(long mode, View view, int errorCode) {
        onItemClick(mode, view, errorCode);
    }

    default void onItemClick(long mode, View view, int errorCode) {
    }

    /** Puts the view over the player of the channel, at the index. */
    default void addOverlay(long channelId, View overlay, int index) {
        onAction(channelId, overlay, index);
    }
}
