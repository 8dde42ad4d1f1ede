/*
 * Runnable that, when run, sends an EVENT_PLAYER_STATE event carrying BottomState.Paused through
 * the EventCenter instance. This lets the paused state be announced at a later point than
 * construction.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;

final class PausedStateRunnable implements Runnable {
    final VideoCommentPanel owner;

    PausedStateRunnable(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    @Override
    public final void run() {
        EventCenter.getInstance().send(Event.obtain(EventIds.EVENT_PLAYER_STATE, BottomState.Paused));
    }
}
