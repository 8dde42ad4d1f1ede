/*
 * Sets the owner's ring padding to the animated fraction of maxRadius and redraws, so the ring
 * shrinks as the fraction grows.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

final class RadiusUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final int maxRadius;
  final RippleGuideView owner;
  
  RadiusUpdateListener(RippleGuideView owner2, int paramInt)
  {
    this.owner = owner2;
    this.maxRadius = paramInt;
  }
  
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    // For example, maxRadius 48 at 0.25 gives padding 12, so the ring radius in dispatchDraw is 12
    // px smaller than at padding 0.
    this.owner.ringPadding = ((int)(f * this.maxRadius));
    this.owner.invalidate();
  }
}
