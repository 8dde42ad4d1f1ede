/*
 * Holds one public checked flag as ItemData code 109, set when the item is built.
 */
package com.uc.infoflow.yunos.business.channel.view.item;

import com.uc.infoflow.yunos.business.feed.items.ItemData;

public class ToggleItem extends ItemData {
   public boolean checked;

   public ToggleItem(boolean checked) {
      super(109);
      this.checked = checked;
   }
}
