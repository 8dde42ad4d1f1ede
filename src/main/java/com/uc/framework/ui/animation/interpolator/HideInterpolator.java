package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/** Cubic ease-in, y = t^3: slow at first, leaving fast, as a view goes away. */
public class HideInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return t * t * t;
    }
}
