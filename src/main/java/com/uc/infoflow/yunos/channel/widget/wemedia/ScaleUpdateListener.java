/*
 * On each tick, moves and scales the icon and name snapshots from their card positions toward the
 * target page's icon and title. A part is driven only after its layout listener has replaced the
 * -999999 sentinel, so an unmeasured part stays where onEnter placed it.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecommendCardTransition owner;

    ScaleUpdateListener(RecommendCardTransition recommendCardTransition) {
		owner = recommendCardTransition;
	}

    @Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = valueAnimator.getAnimatedFraction();
        // Translation is start plus delta times fraction: start 40 and delta 200 at f = 0.5 give
        // 140.
        if (owner.iconDeltaX != -999999 && owner.iconDeltaY != -999999) {
            owner.iconImage.setTranslationX(owner.iconStartX + (owner.iconDeltaX * animatedValue));
            owner.iconImage.setTranslationY(owner.iconStartY + (owner.iconDeltaY * animatedValue));
        }
        if (owner.nameDeltaX != -999999 && owner.nameDeltaY != -999999) {
            owner.nameImage.setTranslationX(owner.nameStartX + (owner.nameDeltaX * animatedValue));
            owner.nameImage.setTranslationY(owner.nameStartY + (owner.nameDeltaY * animatedValue));
        }
        if (owner.iconScale != -999999) {
            // Scale runs linearly from 1 to the measured ratio. iconScale 2.0 at f = 0.5 gives
            // 1.5, and with the top-left pivot the image grows right and down.
            owner.iconImage.setScaleX(1.0f + ((owner.iconScale - 1.0f) * animatedValue));
            owner.iconImage.setScaleY(1.0f + ((owner.iconScale - 1.0f) * animatedValue));
        }
        if (owner.nameScale != -999999) {
            owner.nameImage.setScaleX(1.0f + ((owner.nameScale - 1.0f) * animatedValue));
            owner.nameImage.setScaleY(1.0f + ((owner.nameScale - 1.0f) * animatedValue));
        }
    }
}
