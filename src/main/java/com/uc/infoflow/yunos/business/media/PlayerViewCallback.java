package com.uc.infoflow.yunos.business.media;

import android.view.View;

/**
 * 播放view的回调接口
 */
public interface PlayerViewCallback {

    /**
     * 收到事件
     * 
     * @param type 事件类型
     * @param data 事件数据
     */
    void onEvent(int type, Object data);

    /**
     * 当播放view已经附着时回调
     * 
     * @param view 播放的view
     */
    void onViewAttached(View view);

    /**
     * 停止播放
     */
    void onStop();

    /**
     * VideoPlayerManager never calls this; it uses only onStop, onEvent and onViewAttached.
     */
    void onRelease();
}
