/*
 * Listener that resets the panel to its collapsed look when the first weather animation starts,
 * and plays a second, expand set when that animation ends. The second set waits 500 ms and then
 * runs five animators together under CustomInterpolator: header progress from 1 to 0, the
 * temperature sliding from an offset back to 0, the curve fading out and rising, and the
 * background fading from 0.4. WeatherEndListener then hides the temperature and shows the summary.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.animation.interpolator.CustomInterpolator;
import com.uc.infoflow.yunos.R;

final class WeatherAnimationListener extends AnimatorListenerAdapter {
    final NewUserGuideWeatherView owner;

    WeatherAnimationListener(NewUserGuideWeatherView newUserGuideWeatherView) {
        this.owner = newUserGuideWeatherView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator reveal = ValueAnimator.ofFloat(1.0f, 0.0f);
        reveal.addUpdateListener(new WeatherAnimationUpdateListener(owner));
        reveal.setDuration(500L);
        ObjectAnimator curveFade = ObjectAnimator.ofFloat(owner.curveImage, "alpha", 1.0f, 0.0f);
        // The curve fades in 125 ms but moves over 250 ms, so it is invisible for the second half
        // of its slide.
        curveFade.setDuration(125L);
        ObjectAnimator temperatureSlide = ObjectAnimator.ofFloat(owner.temperatureView, "TranslationY", (int) ResourceUtil.getDimension(R.dimen.weather_expand_translation1), 0.0f);
        temperatureSlide.setDuration(500L);
        ObjectAnimator curveSlide = ObjectAnimator.ofFloat(owner.curveImage, "TranslationY", 0.0f, -((int) ResourceUtil.getDimension(R.dimen.weather_expand_translation1)));
        curveSlide.setDuration(250L);
        ObjectAnimator backgroundFade = ObjectAnimator.ofFloat(owner.background, "alpha", 0.4f, 0.0f);
        backgroundFade.setDuration(500L);
        animatorSet.playTogether(reveal, temperatureSlide, curveFade, curveSlide, backgroundFade);
        animatorSet.addListener(new WeatherEndListener(owner));
        animatorSet.setInterpolator(new CustomInterpolator());
        // With no set-wide duration, each child keeps its own duration. With the 500 ms delay, the
        // whole set ends 1000 ms after this callback.
        animatorSet.setStartDelay(500L);
        animatorSet.start();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Resets state so each run starts collapsed: temperature visible and at rest, curve at
        // rest, header progress 0, summary hidden.
        owner.temperatureView.setAlpha(1.0f);
        owner.temperatureView.setTranslationY(0.0f);
        owner.curveImage.setTranslationY(0.0f);
        owner.weatherView.setProgress(0.0f);
        View[] viewArr = {owner.summaryView};
        for (int i = 0; i <= 0; i++) {
            viewArr[0].setAlpha(0.0f);
        }
    }
}
