/*
 * List item data with no fields of its own, built with ItemData code 111.
 */
package com.uc.infoflow.yunos.business.channel.view.item;

import com.uc.infoflow.yunos.business.feed.items.ItemData;

public class LoadingItem extends ItemData {
   public LoadingItem() {
      super(111);
   }
}
