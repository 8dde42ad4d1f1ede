package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class LineWidthUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final RippleGuideView owner;
  
  LineWidthUpdateListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    Float localFloat = (Float)paramValueAnimator.getAnimatedValue();
    float f;
    if (localFloat != null)
    {
      f = localFloat.floatValue();
      FrameLayout.LayoutParams localLayoutParams1 = (FrameLayout.LayoutParams)this.owner.topLine.getLayoutParams();
      // Width is fraction × textWidth; for example, 0.5 × 120 gives 60 px. setLayoutParams
      // triggers the relayout. This requires topLine and bottomLine to exist.
      localLayoutParams1.width = ((int)(f * this.owner.textWidth));
      this.owner.topLine.setLayoutParams(localLayoutParams1);
      FrameLayout.LayoutParams localLayoutParams2 = (FrameLayout.LayoutParams)this.owner.bottomLine.getLayoutParams();
      localLayoutParams2.width = ((int)(f * this.owner.textWidth));
      this.owner.bottomLine.setLayoutParams(localLayoutParams2);
    }
  }
}
