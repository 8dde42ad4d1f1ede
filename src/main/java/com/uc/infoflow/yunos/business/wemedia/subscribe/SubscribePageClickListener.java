/*
 * Sends action 4 with no bundles through the page's inherited callback when the clicked view is
 * tapped.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.view.View;

public final class SubscribePageClickListener implements View.OnClickListener {
    final SubscribePage page;

    public SubscribePageClickListener(SubscribePage subscribePage) {
        this.page = subscribePage;
    }

    @Override
    public final void onClick(View view) {
        this.page.callback.onAction(4, null, null);
    }
}
