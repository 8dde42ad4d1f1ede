package com.uc.infoflow.yunos.business.favorite.data;

import com.uc.feed.sdk.core.model.article.ContentItem;

/**
 * One favorite. mUrl is its key: the page or article url, or the video id of a video.
 * type: 0 article, 1 web page, 2 video.
 */
public final class FavoriteData {
    public int type;
    public String id;
    public String title;
    public String mUrl;
    public String summary;
    public String channelName;
    public int itemType;
    public int contentType;
    public ContentItem.StatInfo statInfo;
    public String imageUrl;
    public String coverUrl;
    public int playTime;
    public int videoType;
    public String sourceName;
    public long addTime;

    public static FavoriteData create(int type, String id, String title, String url, String summary, String channelName) {
        FavoriteData data = new FavoriteData();
        data.type = type;
        data.id = id;
        data.title = title;
        data.mUrl = url;
        data.summary = summary;
        data.channelName = channelName;
        return data;
    }

    /** A video: keyed by its video id. */
    public static FavoriteData create(int type, String pageUrl, String title, String videoId, int videoType, String sourceName) {
        FavoriteData data = create(type, pageUrl, title, videoId, null, null);
        data.videoType = videoType;
        data.sourceName = sourceName;
        return data;
    }
}
