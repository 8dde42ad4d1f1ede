/*
 * Moves SeekBarView linearly from its played progress to 100 as the animation runs.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressAnimation extends Animation
{
  final SeekBarView seekBar;

  ProgressAnimation(SeekBarView bar)
  {
    seekBar = bar;
  }

  @Override
  protected final void applyTransformation(float progress, Transformation paramTransformation)
  {
    super.applyTransformation(progress, paramTransformation);
    // With playedProgress 40 and progress 0.5, the bar gets 40 + 0.5*60 = 70.
    float tp = seekBar.playedProgress + progress * (100.0F - seekBar.playedProgress);
    seekBar.setProgress(tp);
  }
}
