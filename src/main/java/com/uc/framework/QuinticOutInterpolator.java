/*
 * Fast-then-slow easing, used by SlideGestureController's settle Scroller.
 */
package com.uc.framework;

import android.view.animation.Interpolator;

/**
 * 五次方出插值，实现先快后慢（Y = (T-1)^5 + 1）
 */
final class QuinticOutInterpolator implements Interpolator
{
    @Override
    public final float getInterpolation(float t)
    {
        // Example: t=0.5 gives (-0.5)^5+1 = 0.96875.
        t -= 1;
        return t * t * t * t * t + 1;
    }
}
