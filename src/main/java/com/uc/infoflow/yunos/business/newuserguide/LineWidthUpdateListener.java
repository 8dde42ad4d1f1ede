/*
 * Sets the width of both of the owner's lines to the animated fraction of textWidth on every
 * frame.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class LineWidthUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final RippleGuideView owner;
  
  LineWidthUpdateListener(RippleGuideView owner)
  {
    this.owner = owner;
  }
  
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    Float value = (Float)animation.getAnimatedValue();
    float fraction;
    // A null value skips the frame, which leaves the last widths in place.
    if (value != null)
    {
      fraction = value.floatValue();
      FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams)this.owner.topLine.getLayoutParams();
      // For example, textWidth 120 at fraction 0.5 gives 60 px. The top line is anchored on the
      // left, so it grows to the right.
      topParams.width = ((int)(fraction * this.owner.textWidth));
      this.owner.topLine.setLayoutParams(topParams);
      FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams)this.owner.bottomLine.getLayoutParams();
      // The bottom line is anchored bottom-right, so the same width grows it toward the left and
      // mirrors the top line.
      bottomParams.width = ((int)(fraction * this.owner.textWidth));
      this.owner.bottomLine.setLayoutParams(bottomParams);
    }
  }
}
