/*
 * Shows a sky animation that matches the time of day. It owns one child layer, a DaySkyView or a
 * NightSkyView chosen by WeatherUtil.isDaytime, and draws it into its own canvas. Each draw
 * rechecks the time of day; on a change it cancels the old child and builds, lays out and starts a
 * new one. While mIsAnimating is set, onDraw invalidates again to keep frames coming. start,
 * onStart and onStop forward to the child only when that flag changes state.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.content.Context;
import android.graphics.Canvas;

import com.uc.infoflow.yunos.business.weather.view.WeatherLayer;

public final class WeatherSkyView extends WeatherLayer {
    private WeatherLayer effect;
    private boolean daytime ;

    public WeatherSkyView(Context context) {
        super(context);
        applyMode(com.uc.infoflow.yunos.business.weather.util.WeatherUtil.isDaytime());
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (effect != null) {
            effect.draw(canvas);
        }
        // The check runs after drawing, so a switch shows from the next frame.
        boolean b = com.uc.infoflow.yunos.business.weather.util.WeatherUtil.isDaytime();
        if (b != daytime) {
            daytime = b ;
            if (effect != null) {
                effect.cancelAnimations();
            }
            applyMode(b);
        }
        // Requests the next frame while animating. cancelAnimations and onStop end this loop by
        // clearing the flag.
        if (mIsAnimating ) invalidate();
    }

    @Override
    public final void recycle() {
        if (effect != null) effect.recycle();
    }

    @Override
    public final void cancelAnimations() {
        if (effect != null) effect.cancelAnimations();
        mIsAnimating = false ;
    }

    @Override
    public final void onStart() {
        if (!mIsAnimating && effect != null) {
            effect.onStart();
            mIsAnimating = true ;
            invalidate();
        }
    }

    @Override
    public final void onStop() {
        if (mIsAnimating && effect != null) {
            effect.onStop();
            mIsAnimating = false ;
        }
    }

    @Override
    public final void start() {
        if (effect  == null || mIsAnimating) {
            return;
        }

        effect.start();
        mIsAnimating = true ;
        invalidate();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the child's bounds equal to this view's. In the constructor, applyMode lays the
        // child out before this view has bounds, so this call gives it real ones.
        if (effect != null) {
            effect.layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    /**
     * Starts the new child right away, whether or not this view is marked as animating.
     */
    private void applyMode(boolean daytime) {
        this.daytime = daytime;

        if (this.daytime) {
            effect = new DaySkyView(getContext());
        } else {
            effect = new NightSkyView(getContext());
        }
        effect.layout(getLeft( ) , getTop(), getRight(), getBottom());
        effect.start();
    }
}
