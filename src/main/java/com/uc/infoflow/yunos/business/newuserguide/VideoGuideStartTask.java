/*
 * Runs after the video page's cards have slid in. It passes the player on with action 322, dims
 * the three cards, reveals the player and fades out its play button. It then starts playback,
 * schedules the cover to hide, and starts a progress bar animation and a slight scale-up of the
 * player.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class VideoGuideStartTask implements Runnable {
    final VideoGuidePage page;
    VideoGuideStartTask(VideoGuidePage p) {
        page = p;
    }

    @Override
    public final void run() {
        EventBundle obtain = EventBundle.obtain();
        obtain.put(EventKeys.KEY_VIEW, page.videoPlayer);
        page.dispatcher.handleAction(322, obtain, null);
        obtain.recycle();
        VideoCardView card1 = page.videoCard1;
        card1.fadeInMask();
        VideoCardView card2 = page.videoCard2;
        card2.fadeInMask();
        VideoCardView card3 = page.videoCard3;
        card3.fadeInMask();
        NewUserGuideVideoView videoView = page.videoPlayer;
        // The page constructor set the player to INVISIBLE.
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(true);
        // The play button doubles in size about its center while fading out over 500 ms.
        // Fill-after keeps it invisible afterwards.
        animationSet.addAnimation(new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0f));
        animationSet.setFillAfter(true);
        animationSet.setDuration(500);
        videoView.playButton.startAnimation(animationSet);
        videoView.videoView.requestFocus();
        videoView.videoView.start();
        // HideCoverRunnable runs 200 ms after playback starts.
        videoView.postDelayed(new HideCoverRunnable(videoView), 200);
        VideoProgressBar progressBar = videoView.progressBar;
        // Runs from 0 to 1 over 5000 ms, and ProgressUpdateListener applies each value to the bar.
        // The animator is stored on the bar itself.
        progressBar.progressAnimator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        progressBar.progressAnimator.addUpdateListener(new ProgressUpdateListener(progressBar));
        progressBar.progressAnimator.setDuration(5000);
        progressBar.progressAnimator.start();
        // No duration is set, so the ValueAnimator default of 300 ms applies while
        // VideoScaleListener receives values from 1.0 to 1.1.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(new float[] { 1.0f, 1.1f });
        scaleAnim.addUpdateListener(new VideoScaleListener(videoView));
        scaleAnim.start();
    }
}
