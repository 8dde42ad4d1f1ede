/*
 * Plain data for a video shown in the player: cover, title, duration, size, live and free flags,
 * source, address, album and episode details, follow type and list type. It has no logic; fields
 * stay at Java defaults until filled.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import java.util.List;

public final class PlayInfo {
    
    public String coverUrl;
    
    public int duration;

    public String title;
    
    public boolean isLive;
    
    public String sourceName;
    
    public int episodeCount;
    
    public List episodes;
    
    public int width;
    
    public int height;
    
    public FollowType followType;
    
    public boolean isFree;
    
    public String url;

    public int albumId;

    public int sourceType;

    public String subtitle;

    public String updateInfo;

    public int latestIndex;

    public String tag;

    public EpisodeListType listType;
}
