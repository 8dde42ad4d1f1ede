package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;

public final class ColorTweenListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final InterestTagView target;
  final int startRed;
  final int startGreen;
  final int startBlue;

  public ColorTweenListener(InterestTagView paramInterestTagView, int paramInt1, int paramInt2, int paramInt3)
  {
    this.target = paramInterestTagView;
    this.startRed = paramInt1;
    this.startGreen = paramInt2;
    this.startBlue = paramInt3;
  }

  /**
   * Fades in from transparent while each colour moves from its start value toward 0. At fraction
   * 0.5 with a start red of 200, alpha is 128 and red is 100.
   */
  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    this.target.alpha = Math.round(255.0F * paramValueAnimator.getAnimatedFraction());
    this.target.red = (this.startRed + Math.round((0 - this.startRed) * paramValueAnimator.getAnimatedFraction()));
    this.target.green = (this.startGreen + Math.round((0 - this.startGreen) * paramValueAnimator.getAnimatedFraction()));
    this.target.blue = (this.startBlue + Math.round((0 - this.startBlue) * paramValueAnimator.getAnimatedFraction()));
    this.target.invalidate();
  }
}
