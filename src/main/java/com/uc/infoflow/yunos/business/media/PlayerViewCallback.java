package com.uc.infoflow.yunos.business.media;

import android.view.View;

/**
 * 播放view的回调接口
 */
public interface PlayerViewCallback {
    /**
     * 收到事件; an implementation may take it under onPlayerEvent instead.
     * 
     * @param type 事件类型
     * @param data 事件数据
     */
    default void onEvent(int type, Object data) {
        onPlayerEvent(type, data);
    }

    default void onPlayerEvent(int type, Object data) {
    }

    /**
     * 当播放view已经附着时回调: the view is shown as the card's custom view (showCustomView).
     * 
     * @param view 播放的view
     */
    default void onViewAttached(View view) {
        showCustomView(view);
    }

    /** The player view goes into the card; a card may take it under setCustomView instead. */
    default void showCustomView(View view) {
        setCustomView(view);
    }

    default void setCustomView(View view) {
        attachView(view);
    }

    void attachView(View view);

    /**
     * 停止播放: the card shows its play button again (showPlayButton).
     */
    default void onStop() {
        showPlayButton();
    }

    /** A card may take this under restoreControls instead. */
    default void showPlayButton() {
        restoreControls();
    }

    default void restoreControls() {
        pausePlayback();
    }

    void pausePlayback();

    /**
     * VideoPlayerManager never calls this; it uses only onStop, onEvent and onViewAttached. The
     * player's media was reset (onMediaReset).
     */
    default void onRelease() {
        onMediaReset();
    }

    default void onMediaReset() {
    }
}
