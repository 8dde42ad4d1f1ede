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
  public long channelId;
  public boolean enabled;
  /** The video's article, pictures and kind as the playlist and the player read them. */
  public String articleId;
  public String imageUrl;
  public String shareUrl;
  public String type;
  public int itemType;
  public String recoId;
  public String articleSource;
  public boolean autoPlayPreview;
  /** The we-media account of the video: followed or not, its avatar, id and name. */
  public boolean followed;
  public String wmHeadUrl;
  public String wmId;
  public String wmName;
  
  @Override
  protected final String generateId() {
	  // The config store must be ready before the id value is read.
	  ConfigStore.ensureInitialized();
	  // Format is encoded config id, videoId, millis and a random 0 to 9999, joined by "_", e.g.
	  // "<enc>_v42_<millis>_731". A null videoId appears as "null".
	  return EncodeUtils.encode(ConfigStore.getStringValue("UBIEnUtdId")) + "_" + videoId + "_" + System.currentTimeMillis() + "_" + (long) Math.floor(10000.0D * Math.random());
  }
}
