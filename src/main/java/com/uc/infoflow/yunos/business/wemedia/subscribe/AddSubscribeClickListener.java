/*
 * Forwards a tap on the title bar's add button to the title view's listener as action 2, with no
 * bundles.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.view.View;

final class AddSubscribeClickListener implements View.OnClickListener {
    final SubscribeTitleView subscribeTitleView;

    AddSubscribeClickListener(SubscribeTitleView subscribeTitleView) {
        this.subscribeTitleView = subscribeTitleView;
    }

    @Override
    public final void onClick(View view) {
        this.subscribeTitleView.listener.onAction(2, null, null);
    }
}
