/*
 * Handles letters read from the local store. If the list is still empty, it shows any cached
 * letters as a refresh, then asks the server for history either way.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.infoflow.yunos.business.database.ResultCallback;

import java.util.List;

final class LocalCacheCallback implements ResultCallback {
  final PrivateLetterList controller;

  LocalCacheCallback(PrivateLetterList letterList) {
    controller = letterList;
  }

  @Override
  public final void onResult(Object result) {
    List cached = (List) result;
    // A result that arrives after the list was filled is ignored, and no history request is made.
    if (controller.letters.isEmpty()) {
      if (cached != null && cached.size() > 0) {
        controller.letters.addAll(cached);
        controller.dispatch(new ListUpdateEvent(true, controller.letters.size(), false));
        controller.requestHistory();
      } else {
        controller.requestHistory();
      }
    }
  }
}
