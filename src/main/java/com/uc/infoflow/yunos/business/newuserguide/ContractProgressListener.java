/*
 * Copies each frame's float value from an animator into the owner's ringProgress and redraws the
 * owner, so its dispatchDraw paints the ring at that progress.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

final class ContractProgressListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final RippleGuideView owner;
  
  ContractProgressListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // The cast needs an animator built from float values; any other value type throws
    // ClassCastException here.
    Float localFloat = (Float)paramValueAnimator.getAnimatedValue();
    this.owner.ringProgress = localFloat.floatValue();
    this.owner.invalidate();
  }
}
