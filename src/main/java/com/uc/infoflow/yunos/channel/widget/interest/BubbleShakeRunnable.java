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

  BubbleShakeRunnable(InterestTextCardView paramInterestTextCardView)
  {
    this.owner = paramInterestTextCardView;
  }

  @Override
  public final void run()
  {
    InterestTextCardView localInterestTextCardView = this.owner;
    CycleInterpolator localCycleInterpolator = new CycleInterpolator(3.0F);
    // Type 1 means relative to the view, so the bubble rocks up to 1 degree about its centre.
    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    localRotateAnimation.setDuration(1000L);
    localRotateAnimation.setInterpolator(localCycleInterpolator);
    // At least 2 px, so the shake stays visible on low-density screens where 3 dp rounds down.
    int i = Math.max(2, (int)DensityUtil.dpToPx(localInterestTextCardView.getContext(), 3.0F));
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, i, 0.0F, 0.0F);
    localTranslateAnimation.setDuration(1000L);
    localTranslateAnimation.setInterpolator(localCycleInterpolator);
    // false lets each animation keep its own interpolator instead of one set by the AnimationSet.
    AnimationSet localAnimationSet = new AnimationSet(false);
    localAnimationSet.addAnimation(localRotateAnimation);
    localAnimationSet.addAnimation(localTranslateAnimation);
    if (localInterestTextCardView.bubbleLayout != null)
      localInterestTextCardView.bubbleLayout.startAnimation(localAnimationSet);
  }
}
