package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/** Quintic ease-out, y = (t - 1)^5 + 1: fast at first, settling slowly, as a view appears. */
public class ShowInterpolator implements Interpolator {
    public static float interpolate(float t) {
        t -= 1;
        return t * t * t * t * t + 1;
    }

    @Override
    public float getInterpolation(float t) {
        return interpolate(t);
    }
}
