package com.uc.feed.sdk.core.model;

import com.uc.feed.model.data.content.ArticleData;
import com.uc.feed.sdk.core.model.article.ContentItem;

import java.util.List;

/**
 * What a page opened from the feed knows of its article (kept as the page's "infoflow_info").
 */
public class ArticleInfo {
    public String articleId;
    public long channelId;
    public String title;
    public String url;
    public String summary;
    public String recoId;
    public int recoType;
    public String category;
    public long publishTime;
    public String sourceName;
    public int styleType;
    public int commentCount;
    public String commentId;
    public int contentType;
    public int itemType;
    public String videoId;
    public String videoUrl;
    public int videoDuration;
    public String posterUrl;
    public int posterWidth;
    public int posterHeight;
    public int playCount;
    public String sourceUrl;
    public String targetUrl;
    public List mediaList;

    /**
     * The poster when there is one.
     */
    public final String getImageUrl() {
        return posterUrl;
    }

    /**
     * Where the article's impressions are reported, as the list row reports them.
     */
    public final ContentItem.StatInfo getStatInfo() {
        ContentItem.StatInfo info = new ContentItem.StatInfo();
        info.styleType = styleType;
        return info;
    }
}
