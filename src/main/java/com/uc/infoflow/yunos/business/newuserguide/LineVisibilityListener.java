package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.view.View;

final class LineVisibilityListener
  implements Animator.AnimatorListener
{
  final boolean hideLines;
  final RippleGuideView owner;
  
  LineVisibilityListener(RippleGuideView owner2, boolean paramBoolean)
  {
    this.owner = owner2;
    this.hideLines = paramBoolean;
  }
  
  public final void onAnimationCancel(Animator paramAnimator)
  {
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // The flag is the grow argument of animateLines. Only after a shrink (false) are the lines set
    // GONE; after growing they stay visible.
    if (!this.hideLines)
    {
      this.owner.topLine.setVisibility(View.GONE);
      this.owner.bottomLine.setVisibility(View.GONE);
    }
  }
  
  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }
  
  public final void onAnimationStart(Animator paramAnimator)
  {
  }
}
