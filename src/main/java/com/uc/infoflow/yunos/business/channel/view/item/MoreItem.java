/*
 * List item data with no fields of its own, built with ItemData code 110.
 */
package com.uc.infoflow.yunos.business.channel.view.item;

import com.uc.infoflow.yunos.business.feed.items.ItemData;

public class MoreItem extends ItemData {
   public MoreItem() {
      super(110);
   }
}
