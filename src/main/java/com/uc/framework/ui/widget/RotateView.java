/*
 * Spins its picture around its centre once a second from attach to detach, starting a new
 * animation on each attach.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;

/** A loading picture turning round for as long as it is shown. */
public class RotateView extends ImageView {
    public RotateView(Context context) {
        super(context);
    }

    public void applyTheme() {
        ResourceUtil.transformDrawable(getDrawable());
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pivots at half the view's width and height; the linear interpolator keeps the speed even
        // where one turn runs into the next.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation before detaching; a later attach starts a fresh one.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
