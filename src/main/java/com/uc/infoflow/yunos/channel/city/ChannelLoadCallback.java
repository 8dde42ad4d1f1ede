/*
 * Completion callback for the channel save in handleSubscribeClick. Once channels arrive,
 * ChannelManager updates its panel and switches to the channel that was just subscribed.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.data.ChannelLoadListener;

import java.util.List;

final class ChannelLoadCallback
  implements ChannelLoadListener
{
  final ChannelManager mOwner;
  final long mChannelId;

  ChannelLoadCallback(ChannelManager owner, long channelId)
  {
    this.mOwner = owner;
    this.mChannelId = channelId;
  }

  @Override
  public final void onChannelsLoaded(List channels)
  {
    this.mOwner.updateChannelList(channels);
    this.mOwner.selectChannel(this.mChannelId, false, true, -1);
  }
}
