/*
 * Animator listener that clears the download container's background when an animation starts. When
 * the animation ends, it tears the whole download animation down through the controller's cancel
 * method.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

public final class CancelAnimListener extends AnimatorListenerAdapter {
        
    final DownloadAnimController mController;

    public CancelAnimListener(DownloadAnimController controller) {
        super();
        mController = controller;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        mController.mContainer.setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        mController.cancel();
    }
    
}
