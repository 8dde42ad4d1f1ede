/*
 * Orders letters by updateTime, earliest first.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;

import java.util.Comparator;

final class TimeComparator implements Comparator {
  final PrivateLetterList controller;

  TimeComparator(PrivateLetterList letterList) {
    controller = letterList;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    EncodedValue first = (EncodedValue) o1;
    EncodedValue second = (EncodedValue) o2;
    // Compares explicitly instead of subtracting, because narrowing a long difference to int could
    // overflow; 200 against 100 gives 1. Equal times return 0, so the stable sort keeps them in
    // response order.
    return first.updateTime == second.updateTime ? 0 : (first.updateTime > second.updateTime ? 1 : -1);
  }
}
