/*
 * Passes captured video frames on to the player view's listener, if one is set.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.uc.infoflow.yunos.business.media.mediaplayer.FrameCaptureCallback;

final class FrameForwarder implements FrameCaptureCallback {
    final VideoPlayerView playerView;

    FrameForwarder(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.FrameCaptureCallback
    public final void onFrameCaptured(Rect rect, Rect rect2, Bitmap bitmap) {
        // The listener is read at call time, so frames arriving while it is null are dropped.
        if (this.playerView.mPlayerListener != null) {
            this.playerView.mPlayerListener.onFrameCaptured(rect, rect2, bitmap);
        }
    }
}
