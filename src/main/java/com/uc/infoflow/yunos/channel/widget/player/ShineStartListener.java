/*
 * Chains a second animation to the start of another. When the watched animator starts, an eased
 * 0-to-1 ValueAnimator begins after 200 ms and runs 1000 ms, feeding a ShineUpdateListener over
 * the owner's state.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.uc.framework.ui.animation.interpolator.EaseInterpolator;

final class ShineStartListener extends AnimatorListenerAdapter
{
  final ShineController owner;

  ShineStartListener(ShineController owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
    ShineState state = this.owner.state;
    ValueAnimator mAnimation = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    mAnimation.addUpdateListener(new ShineUpdateListener(state));
    mAnimation.setInterpolator(new EaseInterpolator());
    mAnimation.setDuration(1000L);
    mAnimation.setStartDelay(200L);
    mAnimation.start();
  }
}
