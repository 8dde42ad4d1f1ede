/*
 * Reacts to the dim animation on VideoOverlay's info bar. When it starts, the overlay's controls
 * are disabled. When it ends, STATE_HIDE becomes STATE_PREPARE, a fixed background is set and
 * action 400 is reported with KEY_FAVORITE true.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.graphics.Color;
import android.view.animation.Animation;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class DimAnimationListener implements Animation.AnimationListener {

    final VideoOverlay owner;

    DimAnimationListener(VideoOverlay overlay) {
        owner = overlay;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Animation.cancel() also calls this end callback, so a cancelled dim reaches this point
        // too; only a state still at STATE_HIDE is advanced.
        if (owner.state == PlayState2.STATE_HIDE) {
            owner.state = PlayState2.STATE_PREPARE;
        }
        owner.setBackgroundColor(Color.parseColor("#F2151515"));
        EventBundle evtBundle = EventBundle.obtain();
        evtBundle.put(EventKeys.KEY_FAVORITE, true);
        owner.callback.handleAction(400, evtBundle, null);
        evtBundle.recycle();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.setControlsEnabled(false);
    }
}
