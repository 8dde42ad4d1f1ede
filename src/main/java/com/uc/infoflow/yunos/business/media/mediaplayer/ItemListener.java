/*
 * Reports on a PlaySpec: either a change that carries an int, or a mode change that carries
 * PlaybackInfo.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

public abstract interface ItemListener
{
  public abstract void onItemChanged(PlaySpec paramPlaySpec, int paramInt);

  public abstract void onItemModeChanged(PlaySpec paramPlaySpec, PlaybackInfo paramPlaybackInfo);
}
