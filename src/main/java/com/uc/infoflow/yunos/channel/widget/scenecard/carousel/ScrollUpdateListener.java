/*
 * Drives the shared settle animator. Each animated pixel value is divided by the carousel width to
 * get offset, applied to the cards, and the state is set to SETTLING. Example: a value of -150 on
 * a 300px view gives offset -0.5.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

import android.animation.ValueAnimator;

final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final CarouselView carousel;

   ScrollUpdateListener(CarouselView carousel) {
      this.carousel = carousel;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      int value = ((Integer)animation.getAnimatedValue()).intValue();
      this.carousel.offset = (float)value / (float)this.carousel.getWidth();
      this.carousel.applyOffset(this.carousel.offset);
      this.carousel.setState(CarouselState.STATE_SETTLING);
   }
}
