/*
 * Exposes the controller's letters list to an indexed reader: count gives its current size and
 * invoke returns the letter at a position, ignoring any extra arguments.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;

final class LetterDataSource implements Invoker2 {
  final PrivateLetterList controller;

  LetterDataSource(PrivateLetterList letterList) {
    controller = letterList;
  }

  @Override
  public final Object invoke(int position, Object[] args) {
    // A position outside the list throws from the list's get.
    return (EncodedValue) controller.letters.get(position);
  }

  @Override
  public final int count(Object... args) {
    return controller.letters.size();
  }
}
