/*
 * Merges the newest page of letters from the server into the tail of the controller's list, then
 * rewrites the local store for this wemedia. Incoming letters are tagged, deduplicated by id
 * against held letters, sorted by updateTime and appended. The list is then capped at 20, and a
 * refresh ListUpdateEvent reports the net change.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.wemedia.model.ButtonGroupWithCount;
import com.uc.infoflow.yunos.business.wemedia.model.subscriber.LetterTable;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

final class RefreshCallback implements RequestObserver {
  final PrivateLetterList controller;

  RefreshCallback(PrivateLetterList letterList) {
    controller = letterList;
  }

  @Override
  public final void onSuccess(Object object, List args) {
    ButtonGroupWithCount response = (ButtonGroupWithCount) object;
    if (response != null && response.items != null) {
      // Any count other than 1 empties the list first, so the page replaces it rather than being
      // merged.
      if (response.count != 1) {
        controller.clear();
      }

      int oldSize = controller.letters.size();
      boolean added = false;
      List items = response.items;
      if (items != null && !items.isEmpty()) { // 插入数据是去重 及 整个列表的一致性检查
        TreeMap existing = new TreeMap(); // 当前列表中有 ID 的消息
        Iterator iterator = controller.letters.iterator();

        while (iterator.hasNext()) {
          EncodedValue message = (EncodedValue) iterator.next();
          // Null ids are skipped because TreeMap would throw on a null key.
          if (message.id != null) {
            existing.put(message.id, message); // 以 ID 为 key, 以消息为 value
          }
        }

        iterator = items.iterator();

        while (iterator.hasNext()) {
          EncodedValue item = (EncodedValue) iterator.next();
          item.sourceName = controller.wemediaId;
          if (StringUtils.isNotEmpty(item.id)) {
            EncodedValue known = (EncodedValue) existing.get(item.id);
            // Duplicates update the held letter's times and type and are dropped. For example, 12
            // held letters plus 10 arrivals with 3 known ids give 19 letters and a count of 7.
            if (known != null) {
              known.updateTime = item.updateTime;
              known.timestamp = item.timestamp;
              known.type = item.type;
              iterator.remove();
            }
          } else {
            iterator.remove(); // ID 为空的消息删掉
          }
        }

        Collections.sort(items, new TimeComparator(controller)); // 将返回的数据按时间升序排列
        controller.letters.addAll(items);
        // Set even when filtering left nothing to add, so the store is still rewritten.
        added = true;
      }

      if (added) {
        if (controller.letters.size() > 20) { // 列表只保存 20 条消息
          while (controller.letters.size() > 20) {
            // Removes entries from the end of the list until 20 remain.
            controller.letters.remove(controller.letters.size() - 1);
          }
        }

        controller.dispatch(new ListUpdateEvent(true, controller.letters.size() - oldSize,
            response.hasItems() && controller.letters.size() < 10));
        // Deletes every stored row for this wemedia, then saves the capped list, so the table
        // matches memory.
        controller.messageStore.delete(new ColumnInfo[] { LetterTable.COLUMN_SOURCE_NAME },
            new String[] { controller.wemediaId });
        ArrayList toSave = new ArrayList();
        int saveCount = Math.min(20, controller.letters.size());

        for (int i = 0; i < saveCount; i++) {
          toSave.add(controller.letters.get(i));
        }

        controller.messageStore.insertAll(toSave);
      }
    } else {
      // With a null response or null items, listeners still get a refresh of the current list, and
      // hasMore defaults to true when there is no response. A non-null but empty items list
      // dispatches nothing.
      controller.dispatch(new ListUpdateEvent(true, controller.letters.size(),
          response != null ? response.hasItems() : true));
    }
  }

  @Override
  public final void onError(RequestError error, List args) {
    // A failure reports a refresh that adds 0 letters.
    controller.dispatch(new ListUpdateEvent(true, 0, controller.letters.size() < 10));
  }
}
