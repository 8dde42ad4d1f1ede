/*
 * Turns drags and taps on the player into seek, volume and toggle events. Gestures are acted on
 * only in full screen. The first scroll of a touch picks horizontal seeking or vertical volume
 * change by comparing distances. It stores that choice in the view's mPendingSeek, which
 * PlayerTouchListener reads on finger-up to finish the gesture. The touch listener sets mPrepared
 * on each finger-down, and that flag lets only the first scroll choose the mode.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.Params;
import com.uc.base.util.device.DeviceUtil;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayerView playerView;

    PlayerGestureListener(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;
        // Outside full screen the scroll is not consumed and no view state is touched.
        if (this.playerView.getScreenMode() != ScreenMode.FullScreen) {
            return false;
        }
        handled = true;
        // Mode is fixed once per gesture: mPrepared is true only for the first scroll after
        // ACTION_DOWN. mTouchStartX is reset here and then reused as the farthest vertical travel
        // seen.
        if (this.playerView.mPrepared) {
            this.playerView.mTouchStartX = 0.0f;
            // Horizontal scroll seeks, vertical scroll changes the volume
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                // Takes a snapshot of position and duration so the whole drag measures from where
                // playback was when it began.
                this.playerView.mPendingSeek = 0;
                this.playerView.mCurrentPosition = PlayerState.getInstance().currentPosition;
                this.playerView.mDuration = PlayerState.getInstance().mDuration;
                this.playerView.mController.handleEvent(10004, null, null);
            } else {
                this.playerView.mPendingSeek = 1;
            }
        }
        if (this.playerView.mPendingSeek == 0) {
            boolean movedRight = e1.getX() - e2.getX() < 0.0f;
            // Guards against division by zero in the ratio below.
            if (DeviceUtil.screenWidth == 0) {
                return handled;
            }
            if (this.playerView.mDuration == 0) {
                return handled;
            }
            // Example: screen width 1080, drag 540 right, duration 100000, start 20000: x = 0.5,
            // offset = 50000, ratio = 70000 / 100000 = 0.7.
            float x = (e2.getX() - e1.getX()) / DeviceUtil.screenWidth;
            float offset = this.playerView.mDuration * x;
            int startPosition = this.playerView.mCurrentPosition;
            float ratio = (offset + startPosition) / this.playerView.mDuration;
            // The ratio is clamped to 0..1 so drags past either end seek to the start or the end.
            if (ratio < 0.0f) {
                ratio = 0.0f;
            } else if (ratio > 1.0f) {
                ratio = 1.0f;
            }
            Params params = Params.obtain().put(ActionIds.ACTION_ID_07, movedRight).put(ActionIds.ACTION_ID_08, ratio);
            this.playerView.mController.handleEvent(10003, params, null);
            params.recycle();
        } else if (this.playerView.mPendingSeek == 1) {
            AudioManager audioManager = (AudioManager) AppContextHolder.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Volume moves one step at a time within 0 to max.
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float travel = Math.abs(e1.getY() - e2.getY());
            // The volume steps once for each 30 pixels of change in vertical travel; mTouchStartY
            // holds the travel at the last step.
            if (Math.abs(travel - this.playerView.mTouchStartY) < 30.0f) {
                return handled;
            }
            this.playerView.mTouchStartY = travel;
            // Moving further up than ever before in this gesture raises the volume. Moving back
            // down from that peak lowers it. Downward drags work the other way round.
            if (e1.getY() - e2.getY() > 0.0f) {
                if (e1.getY() - e2.getY() > this.playerView.mTouchStartX) {
                    this.playerView.mTouchStartX = e1.getY() - e2.getY();
                    if (streamVolume < streamMaxVolume) {
                        streamVolume++;
                    }
                } else if (streamVolume > 0) {
                    streamVolume--;
                }
            } else if (e2.getY() - e1.getY() > this.playerView.mTouchStartX) {
                this.playerView.mTouchStartX = e2.getY() - e1.getY();
                if (streamVolume > 0) {
                    streamVolume--;
                }
            } else if (streamVolume < streamMaxVolume) {
                streamVolume++;
            }
            // FLAG_SHOW_UI shows the system volume bar.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_SHOW_UI);
        }
        // Cleared so later scrolls in the same gesture keep the chosen mode.
        this.playerView.mPrepared = false;
        return handled;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent e) {
        // Returns false, so the double tap is not reported as consumed.
        this.playerView.handleEvent(10049, null, null);
        return false;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        this.playerView.mController.handleEvent(10000, null, null);
        return false;
    }
}
