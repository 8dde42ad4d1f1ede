/*
 * Updates an InterestTagView on each animator frame. Its alpha goes from 0 up to 255 and each
 * colour channel moves linearly from its start value down to 0, then the view is invalidated so it
 * redraws with the new values.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;

public final class ColorTweenListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final InterestTagView target;
  final int startRed;
  final int startGreen;
  final int startBlue;

  public ColorTweenListener(InterestTagView target, int startRed, int startGreen, int startBlue)
  {
    this.target = target;
    this.startRed = startRed;
    this.startGreen = startGreen;
    this.startBlue = startBlue;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    this.target.alpha = Math.round(255.0F * animator.getAnimatedFraction());
    // With startRed 200 and fraction 0.25, red becomes 200 + round(-50) = 150. At fraction 1 it
    // reaches 0.
    this.target.red = (this.startRed + Math.round((0 - this.startRed) * animator.getAnimatedFraction()));
    this.target.green = (this.startGreen + Math.round((0 - this.startGreen) * animator.getAnimatedFraction()));
    this.target.blue = (this.startBlue + Math.round((0 - this.startBlue) * animator.getAnimatedFraction()));
    this.target.invalidate();
  }
}
