/*
 * Carries one list change: whether it replaces the list, how many rows it adds, and whether more
 * letters can be loaded.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.infoflow.yunos.business.wemedia.core.Event;


public final class ListUpdateEvent extends Event {
  public boolean refresh;
  public int count;
  public boolean hasMore;

  public ListUpdateEvent(boolean refresh, int count, boolean hasMore) {
    this.refresh = refresh;
    this.count = count;
    this.hasMore = hasMore;
  }
}
