/*
 * Settles a sent letter's status in the local store and in memory once the server replies, then
 * redraws the list and reports a stat. Success swaps the temporary id for the server's id and sets
 * status 0. Failure sets status 2, which makes the row offer a resend.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.wemedia.model.IdentifiedItem;
import com.uc.infoflow.yunos.business.wemedia.model.subscriber.LetterTable;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;

import java.util.List;

final class SendCallback implements RequestObserver {
  final PrivateLetterList controller;

  SendCallback(PrivateLetterList letterList) {
    controller = letterList;
  }

  @Override
  public final void onSuccess(Object object, List args) {
    IdentifiedItem idItem = (IdentifiedItem) object;
    // The message must arrive as args.get(0); without it, nothing is updated.
    if (idItem != null && args != null && args.size() != 0) {
      EncodedValue message = (EncodedValue) args.get(0);
      // The row is matched by sourceName and the old temporary id, so the store must be updated
      // before message.id is overwritten below.
      controller.messageStore.update(new ColumnInfo[] { LetterTable.COLUMN_ID, LetterTable.COLUMN_STATUS },
          new String[] {idItem.id, "0"}, message.sourceName, message.id);
      message.id = idItem.id;
      message.status = 0;
      controller.dispatch(null);
      WeMediaStatsHolder.getInstance();
      WeMediaStats.reportHomePrivate(controller.statPage, "private_send_success");
    }
  }

  @Override
  public final void onError(RequestError error, List args) {
    if (args != null && args.size() != 0) {
      // Only the status changes, and the message keeps its temporary id, so a later update can
      // still find its row.
      EncodedValue message = (EncodedValue) args.get(0);
      controller.messageStore.update(new ColumnInfo[] { LetterTable.COLUMN_STATUS }, new String[] {"2"},
          message.sourceName, message.id);
      message.status = 2;
      controller.dispatch(null);
      WeMediaStatsHolder.getInstance();
      WeMediaStats.reportHomePrivate(controller.statPage, "private_send_fail");
    }
  }
}
