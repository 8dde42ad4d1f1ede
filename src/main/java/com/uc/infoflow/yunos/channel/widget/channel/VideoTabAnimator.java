package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation of the video tab's page: it plays when the video tab is entered, and leaving the
 * tab for another than home stops the one that plays.
 */
public final class VideoTabAnimator {
    private static VideoTabAnimator sPlaying;
    private final View target;
    private final Animation animation;

    public VideoTabAnimator(View target, Animation animation) {
        this.target = target;
        this.animation = animation;
    }

    public final void startAnimation() {
        stopAnimation();
        sPlaying = this;
        target.startAnimation(animation);
    }

    public static void stopAnimation() {
        if (sPlaying != null) {
            sPlaying.target.clearAnimation();
            sPlaying = null;
        }
    }
}
