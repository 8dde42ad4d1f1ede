package com.uc.infoflow.yunos.business.media.request.model;

/**
 * A followed album as the follow details answer gives it, and as it is synced back (album and
 * last episode seen).
 */
public final class FollowInfo {
    public int albumId;
    public int sourceType;
    public int lastIndex;
    public int year;
    public int totalCount;
    public int status;
    public int type;
    public int duration;
    public String title;
    public String subtitle;
    public String coverUrl;
    public String posterUrl;
    public String description;
    public String updateInfo;
    public String pageUrl;
    public String tag;
}
