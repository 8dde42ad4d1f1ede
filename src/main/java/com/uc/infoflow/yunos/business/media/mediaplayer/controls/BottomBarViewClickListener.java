/*
 * Turns clicks on the bottom bar's views into events for the owning BottomBarView's listener,
 * chosen by the clicked view's id, so one instance can serve several views.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.view.View;

/**
 * 底部bar点击事件监听
 */
final class BottomBarViewClickListener implements View.OnClickListener {
    final BottomBarView owner;
    
    BottomBarViewClickListener(BottomBarView owner){
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        // Ids other than 11 and 13 reach default and do nothing; both handled cases call
        // owner.listener, which must be set before the first click.
        switch (view.getId()) {
            case 11:
                // 点击播放暂停
                owner.listener.handleEvent(10001, null, null);
            break;
            case 13:
                // 点击全屏切换
                owner.listener.handleEvent(10002, null, null);
            break;
            default:
            break;
        }
    }
    
}
