/*
 * Drives one bubble's entry animation: each animated value from 0 to 1 becomes both the bubble's
 * scale and how far it has slid from its start offset back to its laid-out place.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

final class BubbleScaleUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final RippleGuideView bubble;
    final int bubbleWidth;
    final int bubbleCenterX;
    final InterestSelectView owner;

    BubbleScaleUpdateListener(InterestSelectView interestselectview, RippleGuideView rippleguideview, int i, int j) {
        owner = interestselectview;
        bubble = rippleguideview;
        bubbleWidth = i;
        bubbleCenterX = j;
    }

    // 入场时的缩放与平移
    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        Float float1 = (Float) valueanimator.getAnimatedValue();
        if(float1 != null) {
            float f = float1.floatValue();
            bubble.setPivotX(bubbleWidth / 2);
            bubble.setScaleX(f);
            bubble.setScaleY(f);
             // translationX = bubbleCenterX × (1 − f). With bubbleCenterX 3124, f 0 gives 3124, f
             // 0.5 gives 1562 and f 1 gives 0, the laid-out position.
             int i = (int) ((float)bubbleCenterX + f * (float)(0 - bubbleCenterX));
            // 移动到指定位置
             bubble.setTranslationX(i);
        }
    }
}
