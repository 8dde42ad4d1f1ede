/*
 * Shakes a card's speech-bubble layout once: a tiny rotation and a small sideways shift run
 * together for 1000 ms, both driven by one shared three-cycle interpolator, so the bubble wobbles
 * back and forth three times and ends where it started.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.uc.base.util.temp.DensityUtil;

final class BubbleShakeRunnable
  implements Runnable
{
  final InterestTextCardView owner;

  BubbleShakeRunnable(InterestTextCardView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    InterestTextCardView card = this.owner;
    CycleInterpolator interpolator = new CycleInterpolator(3.0F);
    // Pivot type 1 with 0.5 is the view's own centre. The sine-shaped cycle interpolator swings
    // the 0 to 1 degree range between -1 and +1 degrees.
    RotateAnimation rotation = new RotateAnimation(0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    rotation.setDuration(1000L);
    rotation.setInterpolator(interpolator);
    // The shift is at least 2 px. At density 0.5, 3 dp is 1.5, which truncates to 1 and is raised
    // to 2.
    int shift = Math.max(2, (int)DensityUtil.dpToPx(card.getContext(), 3.0F));
    TranslateAnimation translation = new TranslateAnimation(0.0F, shift, 0.0F, 0.0F);
    translation.setDuration(1000L);
    translation.setInterpolator(interpolator);
    AnimationSet shake = new AnimationSet(false);
    shake.addAnimation(rotation);
    shake.addAnimation(translation);
    if (card.bubbleLayout != null)
      card.bubbleLayout.startAnimation(shake);
  }
}
