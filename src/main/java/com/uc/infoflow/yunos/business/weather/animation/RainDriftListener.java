/*
 * Per-frame update for one overcast bitmap of a RainLayer, using the same circular drift as the
 * cloud listener. The angle is 2π times the fraction, and the point is the offset plus the radius
 * times cos and sin. That point is scaled by minus the display density and stored in the shared
 * positions slot before a redraw.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;

final class RainDriftListener implements ValueAnimator.AnimatorUpdateListener {
    final RainLayer owner;
    final float amplitude;
    final float offsetX;
    final float offsetY;
    final PointF[] positions;
    final int index;
    final float[] fractions;

    RainDriftListener(RainLayer owner, float amplitude, float offsetX, float offsetY, PointF[] positions, int index, float[] fractions) {
        this.owner = owner;
        this.amplitude = amplitude;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.positions = positions;
        this.index = index;
        this.fractions = fractions;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        double radians = 2.0F * fraction * Math.PI;
        float x = (((float) Math.cos(radians)) * amplitude) + offsetX;
        float y = (((float) Math.sin(radians)) * amplitude) + offsetY;
        positions[index].set(x * (-owner.getResources().getDisplayMetrics().density), y * (-owner.getResources().getDisplayMetrics().density));
        // This invalidate also repaints the rain sheets, whose own listener never invalidates.
        fractions[index] = fraction;
        owner.invalidate();
    }
}
