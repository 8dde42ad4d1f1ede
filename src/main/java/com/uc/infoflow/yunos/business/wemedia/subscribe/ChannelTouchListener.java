package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.view.MotionEvent;
import android.view.View;

final class ChannelTouchListener implements View.OnTouchListener {
   final ChannelPanel panel;

   ChannelTouchListener(ChannelPanel panel) {
      this.panel = panel;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      // Only touch-down fires action 9 and is consumed; other events go to the
      // view's own handling.
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         this.panel.callback.handleAction(9, null, null);
         handled = true;
      }

      return handled;
   }
}
