/*
 * Turns a pulse animator's value into ring padding while the value stays at or below 1. Once the
 * value goes above 1, which happens with an overshooting interpolator such as the damped cosine
 * one, it scales the whole view instead.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ResourceUtil;

final class PulseUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final int maxRadius;
  final RippleGuideView owner;
  
  PulseUpdateListener(RippleGuideView owner, int maxRadius)
  {
    this.owner = owner;
    this.maxRadius = maxRadius;
  }
  
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    Float animatedValue = (Float)animation.getAnimatedValue();
    float value = animatedValue.floatValue();
    // With padding = (1 - value) * maxRadius, value 0 gives maxRadius (smallest ring) and value 1
    // gives 0 (largest ring).
    if (!(value > 1.0F) && !this.owner.scaling)
    {
      this.owner.ringPadding = ((int)((1.0F - value) * this.maxRadius));
    }
    else
    {
      // Once set, scaling stays true for the rest of the run, even after the value drops back
      // below 1; only PulseEndListener clears it.
      this.owner.scaling = true;
      // The pivot is the centre, so the view grows and shrinks in place.
      this.owner.setPivotX(this.owner.getWidth() / 2);
      this.owner.setPivotY(this.owner.getHeight() / 2);
      this.owner.setScaleX(value);
      this.owner.setScaleY(value);
      // Padding is fixed at 12 dp while scaling, so the ring size stays steady and only the view's
      // scale changes.
      this.owner.ringPadding = ResourceUtil.dpToPx(12.0F);
    }
    this.owner.invalidate();
  }
}
