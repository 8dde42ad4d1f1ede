/*
 * Each time the flake animator starts, this adds 15 new flakes built from the layer to its list,
 * without clearing the flakes already there.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SnowStartListener extends AnimatorListenerAdapter {
    final SnowLayer owner;

    SnowStartListener(SnowLayer snowLayer) {
        this.owner = snowLayer;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        for (int i = 0; i < 15; i++) {
            owner.flakes.add(new Particle(owner));
        }
    }
}
