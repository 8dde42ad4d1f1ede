/*
 * Turns a tap on the failure icon into action 40 on the row's dispatcher, carrying the failed
 * message under MENU_ID_10.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.view.View;

import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.base.event.EventBundle;

final class ResendClickListener implements android.view.View.OnClickListener {
  final LetterItemView itemView;
  final EncodedValue message;

  ResendClickListener(LetterItemView itemView, EncodedValue message) {
    this.itemView = itemView;
    this.message = message;
  }

  @Override
  public final void onClick(View view) {
    EventBundle eventBundle = EventBundle.obtain();
    eventBundle.put(MenuIds.MENU_ID_10, message);
    itemView.dispatcher.handleAction(40, eventBundle, null);
    // The bundle is recycled right after handleAction returns, so handlers must not keep it.
    eventBundle.recycle();
  }
}
