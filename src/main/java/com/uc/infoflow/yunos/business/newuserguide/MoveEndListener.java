/*
 * Keeps the owner drifting at random: each time one move ends, it picks a new translation target
 * and builds a fresh pair of X and Y animators. It then starts them together, with this same
 * listener on the new set, so the loop goes on. The loop stops at the first end where the owner is
 * not moving or not shown. The owner's translation listeners copy the values into currentX and
 * currentY and apply them.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

final class MoveEndListener
  implements Animator.AnimatorListener
{
  final RippleGuideView owner;
  
  MoveEndListener(RippleGuideView owner2)
  {
    this.owner = owner2;
  }
  
  public final void onAnimationCancel(Animator paramAnimator)
  {
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // No new move is started here, so clearing moving or hiding the view ends the drift once the
    // current move finishes.
    if ((this.owner.moving) && (this.owner.isShown()))
    {
      // randomInt needs moveStep > 0; init keeps it at 5 or more.
      int i = this.owner.randomInt(this.owner.moveStep);
      // Direction flips at most once every 1400 ms. Flipping sends the next targets to the
      // opposite side of the origin.
      if (System.currentTimeMillis() - this.owner.mLastTime > 1400L)
      {
        this.owner.direction = (-this.owner.direction);
        this.owner.mLastTime = System.currentTimeMillis();
      }
      // Targets are absolute translations within moveStep of the origin, not offsets from the
      // current spot.
      int j = i * this.owner.direction;
      int k = this.owner.randomInt(this.owner.moveStep) * this.owner.direction;
      this.owner.currentX = ((int)this.owner.getTranslationX());
      this.owner.currentY = ((int)this.owner.getTranslationY());
      int m = this.owner.currentX - j;
      int n = this.owner.currentY - k;
      // Duration is the distance in whole pixels times durationPerStep. From (3,-2) to (-4,5) the
      // distance is sqrt(98) ≈ 9.9, which truncates to 9; at 75 ms per step that is 675 ms. A zero
      // distance gives a zero duration.
      long l = (int)Math.sqrt(m * m + n * n) * this.owner.durationPerStep;
      this.owner.translationXAnimator = ValueAnimator.ofFloat(new float[] { this.owner.currentX, j });
      this.owner.translationXAnimator.setInterpolator(this.owner.moveInterpolator);
      this.owner.translationXAnimator.addUpdateListener(this.owner.translationXListener);
      this.owner.translationXAnimator.setFloatValues(new float[] { this.owner.currentX, j });
      this.owner.translationXAnimator.setDuration(l);
      this.owner.translationYAnimator = ValueAnimator.ofFloat(new float[] { this.owner.currentY, j });
      this.owner.translationYAnimator.setInterpolator(this.owner.linearInterpolator);
      this.owner.translationYAnimator.addUpdateListener(this.owner.translationYListener);
      this.owner.translationYAnimator.setFloatValues(new float[] { this.owner.currentY, k });
      this.owner.translationYAnimator.setDuration(l);
      this.owner.moveAnimatorSet = new AnimatorSet();
      this.owner.moveAnimatorSet.playTogether(new Animator[] { this.owner.translationXAnimator, this.owner.translationYAnimator });
      // Putting this listener on the new set is what chains the next move.
      this.owner.moveAnimatorSet.addListener(this.owner.moveEndListener);
      this.owner.moveAnimatorSet.start();
    }
  }
  
  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }
  
  public final void onAnimationStart(Animator paramAnimator)
  {
  }
}
