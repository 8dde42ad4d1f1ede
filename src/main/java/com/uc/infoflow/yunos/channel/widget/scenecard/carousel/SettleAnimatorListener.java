/*
 * Finishes a page settle. If the swipe moved to a new page, it rebinds the cards at targetPosition
 * and resets offset to 0 before going IDLE, so the new card sits in front; otherwise it only
 * returns to IDLE.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SettleAnimatorListener extends AnimatorListenerAdapter {
   final CarouselView carousel;

   SettleAnimatorListener(CarouselView carousel) {
      this.carousel = carousel;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      // This check must come before setState(IDLE), which copies targetPosition into
      // mCurrentPosition.
      if(this.carousel.mCurrentPosition != this.carousel.targetPosition) {
         this.carousel.offset = 0.0F;
         this.carousel.bindViews(this.carousel.targetPosition);
         this.carousel.setState(CarouselState.STATE_IDLE);
         // Runs after IDLE, so its onScrolled report uses the new current position.
         this.carousel.applyOffset(this.carousel.offset);
      } else {
         this.carousel.setState(CarouselState.STATE_IDLE);
      }

   }
}
