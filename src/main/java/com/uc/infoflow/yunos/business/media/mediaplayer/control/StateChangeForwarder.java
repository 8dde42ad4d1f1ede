/*
 * Passes each state change to the player view's event handler as event 10031.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.BindingCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;

final class StateChangeForwarder implements BindingCallback {
    final VideoPlayerView playerView;

    StateChangeForwarder(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.BindingCallback
    public final void bindEvent(Class cls, IntValue intValue, IntValue intValue2) {
        // Both values go in Params under ACTION_ID_14 and ACTION_ID_15; the state class itself is
        // not sent.
        Params params = Params.obtain().put(ActionIds.ACTION_ID_14, intValue).put(ActionIds.ACTION_ID_15, intValue2);
        this.playerView.mEventHandler.handleEvent(10031, params, null);
        // Recycled once the synchronous handler returns.
        params.recycle();
    }
}
