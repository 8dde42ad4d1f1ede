package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.base.util.text.StringUtils;

/**
 * Brings the letters in line with the account just signed in: those held were the previous
 * reader's, so they go, and a chat that is open asks the server for the new reader's.
 */
public final class FollowSyncer {
  final PrivateLetterList letterList;

  FollowSyncer(PrivateLetterList letterList) {
    this.letterList = letterList;
  }

  public final void sync() {
    letterList.clear();
    if (StringUtils.isNotEmpty(letterList.wemediaId)) {
      letterList.requestHistory();
    }
  }
}
