/*
 * Makes an image wander around its resting place: startShake builds one linear translation
 * animator for each axis through ten random offsets, and each animator plays back and forth
 * without end. stopShake cancels both animators and drops them, and detaching the view from its
 * window calls stopShake.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;

import java.util.Random;

public final class ShakeImageView
    extends ImageView
{
  /**
   * Evaluated once when the class loads; it must be positive, because it is the bound passed to
   * nextInt.
   */
  protected static final int maxOffset = ResourceUtil.dpToPx(10.0f);
  private ObjectAnimator translationXAnimator;
  private ObjectAnimator translationYAnimator;
  
  public ShakeImageView(Context context)
  {
    super(context);
  }
  
  public final void startShake()
  {
    Random localRandom = new Random();
    // Twenty separate offsets: i and k through i6 make the ten X points, and j and i7 through i15
    // make the ten Y points.
    int i = randomOffset(localRandom);
    int j = randomOffset(localRandom);
    int k = randomOffset(localRandom);
    int m = randomOffset(localRandom);
    int n = randomOffset(localRandom);
    int i1 = randomOffset(localRandom);
    int i2 = randomOffset(localRandom);
    int i3 = randomOffset(localRandom);
    int i4 = randomOffset(localRandom);
    int i5 = randomOffset(localRandom);
    int i6 = randomOffset(localRandom);
    int i7 = randomOffset(localRandom);
    int i8 = randomOffset(localRandom);
    int i9 = randomOffset(localRandom);
    int i10 = randomOffset(localRandom);
    int i11 = randomOffset(localRandom);
    int i12 = randomOffset(localRandom);
    int i13 = randomOffset(localRandom);
    int i14 = randomOffset(localRandom);
    int i15 = randomOffset(localRandom);
    // nextInt(10) picks 0 to 9, so one pass takes 10000 to 17200 ms; for example, 3 gives 12400
    // ms. Both axes share this duration, so they stay in step.
    int duration = 800 * localRandom.nextInt(10) + 10000;
    // Each path starts at 0, so the first pass begins from the resting place. With REVERSE, later
    // passes run backwards along the same points.
    this.translationXAnimator = ObjectAnimator.ofFloat(this, "TranslationX", new float[] { 0.0F, i, k, m, n, i1, i2, i3, i4, i5, i6 });
    this.translationYAnimator = ObjectAnimator.ofFloat(this, "TranslationY", new float[] { 0.0F, j, i7, i8, i9, i10, i11, i12, i13, i14, i15 });
    this.translationXAnimator.setDuration(duration);
    this.translationYAnimator.setDuration(duration);
    this.translationXAnimator.setInterpolator(new LinearInterpolator());
    this.translationYAnimator.setInterpolator(new LinearInterpolator());
    // REVERSE with INFINITE repeats makes the motion run until stopShake cancels it.
    this.translationXAnimator.setRepeatMode(ValueAnimator.REVERSE);
    this.translationYAnimator.setRepeatMode(ValueAnimator.REVERSE);
    this.translationXAnimator.setRepeatCount(ValueAnimator.INFINITE);
    this.translationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
    this.translationXAnimator.start();
    this.translationYAnimator.start();
  }
  
  // Random offset in (-maxOffset, maxOffset) with a random sign.
  private static int randomOffset(Random random)
  {
    int offset = random.nextInt(maxOffset);
    // The sign comes from Math.random, not from the Random passed in, so only the magnitude
    // follows that generator.
    return (Math.random() > 0.5 ? 1 : -1) * offset;
  }
  
  public final void stopShake()
  {
    // The null checks make repeated calls, or a call before startShake, do nothing.
    if (this.translationXAnimator != null) {
      this.translationXAnimator.cancel();
      this.translationXAnimator = null;
    }
    if (this.translationYAnimator != null) {
      this.translationYAnimator.cancel();
      this.translationYAnimator = null;
    }
  }
  
  protected final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Stops the endless animators once the view leaves its window.
    stopShake();
  }
}
