/*
 * Update listener that scales the video by an animated factor against the saved base size,
 * resizing both the inner video view and the whole frame. With a base of 1080×607, a value of 0.5
 * gives 540×303. The frame is resized only once it has layout params from a parent; the video view
 * always has them because the constructor added it with params.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class VideoScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final NewUserGuideVideoView owner;

    VideoScaleListener(NewUserGuideVideoView newUserGuideVideoView) {
        this.owner = newUserGuideVideoView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.videoView.getLayoutParams();
        layoutParams.width = (int) (owner.mWidth * floatValue);
        layoutParams.height = (int) (owner.mHeight * floatValue);
        owner.videoView.requestLayout();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) owner.getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.width = (int) (owner.mWidth * floatValue);
            layoutParams2.height = (int) (floatValue * owner.mHeight);
            owner.requestLayout();
        }
    }
}
