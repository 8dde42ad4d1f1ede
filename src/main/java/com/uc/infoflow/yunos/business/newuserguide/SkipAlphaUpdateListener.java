/*
 * Copies the animated value onto the skip entry's alpha, so mSkipLabelAlphaAnimator fades the
 * entry in when started and out when reversed.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

// 更新跳过按钮的透明度
final class SkipAlphaUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final InterestSelectView owner;

    SkipAlphaUpdateListener(InterestSelectView interestselectview) {
        owner = interestselectview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        Float float1 = (Float) valueanimator.getAnimatedValue();
        owner.mSkipEntry.setAlpha(float1);
    }
}
