/*
 * Posted when the keyboard appears. If the message input exists and is not yet focused, it sends
 * the owner's last visible height to the callback as action 29, then focuses the input.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.base.event.EventBundle;

final class FocusEditRunnable implements Runnable {
   final SearchInputView owner;

   FocusEditRunnable(SearchInputView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(this.owner.editText != null && !this.owner.editText.isFocused()) {
         EventBundle bundle = EventBundle.obtain();
         bundle.put(MenuIds.MENU_ID_11, this.owner.visibleHeight);
         this.owner.callback.handleAction(29, bundle, null);
         bundle.recycle();
         this.owner.editText.requestFocus();
      }
   }
}
