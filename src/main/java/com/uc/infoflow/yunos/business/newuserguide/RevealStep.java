/*
 * Queued step of weight 1000 that, when run, reveals the weather panel of WeatherGuidePage. Five
 * animators play together for 500 ms under an ease curve: a 0-to-1 value fed to
 * WeatherUpdateListener, the temperature view shifting down, the shade rising to 40 percent
 * opacity, and the curve image fading in while sliding down into place.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.infoflow.yunos.R;

final class RevealStep extends DelayedTask {
	final WeatherGuidePage owner;

	public RevealStep(WeatherGuidePage weatherGuidePage) {
		// The weight adds 1000 ms to the delay of every task registered after this one; in
		// WeatherGuidePage the short pause therefore starts 100 + 1000 = 1100 ms after the cycle
		// begins.
		super(1000);
		this.owner = weatherGuidePage;
	}

	public final void run() {
		super.run();
		NewUserGuideWeatherView newUserGuideWeatherView = this.owner.expandPanel;
		AnimatorSet animatorSet;
		ValueAnimator ofFloat;
		ObjectAnimator objectAnimator;
		ObjectAnimator ofFloat2;
		ObjectAnimator objectAnimator2;
		// Opacity is set first because the panel is created at alpha 0.
		newUserGuideWeatherView.setAlpha(1.0f);
		// Stops any earlier reveal before its set is replaced.
		newUserGuideWeatherView.cancelAnimation();
		newUserGuideWeatherView.animatorSet = new AnimatorSet();
		animatorSet = newUserGuideWeatherView.animatorSet;
		ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
		ofFloat.addUpdateListener(new WeatherUpdateListener(newUserGuideWeatherView));
		objectAnimator = ObjectAnimator.ofFloat(newUserGuideWeatherView.temperatureView, "TranslationY", new float[]{0.0f, (int) ResourceUtil.getDimen(R.dimen.weather_expand_translation1)});
		objectAnimator.setDuration(166);
		// The background is the page's black shade, so the page dims to 40 percent black.
		ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(newUserGuideWeatherView.background, "alpha", new float[]{0.0f, 0.4f});
		ofFloat2 = ObjectAnimator.ofFloat(newUserGuideWeatherView.curveImage, "alpha", new float[]{0.0f, 1.0f});
		ofFloat2.setDuration(500);
		// Starts the curve image above its resting spot and slides it down to 0.
		objectAnimator2 = ObjectAnimator.ofFloat(newUserGuideWeatherView.curveImage, "TranslationY", new float[]{-(int) ResourceUtil.getDimen(R.dimen.weather_expand_translation2), 0.0f});
		animatorSet.playTogether(new Animator[]{ofFloat, objectAnimator, ofFloat2, objectAnimator2, ofFloat3});
		animatorSet = newUserGuideWeatherView.animatorSet;
		animatorSet.addListener(new WeatherAnimationListener(newUserGuideWeatherView));
		newUserGuideWeatherView.animatorSet.setInterpolator(new EaseInterpolator());
		// An AnimatorSet duration applies to all of its children, so each of the five runs for 500
		// ms.
		newUserGuideWeatherView.animatorSet.setDuration(500);
		newUserGuideWeatherView.animatorSet.start();
	}
}
