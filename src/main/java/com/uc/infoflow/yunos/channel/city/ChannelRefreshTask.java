/*
 * Runnable that asks its ChannelManager to show the interest popup for these channels; that call
 * does nothing unless the panel is on screen.
 */
package com.uc.infoflow.yunos.channel.city;

import java.util.ArrayList;

final class ChannelRefreshTask
  implements Runnable
{
  final ChannelManager mOwner;
  final ArrayList mChannels;

  ChannelRefreshTask(ChannelManager owner, ArrayList channels)
  {
    this.mOwner = owner;
    this.mChannels = channels;
  }

  @Override
  public final void run()
  {
    this.mOwner.showChannelPopup(this.mChannels);
  }
}
