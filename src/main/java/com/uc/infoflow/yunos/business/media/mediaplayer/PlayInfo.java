package com.uc.infoflow.yunos.business.media.mediaplayer;

import java.util.List;

/**
 * Plain holder of playback details for a video; every field is public and unvalidated.
 */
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
    
    public FollowType quality;
    
    public boolean isFree;
    
    public String url;
}
