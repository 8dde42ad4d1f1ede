/*
 * Ends a PopupMenu animation. When the panel's animState is 2, it removes the panel from the
 * panel's WindowManager, and in every case it then resets animState to 0.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.animation.Animator;
import android.view.WindowManager;

final class PanelAnimatorEndListener implements Animator.AnimatorListener {
   final PopupMenu panel;

   PanelAnimatorEndListener(PopupMenu panel) {
      this.panel = panel;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if(this.panel.animState == 2) {
         try {
            WindowManager windowManager = this.panel.windowManager;
            PopupMenu popup = this.panel;
            // Any exception from removeView is ignored, so animState is still reset to 0 below.
            windowManager.removeView(popup);
         } catch (Exception ignored) {
         }
      }

      this.panel.animState = 0;
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
   }

   @Override
   public final void onAnimationStart(Animator animator) {
   }
}
