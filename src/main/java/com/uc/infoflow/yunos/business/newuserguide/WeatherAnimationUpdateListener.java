/*
 * Update listener that passes each animated float to the header's setProgress. The expand set
 * drives it with a 1-to-0 animator, so progress runs from 1 down to 0.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

final class WeatherAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewUserGuideWeatherView owner;

    WeatherAnimationUpdateListener(NewUserGuideWeatherView newUserGuideWeatherView) {
        this.owner = newUserGuideWeatherView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        owner.weatherView.setProgress(floatValue);
    }
}
