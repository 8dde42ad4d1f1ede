/*
 * Starts and ends the owner's visible-ring phase: when its animator starts, the ring is drawn;
 * when the animator ends, the owner's pulseOutAnimator starts, so the two animations run back to
 * back.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;

final class ExpandEndListener
  implements Animator.AnimatorListener
{
  final RippleGuideView owner;
  
  ExpandEndListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationCancel(Animator paramAnimator)
  {
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // Needs pulseOutAnimator to be assigned before this animator ends, or this throws
    // NullPointerException.
    this.owner.pulseOutAnimator.start();
  }
  
  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }
  
  public final void onAnimationStart(Animator paramAnimator)
  {
    this.owner.ringVisible = true;
  }
}
