/*
 * End listener for the expand set: it hides the temperature label and makes the summary fully
 * visible. AnimatorSet also calls onAnimationEnd after a cancel, so a cancelled set triggers the
 * same swap.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class WeatherEndListener extends AnimatorListenerAdapter {
    final NewUserGuideWeatherView owner;

    WeatherEndListener(NewUserGuideWeatherView newUserGuideWeatherView) {
        this.owner = newUserGuideWeatherView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.temperatureView.setAlpha(0.0f);
        owner.summaryView.setAlpha(1.0f);
    }
}
