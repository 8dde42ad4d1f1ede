/*
 * Sends action 59 with no bundles to the educate view's listener when its image is tapped, the
 * same action the button sends.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.view.View;

final class EducateImageClickListener implements View.OnClickListener {
    final EducateView educateView;

    EducateImageClickListener(EducateView educateView) {
        this.educateView = educateView;
    }

    @Override
    public final void onClick(View view) {
        this.educateView.listener.onAction(59, null, null);
    }
}
