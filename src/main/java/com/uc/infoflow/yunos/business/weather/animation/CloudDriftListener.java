/*
 * Per-frame update for one cloud of a CloudLayer: it turns the animator's 0..1 fraction into a
 * point on a circle, stores it in the layer's shared positions array at its own index, records the
 * fraction and asks the layer to redraw.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;

final class CloudDriftListener implements ValueAnimator.AnimatorUpdateListener {
    final CloudLayer owner;
    final float amplitude;
    final float offsetX;
    final float offsetY;
    final PointF[] positions;
    final int index;
    final float[] fractions;

    CloudDriftListener(CloudLayer owner, float amplitude, float offsetX, float offsetY, PointF[] positions, int index, float[] fractions) {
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
        // Move the cloud along a circle around (offsetX, offsetY), scaled to pixels
        double radians = (((double) (fraction * 2.0F)) * Math.PI);
        float x = (((float) Math.cos(radians)) * this.amplitude) + this.offsetX;
        float y = (((float) Math.sin(radians)) * this.amplitude) + this.offsetY;
        // The offsets are multiplied by minus the display density, which flips both axes; e.g.
        // index 2 (offset 0, 2.5, radius 2.5) at fraction 0.25 gives (0, 5), so with density 3 it
        // stores (0, -15) pixels.
        this.positions[this.index].set(x * (-owner.getResources().getDisplayMetrics().density), y * (-owner.getResources().getDisplayMetrics().density));
        this.fractions[this.index] = fraction;
        owner.invalidate();
    }
}
