/*
 * Click handler for CenterHintView's resume button: every click forwards event 10006 to the
 * owner's EventHandler with no arguments.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.view.View;

/**
 * 中心播放按钮点击处理
 */
final class CenterClickListener implements View.OnClickListener {
    final CenterHintView owner;
    
    CenterClickListener(CenterHintView owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.handleEvent(10006, null, null);
    }
}
