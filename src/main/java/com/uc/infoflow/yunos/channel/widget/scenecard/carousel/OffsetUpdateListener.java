/*
 * Drives the overscroll bounce-back. Each animated float becomes the carousel's offset and is
 * applied as a whole-view shift and scale by applySwipeTransform, until it reaches 0.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

import android.animation.ValueAnimator;

final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final CarouselView carousel;

   OffsetUpdateListener(CarouselView carousel) {
      this.carousel = carousel;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      this.carousel.offset = ((Float)animation.getAnimatedValue()).floatValue();
      this.carousel.applySwipeTransform();
   }
}
