/*
 * Tapping the tip collapses it with the reverse animation, then sends action 55 with no bundles to
 * the tips view's listener.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.view.View;

final class UpdateTipsClickListener implements View.OnClickListener {
    final UpdateTipsView tipsView;

    UpdateTipsClickListener(UpdateTipsView updateTipsView) {
        this.tipsView = updateTipsView;
    }

    @Override
    public final void onClick(View view) {
        this.tipsView.hide();
        this.tipsView.listener.onAction(55, null, null);
    }
}
