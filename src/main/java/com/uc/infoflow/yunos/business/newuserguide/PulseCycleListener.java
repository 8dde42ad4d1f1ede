/*
 * Runs around the pulse phase: while its animator runs, the owner draws the pulsing rings; when it
 * ends, the ring is hidden and the yellow lines grow in.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;

final class PulseCycleListener
  implements Animator.AnimatorListener
{
  final RippleGuideView owner;
  
  PulseCycleListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationCancel(Animator paramAnimator)
  {
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // Clearing ringVisible sends dispatchDraw back to the plain outline.
    this.owner.ringVisible = false;
    // Needs the lines, which exist only when the owner was built with non-empty text.
    this.owner.animateLines(true);
  }
  
  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }
  
  public final void onAnimationStart(Animator paramAnimator)
  {
    this.owner.pulsing = true;
  }
}
