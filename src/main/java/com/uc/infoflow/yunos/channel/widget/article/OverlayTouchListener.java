/*
 * Any touch on VideoOverlay's touchOverlay asks for STATE_SHOW. Returning false means this
 * listener never consumes the event.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.MotionEvent;
import android.view.View;

final class OverlayTouchListener implements View.OnTouchListener {
    final VideoOverlay owner;

    OverlayTouchListener(VideoOverlay overlay) {
        owner = overlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        owner.setState(PlayState2.STATE_SHOW);
        return false;
    }
}
