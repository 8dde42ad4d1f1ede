/*
 * Tracks the start and end of each touch on the player, then passes every event to the gesture
 * detector. On finger-down it re-arms mode selection. On release or cancel it ends a seek or
 * volume drag based on the mode PlayerGestureListener chose.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.view.MotionEvent;
import android.view.View;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;

final class PlayerTouchListener implements View.OnTouchListener {
    final VideoPlayerView playerView;

    PlayerTouchListener(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // -1 means no mode chosen yet, so a tap with no scroll sends neither end event.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.playerView.mPrepared = true;
            this.playerView.mPendingSeek = -1;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.playerView.mPendingSeek == 0) {
                Params params = Params.obtain();
                params.put(ActionIds.ACTION_ID_18, true);
                // A seek drag ends with event 10005 to the controller, with ACTION_ID_18 set to
                // true.
                this.playerView.mController.handleEvent(10005, params, null);
                params.recycle();
            } else if (this.playerView.mPendingSeek == 1) {
                this.playerView.handleEvent(10050, null, null);
            }
        }
        // Returning true keeps this view receiving the rest of the touch stream.
        this.playerView.mGestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
