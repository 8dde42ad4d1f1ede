/*
 * Watches device rotation and records whether the phone is in landscape or portrait. It then
 * delays the view's mStopRunnable by 800 ms.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class ScreenOrientationListener extends OrientationEventListener {
    final VideoPlayerView playerView;

    ScreenOrientationListener(VideoPlayerView videoPlayerView, Context context) {
        super(context);
        this.playerView = videoPlayerView;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int orientation) {
        // Ignored when system auto-rotate is off, when either static lock on the view is set, or
        // when the angle is unknown.
        if (Settings.System.getInt(this.playerView.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0 || VideoPlayerView.sOrientationLocked || VideoPlayerView.sTouchLocked || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Angles around 90 and 270 degrees are treated as landscape
        if ((45 < orientation && orientation <= 135) || (225 < orientation && orientation <= 315)) {
            if (this.playerView.mLastPosition != 10017) {
                this.playerView.mLastPosition = 10017;
            } else {
                // An unchanged orientation does not restart the timer.
                return;
            }
        } else if (this.playerView.mLastPosition != 10018) {
            this.playerView.mLastPosition = 10018;
        } else {
            return;
        }
        // Removing first means quick changes reset the 800 ms delay, so only the orientation that
        // lasts is acted on.
        this.playerView.getUiHandler().removeCallbacks(this.playerView.mStopRunnable);
        this.playerView.getUiHandler().postDelayed(this.playerView.mStopRunnable, 800L);
    }
}
