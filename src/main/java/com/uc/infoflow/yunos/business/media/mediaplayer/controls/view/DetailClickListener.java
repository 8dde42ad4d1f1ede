/*
 * Click handler for the ad detail text: sends event 10048 with no parameters to the owning view's
 * listener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    final AdVideoDetailView owner;

    DetailClickListener(AdVideoDetailView own) {
        this.owner = own;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.handleEvent(10048, null, null);
    }
}
