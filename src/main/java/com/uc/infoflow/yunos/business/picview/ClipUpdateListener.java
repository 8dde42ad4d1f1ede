/*
 * Runs on every frame of the transition's 0..1 value animation. It fades the panel's black
 * background and its base layer with the value. It also moves the shared clip rectangle from the
 * area between the title bar and the tool bar (value 0) to the full screen height (value 1).
 */
package com.uc.infoflow.yunos.business.picview;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.picview.gallery.PictureViewPanel;

final class ClipUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PicViewAnimator owner;
    final PictureViewPanel container;

    ClipUpdateListener(PicViewAnimator animator, PictureViewPanel panel) {
        this.owner = animator;
        this.container = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // The value maps to an alpha from 0 to 255, and the int cast truncates. Example: 0.5 gives
        // 127.
        int alpha = (int) (255 * value);
        container.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        container.baseLayer.getBackground().setAlpha(alpha);

        // clipRect stays null until updateClipBounds(true) first builds it; until then only the
        // alpha changes.
        if (owner.clipRect != null) {
            // The top edge shrinks from the title bar height to 0. Example: a 100 px title bar at
            // value 0.25 gives a top of 75.
            owner.clipRect.top = (int) ((1 - value) * (int) ResourceUtil
                    .getDimension(R.dimen.titlebar_height));
            owner.clipRect.bottom = DensityUtil.getScreenHeight(AppContextHolder.mContext)
                    - (int) ((1 - value) * (int) ResourceUtil.getDimension(R.dimen.toolbar_height));
            owner.updateClipBounds(true);
        }
    }
}
