/*
 * Sends action 26 to the owner's callback with an empty bundle. SearchInputView posts it after
 * asking the input method to show.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.infoflow.yunos.base.event.EventBundle;


final class PostLayoutRunnable implements Runnable {
   final SearchInputView owner;

   PostLayoutRunnable(SearchInputView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      EventBundle bundle = EventBundle.obtain();
      this.owner.callback.handleAction(26, bundle, null);
      bundle.recycle();
   }
}
