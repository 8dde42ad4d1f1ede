/*
 * Sends event 10016 to the error view's handler when the action text is clicked.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.view.View;

final class ErrorTipsClickListener implements View.OnClickListener {
    final ErrorTipsView tipsView;

    ErrorTipsClickListener(ErrorTipsView errorTipsView) {
        this.tipsView = errorTipsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.tipsView.listener.handleEvent(10016, null, null);
    }
}
