/*
 * Returns the carousel to IDLE when the overscroll bounce-back ends, which re-enables touch
 * handling and commits targetPosition as the current page.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class IdleAnimatorListener extends AnimatorListenerAdapter {
   final CarouselView carousel;

   IdleAnimatorListener(CarouselView carousel) {
      this.carousel = carousel;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      this.carousel.setState(CarouselState.STATE_IDLE);
   }
}
