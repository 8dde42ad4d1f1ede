package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/** Runs a little past the end and comes back (tension 2), for scaling ornaments in. */
public class OrnamentInterpolator implements Interpolator {
    private static final float TENSION = 2.0f;

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
    }
}
