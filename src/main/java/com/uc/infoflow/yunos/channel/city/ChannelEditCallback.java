/*
 * Handles the result of the video interest upload that ChannelManager starts for event 224. Both
 * outcomes are passed to onUploadResult. Success also records a stat, sets disabledByFlag on
 * VideoConfig, cancels its preload and forwards event 25.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.temp.StatsRecorder;

final class ChannelEditCallback
  implements LoadListener
{
  final ChannelManager mOwner;

  ChannelEditCallback(ChannelManager owner)
  {
    this.mOwner = owner;
  }

  @Override
  public final void onLoadSuccess()
  {
    this.mOwner.onUploadResult(true);
    VideoConfig config = VideoConfig.getInstance();
    StatsRecorder.record("232226FBA9D1264FEBE33150F7C23F47");
    config.disabledByFlag = true;
    VideoConfig.getInstance().cancelPreload();
    if (this.mOwner.mCallback != null)
      this.mOwner.mCallback.handleEvent(25, null, null);
  }

  @Override
  public final void onLoadFailure()
  {
    this.mOwner.onUploadResult(false);
  }
}
