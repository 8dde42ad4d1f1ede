/*
 * Watches layout passes of the app window to detect the soft keyboard for a SearchInputView. Each
 * pass records the window's visible height on the owner. When the frame shrinks below 90% of the
 * window, the listener marks the keyboard shown and, if the input lacks focus, posts the focus and
 * scroll-to-last runnables. When the frame grows back after that, it sends action 28, clears
 * keyboardShown and moves focus to the hidden input.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.infoflow.yunos.base.event.EventBundle;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final SearchInputView owner;

   GlobalLayoutListener(SearchInputView owner) {
      this.owner = owner;
   }

   @Override
   public final void onGlobalLayout() {
      // The cast requires the owner's context to be an Activity.
      Activity activity = (Activity)this.owner.getContext();
      Rect visibleFrame = new Rect();
      Window window = activity.getWindow();
      if(window != null) {
         View decorView = window.getDecorView();
         if(decorView != null) {
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
         }
      }

      int visibleHeight = visibleFrame.height();
      int windowHeight = DeviceUtil.windowHeight;
      this.owner.visibleHeight = visibleHeight;
      // When getOrientation() returns 2, the height is still recorded but no keyboard state
      // changes.
      if(DensityUtil.getOrientation() != 2) {
         // A visible frame below 90% of the window height means the soft keyboard is shown.
         if((double)visibleHeight < 0.9D * (double)windowHeight) {
            if(!this.owner.editText.isFocused()) {
               this.owner.postDelayed(this.owner.focusRunnable, 100L);
               // The 150 ms delay makes the scroll run after the 100 ms focus runnable.
               this.owner.postDelayed(new SelectLastRunnable(this), 150L);
            }

            this.owner.keyboardShown = true;
         } else if(this.owner.keyboardShown) {
            EventBundle bundle = EventBundle.obtain();
            this.owner.callback.handleAction(28, bundle, null);
            bundle.recycle();
            this.owner.keyboardShown = false;
            this.owner.hiddenInput.requestFocus();
         }
      }

   }
}
