/*
 * Turns low-level player callbacks into player-view events and shared PlayerState updates. Each
 * callback sets the view's mStarted and mLoading flags as needed, then calls handleEvent with its
 * event id. Buffering, percent and info changes go into the PlayerState singleton, which alerts
 * its playback-state listeners. Playback statistics go to MediaStatHelper at start, pause, first
 * frame size, buffering end and destroy.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.stats.MediaStatHelper;

import java.util.HashMap;

final class PlayerEventHandler implements VideoPlayerListener {
    final VideoPlayerView playerView;

    PlayerEventHandler(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final boolean onError(int what, int extra) {
        new StringBuilder("onError what:[").append(what).append("] extra:[").append(extra).append("]");
        // The error tip text is looked up from extra alone; what is not passed on.
        Params params = Params.obtain().put(ActionIds.ACTION_ID_12, extra).put(ActionIds.ACTION_ID_13, VideoPlayerView.getErrorTip(extra));
        this.playerView.handleEvent(10013, params, null);
        // The Params object is recycled right after the synchronous handleEvent call, so handlers
        // must not keep it.
        params.recycle();
        this.playerView.mStarted = false;
        this.playerView.mLoading = false;
        // Returning false leaves the error unhandled as far as the player is concerned.
        return false;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final void onDestroy() {
        this.playerView.mStarted = false;
        this.playerView.mLoading = false;
        // Disables the view and clears the statistics session after the flags are reset.
        VideoPlayerView.disable(this.playerView);
        MediaStatHelper.reset();
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final void onStart() {
        this.playerView.mStarted = true;
        this.playerView.handleEvent(10009, null, null);
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final void onPause() {
        this.playerView.mStarted = false;
        this.playerView.handleEvent(10010, null, null);
        // Limits the stats play count with the argument 2 after each pause.
        MediaStatHelper.clampPlayCount(2);
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final void onPositionChanged(int percent) {
        new StringBuilder("onBufferingUpdate percent:[").append(percent).append("]");
        PlayerState playerState = PlayerState.getInstance();
        // Repeated values are skipped. Example: updates at 0 ms (40%) and 150 ms (45%) notify only
        // for the first; at 150 ms a 95% update notifies anyway, because anything over 90 skips
        // the 200 ms gap.
        if (playerState.mPercent != percent) {
            playerState.mPercent = percent;
            long currentTimeMillis = System.currentTimeMillis();
            // Throttle notifications unless buffering is nearly complete
            if (currentTimeMillis - playerState.lastRefreshTime > 200 || percent > 90) {
                playerState.notifyPlaybackState();
                playerState.lastRefreshTime = currentTimeMillis;
            }
        }
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final void onFrameCaptured(Rect rect, Rect rect2, Bitmap bitmap) {
        VideoPlayerView.shareCapturedFrame(this.playerView, bitmap);
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final void onSizeChanged(int width, int height) {
        new StringBuilder("onPrepared videoWidth:[").append(width).append("] videoHeight:[").append(height).append("]");
        // Stored dimensions are kept on the singleton for other views and are not passed with
        // event 10012.
        PlayerState.getInstance().mVideoWidth = width;
        PlayerState.getInstance().mVideoHeight = height;
        MediaStatHelper.reportTrueT1();
        this.playerView.handleEvent(10012, null, null);
        // mLoading is set after the event is handled, so handlers of 10012 still see the old
        // value.
        this.playerView.mLoading = true;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final void onCompletion() {
        this.playerView.mStarted = false;
        this.playerView.handleEvent(10011, null, null);
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final boolean onInfo(int what, int extra) {
        new StringBuilder("onInfo what:[").append(what).append("] extra:[").append(extra).append("]");
        switch (what) {
            // Marks buffering on without notifying, because setBuffering notifies only when
            // buffering ends.
            case 701:
                PlayerState.getInstance().setBuffering(true);
                MediaStatHelper.onPlayStart();
                break;
            case 702:
                PlayerState.getInstance().setBuffering(false);
                // Event 10057 goes out only when the view is enabled and the stats helper reports
                // the buffer time.
                if (!this.playerView.mDisabled && MediaStatHelper.reportBf2Time()) {
                    this.playerView.handleEvent(10057, null, null);
                    break;
                }
                break;
            case 901:
                PlayerState playerState = PlayerState.getInstance();
                // A new extra value is stored and broadcast; a repeated one is ignored.
                if (playerState.infoExtra != extra) {
                    playerState.infoExtra = extra;
                    playerState.notifyPlaybackState();
                    break;
                }
                break;
        }
        // Every info code is reported as handled, including ones the switch does not list.
        return true;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener
    public final boolean upload(HashMap hashMap) {
        return MediaStatHelper.reportStats(hashMap);
    }
}
