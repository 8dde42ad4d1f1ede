/*
 * Plain data holder for one article. Callers fill and read its public fields directly. media links
 * to a MediaInfo for attached media, and the counts and times are longs that default to 0.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

public final class ArticleInfo
{

    public String author;
    public String category;
    public String coverUrl;
    public long commentCount;
    public long createTime;
    public String description;
    public long duration;
    public long expireTime;
    public String id;
    public String imageUrl;
    public MediaInfo media;
    public String shareUrl;
    public String source;
    public String sourceName;
    public String subTitle;
    public String summary;
    public String title;
    public long viewCount;

    public ArticleInfo()
    {
    }
}
