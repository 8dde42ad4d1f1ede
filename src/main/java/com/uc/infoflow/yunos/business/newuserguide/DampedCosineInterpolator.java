/*
 * Maps animation time to a damped oscillation that starts at 0 and swings above and below 1, with
 * each swing smaller than the last, before it settles at 1.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.animation.Interpolator;

final class DampedCosineInterpolator
  implements Interpolator
{
  final RippleGuideView owner;
  
  DampedCosineInterpolator(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  // Damped oscillation settling at 1: 1 - e^(-15t) * cos(40t).
  public final float getInterpolation(float paramFloat)
  {
    // Worked numbers: t=0 gives 0; t=0.1 gives 1 - 0.223 * cos(4) ≈ 1.146, an overshoot; t=1 gives
    // about 1, because e^-15 is close to zero.
    return (float)(1.0D - Math.pow(2.718281828459045D, -15.0F * paramFloat) * Math.cos(40.0F * paramFloat));
  }
}
