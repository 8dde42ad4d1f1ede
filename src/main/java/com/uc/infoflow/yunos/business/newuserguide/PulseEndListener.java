/*
 * When a pulse ends, resets the owner's scale mode and returns it to normal size, undoing any
 * scaling that PulseUpdateListener applied.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;

final class PulseEndListener
  implements Animator.AnimatorListener
{
  final RippleGuideView owner;
  
  PulseEndListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationCancel(Animator paramAnimator)
  {
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // Clearing scaling lets the next pulse start again with ring padding instead of view scaling.
    this.owner.scaling = false;
    this.owner.setScaleX(1.0F);
    this.owner.setScaleY(1.0F);
  }
  
  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }
  
  public final void onAnimationStart(Animator paramAnimator)
  {
  }
}
