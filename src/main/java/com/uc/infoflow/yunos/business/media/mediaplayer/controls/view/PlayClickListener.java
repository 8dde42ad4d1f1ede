/*
 * Click handler that sends event 10026 with no parameters to the listener of the MiniPlayerView it
 * was built with.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final MiniPlayerView host;

    PlayClickListener(MiniPlayerView hostView) {
        this.host = hostView;
    }

    @Override
    public final void onClick(View v) {
        host.listener.handleEvent(10026, null, null);
    }
}
