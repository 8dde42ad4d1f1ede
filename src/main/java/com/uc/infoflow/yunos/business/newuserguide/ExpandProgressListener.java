/*
 * Writes each frame's float value into the owner's ringProgress and calls invalidate, so the next
 * dispatchDraw draws the ring or fill at that fraction.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

final class ExpandProgressListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final RippleGuideView owner;
  
  ExpandProgressListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    Float localFloat = (Float)paramValueAnimator.getAnimatedValue();
    this.owner.ringProgress = localFloat.floatValue();
    this.owner.invalidate();
  }
}
