/*
 * Root frame that OverlayDialog places in the window. It watches key events passing through it and
 * hides its overlay when the back key is released, while the frame and its children still handle
 * the key as usual.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

final class OverlayFrameLayout extends FrameLayout {
   final OverlayDialog overlay;

   OverlayFrameLayout(OverlayDialog overlay, Context context) {
      super(context);
      this.overlay = overlay;
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      // Hiding happens only on release, and the event
      // still goes on to super.
      if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
         if(event.getAction() == KeyEvent.ACTION_UP) {
            this.overlay.hide();
         }
      }

      return super.dispatchKeyEvent(event);
   }
}
