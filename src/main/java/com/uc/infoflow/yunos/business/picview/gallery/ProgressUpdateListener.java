/*
 * Animator update listener that copies the animation's animated fraction into the controller's
 * progress view as its progress and then invalidates the view, so the white arc grows with the
 * animation.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        
    final DownloadAnimController mController;
        

    public ProgressUpdateListener(DownloadAnimController controller) {
        mController = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ProgressIconView progressIconView = mController.mProgressView;
        progressIconView.mProgress = animation.getAnimatedFraction();
        progressIconView.invalidate();
    }
}
