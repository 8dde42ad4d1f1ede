/*
 * Listener for one step of the download animation: it reports a picture save when the step starts
 * and, when it ends, places the controller's white overlay and removes the progress view. For a
 * PicImageView target, the overlay matches the image's display rectangle shifted down by the
 * view's mTopOffset; for any other target it covers the whole screen. Last, it notifies the
 * controller's callback.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.picview.PicImageView;

public final class OverlayAnimEndListener extends AnimatorListenerAdapter {
        
    final DownloadAnimController mController;
        
    final View mOverlayTarget;
        

    public OverlayAnimEndListener(DownloadAnimController controller, View overlayTarget) {
        super();
        mController = controller;
        mOverlayTarget = overlayTarget;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        HomeStatReporter.getInstance();
        HomeStatReporter.reportSavePic(0, 1);       
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Removed first so that the addView below does not fail on a view that already has a
        // parent.
        if (mController.mOverlayView.getParent() != null) {
            mController.mContainer.removeView(mController.mOverlayView);
        }
        if(mOverlayTarget instanceof PicImageView){
            RectF rect = ((PicImageView)mOverlayTarget).mAttacher.getDisplayRect();
            // With no display rectangle, the overlay keeps whatever layout params it already had.
            if (rect != null) {
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams((int) rect.width(),
                        (int) rect.height());
                int offsetTop = (int) rect.top;
                // Example: a rect top of 40 and an mTopOffset of 100 give a top margin of 140.
                lParams.topMargin = ((PicImageView)mOverlayTarget).mTopOffset + offsetTop;
                lParams.leftMargin = (int) rect.left;
                mController.mOverlayView.setLayoutParams(lParams);
            }
        }else{
            mController.mOverlayView.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtil.getScreenWidth(),
                    DeviceUtil.getScreenHeight()));
        }
        mController.mContainer.addView(mController.mOverlayView);
        if (mController.mProgressView.getParent() != null) {
            mController.mContainer.removeView(mController.mProgressView);
        }
        mController.mCallback.onAnimationFinished();
    }
}
