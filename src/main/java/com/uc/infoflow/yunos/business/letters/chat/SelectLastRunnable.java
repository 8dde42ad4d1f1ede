/*
 * Scrolls the owner's message list to its last item, clamped to 0 for an empty adapter. It is
 * posted 150 ms after a keyboard appearance.
 */
package com.uc.infoflow.yunos.business.letters.chat;

final class SelectLastRunnable implements Runnable {
   final GlobalLayoutListener parent;

   SelectLastRunnable(GlobalLayoutListener parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      this.parent.owner.resultList.setSelection(Math.max(0, this.parent.owner.adapter.getCount() - 1));
   }
}
