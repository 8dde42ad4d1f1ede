package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ResourceUtil;

final class PulseUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final int maxRadius;
  final RippleGuideView owner;
  
  PulseUpdateListener(RippleGuideView owner2, int paramInt)
  {
    this.owner = owner2;
    this.maxRadius = paramInt;
  }
  
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    Float localFloat = (Float)paramValueAnimator.getAnimatedValue();
    float f = localFloat.floatValue();
    // Values up to 1 shrink the padding from maxRadius to 0, which enlarges the ring. The first
    // value above 1 latches scaling. From then on the whole view scales about its center until
    // PulseEndListener clears the latch.
    if (!(f > 1.0F) && !this.owner.scaling)
    {
      this.owner.ringPadding = ((int)((1.0F - f) * this.maxRadius));
    }
    else
    {
      this.owner.scaling = true;
      this.owner.setPivotX(this.owner.getWidth() / 2);
      this.owner.setPivotY(this.owner.getHeight() / 2);
      this.owner.setScaleX(f);
      this.owner.setScaleY(f);
      this.owner.ringPadding = ResourceUtil.dpToPx(12.0F);
    }
    this.owner.invalidate();
  }
}
