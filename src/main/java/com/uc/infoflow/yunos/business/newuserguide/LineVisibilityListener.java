/*
 * Finishes the owner's line animation: a shrinking run hides both lines when it ends, while a
 * growing run leaves them visible.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.view.View;

final class LineVisibilityListener
  implements Animator.AnimatorListener
{
  /**
   * True when the animator runs the width from 0 to 1.
   */
  final boolean grow;
  final RippleGuideView owner;
  
  LineVisibilityListener(RippleGuideView owner, boolean grow)
  {
    this.owner = owner;
    this.grow = grow;
  }
  
  public final void onAnimationCancel(Animator animation)
  {
  }
  
  public final void onAnimationEnd(Animator animation)
  {
    // Hidden only at the end, so the lines keep shrinking on screen right up to their last frame.
    if (!this.grow)
    {
      this.owner.topLine.setVisibility(View.GONE);
      this.owner.bottomLine.setVisibility(View.GONE);
    }
  }
  
  public final void onAnimationRepeat(Animator animation)
  {
  }
  
  public final void onAnimationStart(Animator animation)
  {
  }
}
