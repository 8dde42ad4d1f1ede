/*
 * Holds one article's fields: its addresses, comment entry, source and time, display style flags,
 * images and links, video playback data, author and follow state, vote counts and stat addresses,
 * on top of the common SpecialMember fields. copy produces a second ArticleData that shares the
 * same field values.
 */
package com.uc.feed.model.data.content;

import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.model.media.MediaInfo;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.sdk.infoflow.base.data.extra.ArticleForecast;
import com.uc.sdk.infoflow.core.model.content.Comment;
import com.uc.sdk.infoflow.data.model.item.ArticleLink;

import java.util.List;

/**
 * An article as the server sends it.
 */
public class ArticleData extends SpecialMember implements Cloneable {
    public String originalUrl;
    public String pageUrl;
    public String commentUrl;
    public int commentCount;
    public String commentIconUrl;
    public String commentText;
    public boolean showCommentEntry;
    public String sourceName;
    public String source;
    public long publishTime;
    public String category;
    public int contentType;
    public int contentFlag;
    public int showType;
    public int imageStyle;
    public int propertyType;
    public String titleExtra;
    public String contentTitle;
    public boolean subtitleVisible;
    public boolean highlighted;
    /**
     * Starts true, unlike the other booleans here, which start false.
     */
    public boolean visible = true;
    public boolean needStat;
    public boolean isWeMedia;
    public List<ImageInfo> images;
    public List<ImageInfo> thumbnails;
    public List<ArticleLink> links;
    public List<Comment> comments;
    public String videoId;
    public int videoType;
    public String videoName;
    public String videoUrl;
    public List<String> videoUrls;
    public String playUrl;
    public int duration;
    public int playTime;
    public int playCount;
    public String playStatUrl;
    public MediaInfo media;
    public boolean followed;
    public int followState;
    public boolean hasAuthor;
    public String authorId;
    public String authorUrl;
    public String itemValue;
    public String shareUrl;
    public String opMark;
    public int supportCount;
    public int unsupportCount;
    public long startTime;
    public ArticleForecast forecast;
    public ImageInfo background;
    public ChannelItem channel;

    /**
     * A copy whose lists can be replaced without touching this one.
     */
    public ArticleData copy() {
        try {
            // Object.clone copies fields shallowly. Giving the copy a new images list leaves this
            // article's list alone, but adding to the shared list changes both.
            return (ArticleData) clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the original itself is returned, so edits to the result then reach
            // this article.
            return this;
        }
    }
}
