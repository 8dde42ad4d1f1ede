/*
 * Moves a PopupMenu's menuLayout vertically on each animation frame, using the animator's current
 * value, which must be a Float, as the translation in pixels.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.animation.ValueAnimator;

final class PanelAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final PopupMenu panel;

   PanelAnimatorUpdateListener(PopupMenu panel) {
      this.panel = panel;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float translationY = ((Float)animator.getAnimatedValue()).floatValue();
      this.panel.menuLayout.setTranslationY(translationY);
   }
}
