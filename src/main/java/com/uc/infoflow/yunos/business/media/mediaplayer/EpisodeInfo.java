package com.uc.infoflow.yunos.business.media.mediaplayer;

/**
 * An entry of a PlayInfo's list: an episode of the album or a related video.
 */
public final class EpisodeInfo {
    public String videoId;
    public String title;
    public String subtitle;
    public String coverUrl;
    public String tag;
    public int index;
    public int mDuration;
    public int rank;
    public boolean isHidden;
    public boolean isFree;
}
