/*
 * Holds the views and animators of a picture download animation inside a given container: a
 * progress ring view, a white overlay view, and fade-in and fade-out animators that nothing in
 * this class assigns. The listener classes of this package read these public fields, and cancel
 * stops both animators, removes both views and clears the background.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

/**
 * 图片下载动画完全封装
 */
public final class DownloadAnimController {

    public ProgressIconView mProgressView;

    public RelativeLayout mContainer;

    public View mOverlayView;

    public int mIconSize;
    
    public ValueAnimator mFadeOutAnimator;
    
    public ValueAnimator mFadeInAnimator;
    
    AnimationCallback mCallback;

    public DownloadAnimController(AnimationCallback callback, RelativeLayout container) {
        mContainer = container;
        mCallback = callback;
        // Must be set before the progress view is built, because the ProgressIconView constructor
        // reads mIconSize to centre its icon.
        mIconSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_download_view_width);
        mProgressView = new ProgressIconView(this, AppContextHolder.mContext);
        mOverlayView = new View(AppContextHolder.mContext);
        mOverlayView.setBackgroundColor(ThemeManager.getInstance().mTheme.getColor("default_white"));
    }
    
    public final void cancel() {
        if (mFadeInAnimator != null) {
            // Listeners are dropped before end() because ending an animator notifies its end
            // listeners, which could re-add the overlay or re-enter cancel.
            mFadeInAnimator.removeAllListeners();
            mFadeInAnimator.end();
        }
        if (mFadeOutAnimator != null) {
            mFadeOutAnimator.removeAllListeners();
            mFadeOutAnimator.end();
        }
        if (mProgressView.getParent() != null) {
            mContainer.removeView(mProgressView);
        }
        if (mOverlayView.getParent() != null) {
            mContainer.removeView(mOverlayView);
        }
        mContainer.setBackgroundColor(Color.TRANSPARENT);
    }
    
}
