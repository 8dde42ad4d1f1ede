/*
 * Merges a page of older letters into the front of the controller's list and notifies listeners
 * with a non-refresh update. Incoming letters are tagged with the current wemedia id and
 * deduplicated against ids already held. They are then sorted by updateTime and prepended, which
 * keeps the list in ascending time order.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.wemedia.model.ButtonGroupWithCount;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

final class LoadMoreCallback2 implements RequestObserver {
  final PrivateLetterList controller;

  LoadMoreCallback2(PrivateLetterList letterList) {
    controller = letterList;
  }

  @Override
  public final void onSuccess(Object object, List args) {
    ButtonGroupWithCount buttonGroupWithCount = (ButtonGroupWithCount) object;
    if (buttonGroupWithCount != null && buttonGroupWithCount.items != null) {
      int oldSize = controller.letters.size();
      List items = buttonGroupWithCount.items;
      if (items != null && !items.isEmpty()) {
        TreeMap existing = new TreeMap(); // 当前列表中有 ID 的消息
        Iterator iterator = controller.letters.iterator();

        while (iterator.hasNext()) {
          EncodedValue message = (EncodedValue) iterator.next();
          // Null ids are skipped because TreeMap compares its keys and a null key would throw.
          if (message.id != null) {
            existing.put(message.id, message);
          }
        }

        iterator = items.iterator();

        while (iterator.hasNext()) {
          EncodedValue item = (EncodedValue) iterator.next();
          item.sourceName = controller.wemediaId;
          if (StringUtils.isNotEmpty(item.id)) {
            EncodedValue known = (EncodedValue) existing.get(item.id);
            // A duplicate refreshes the held letter's times and type in place and is dropped from
            // the page; letters with empty ids are dropped too. For example, 10 incoming letters
            // with 2 already held and 1 without an id leave 7 to prepend.
            if (known != null) {
              known.updateTime = item.updateTime;
              known.timestamp = item.timestamp;
              known.type = item.type;
              iterator.remove();
            }
          } else {
            iterator.remove();
          }
        }

        Collections.sort(items, new TimeComparator(controller));
        // Inserting at index 0 keeps the ascending order only if the whole page is older than
        // every held letter.
        controller.letters.addAll(0, items);
      }

      // count is the net growth, 7 in the example above. Nothing is dispatched when the response
      // or its items are null.
      controller.dispatch(
          new ListUpdateEvent(false, controller.letters.size() - oldSize, buttonGroupWithCount.hasItems()));
    }
  }

  @Override
  public final void onError(RequestError error, List args) {
    // On failure nothing is added, and more loading is offered only while fewer than 10 letters
    // are held.
    controller.dispatch(new ListUpdateEvent(false, 0, controller.letters.size() < 10));
  }
}
