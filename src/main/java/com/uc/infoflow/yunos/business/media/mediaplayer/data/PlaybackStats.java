package com.uc.infoflow.yunos.business.media.mediaplayer.data;

import com.uc.base.util.encode.EncodeUtils;
import com.uc.config.ConfigStore;

public final class PlaybackStats extends PlaybackInfo {
  public int errorCode;
  public String sourceId;
  public String playerId;
  public long duration;
  public boolean isFullscreen;
  public boolean autoPlay;
  public boolean hasError;
  public String pageUrl;
  public String url;
  public String title;
  public String referrer;
  public String refSource;
  public String category;
  public String videoId;
  public String channelId;
  public boolean enabled;
  
  @Override
  protected final String generateId() {
	  // The config store must be ready before the id value is read.
	  ConfigStore.ensureInitialized();
	  // Format is encoded config id, videoId, millis and a random 0 to 9999, joined by "_", e.g.
	  // "<enc>_v42_<millis>_731". A null videoId appears as "null".
	  return EncodeUtils.encode(ConfigStore.getStringValue("UBIEnUtdId")) + "_" + videoId + "_" + System.currentTimeMillis() + "_" + (long) Math.floor(10000.0D * Math.random());
  }
}
