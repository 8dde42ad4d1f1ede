/*
 * Applies each Y value from a drift animator to the owner as a whole-pixel translation, and keeps
 * currentY equal to it.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

final class TranslationYUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final RippleGuideView owner;
  
  TranslationYUpdateListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    Float localFloat = (Float)paramValueAnimator.getAnimatedValue();
    // Rounding to an int keeps the translation on whole pixels; MoveEndListener reads the
    // translation back as an int.
    this.owner.currentY = Math.round(localFloat.floatValue());
    this.owner.setTranslationY(this.owner.currentY);
    this.owner.invalidate();
  }
}
