/*
 * Click handler for the share button: sends event 10054 with no parameters to the owning view's
 * listener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final AdVideoDetailView owner;

    ShareClickListener(AdVideoDetailView ownerView) {
        this.owner = ownerView;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.handleEvent(10054, null, null);
    }
}
