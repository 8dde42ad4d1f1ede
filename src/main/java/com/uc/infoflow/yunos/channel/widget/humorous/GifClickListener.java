/*
 * Tap handler for the GIF card that acts only in the empty state: it starts showing the GIF, then
 * reports action 117 if a listener is set. Taps while loading or loaded do nothing.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;

final class GifClickListener implements View.OnClickListener {

    GifClickListener(HumorousGifView humorousGifView) {
        this.owner = humorousGifView;
    }

    final HumorousGifView owner;

	@Override
    public final void onClick(View v) {
        if (owner.state == GifState.STATE_EMPTY) {
            owner.onShow();
            if (owner.listener != null) {
                owner.listener.handleAction(117, null, null);
            }
        }
    }
}
