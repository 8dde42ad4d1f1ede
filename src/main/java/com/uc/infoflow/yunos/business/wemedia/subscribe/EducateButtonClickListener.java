/*
 * Sends action 59 with no bundles to the educate view's listener when its button is tapped. The
 * image listener sends the same action.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.view.View;

final class EducateButtonClickListener implements View.OnClickListener {
    final EducateView educateView;

    EducateButtonClickListener(EducateView educateView) {
        this.educateView = educateView;
    }

    @Override
    public final void onClick(View view) {
        this.educateView.listener.onAction(59, null, null);
    }
}
