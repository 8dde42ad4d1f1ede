/*
 * Counterpart of the dim listener, for the info bar's undim animation. Controls are disabled while
 * it runs. When it ends, a delayed hide is queued unless playback is complete, controls come back,
 * action 400 reports KEY_FAVORITE false, and STATE_SHOW settles to STATE_PLAY.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.animation.Animation;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class UndimAnimationListener implements Animation.AnimationListener {
    final VideoOverlay owner;

    UndimAnimationListener(VideoOverlay overlay) {
        owner = overlay;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // scheduleHide queues message 1 for 3000 ms later; VideoOverlay.handleMessage turns that
        // message into setState(STATE_HIDE).
        if (owner.state != PlayState2.STATE_COMPLETE) {
            owner.scheduleHide();
        }

        owner.setControlsEnabled(true);

        EventBundle evtBundle = EventBundle.obtain();
        evtBundle.put(EventKeys.KEY_FAVORITE, false);
        owner.callback.handleAction(400, evtBundle, null);
        evtBundle.recycle();
        if (owner.state == PlayState2.STATE_SHOW) {
            owner.state = PlayState2.STATE_PLAY;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.setControlsEnabled(false);
    }
}
