/*
 * Receives the bottom bar's state callbacks and drops every one; it only holds its owning view, so
 * the bar can register it where a callback is required.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;

/**
 * 底部bar状态事件监听，不做任何处理
 */
final class BottomBarViewEventListener implements EventCallback {
    final BottomBarView owner;
    
    BottomBarViewEventListener(BottomBarView owner){
        this.owner = owner;
    }
    
    @Override
    public final void onEventReceived(int id, Object state) {
    }
}
