/*
 * Wraps a ChannelInfo as ItemData code 9 and copies the channel's pinned value into a subscribed
 * flag, which can then change without touching the channel.
 */
package com.uc.infoflow.yunos.business.channel.view.item;

import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.subscribe.model.ChannelInfo;

public class SubscribeItem extends ItemData {
   public ChannelInfo channel;
   public boolean subscribed;

   public SubscribeItem(ChannelInfo info) {
      super(9);
      this.channel = info;
      this.subscribed = this.channel.pinned;
   }
}
