/*
 * Wraps one ArticleData as a feed content item: the constructors and fromJson bind the data,
 * prepare derives the item id, comment count and missing video media, and nearly every getter
 * reads straight from that one data object. The card type is recomputed on each call from the
 * data's style type, with the image count as a fallback. Static helpers pick cover, thumbnail and
 * background images from any ArticleData. copy builds a new row over copied data that keeps the
 * same channel, group, parent and card type.
 */
package com.uc.sdk.infoflow.data.model.article;

import android.text.TextUtils;

import com.uc.feed.model.data.content.ArticleData;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.model.media.MediaInfo;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.util.FeedHelper;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

import org.json.JSONObject;

import java.util.List;

/**
 * An article row. Its card follows the article's style: 8 is a video, 1 text, 2 text with an
 * image, 3 three images, 4 a single large image, 5 an image gallery; without a style the
 * number of images decides.
 */
public class ArticleItem extends ContentItem {
    /**
     * Mirrors the data's comment count. It is set at construction and by prepare, and
     * setCommentCount writes both this field and the data.
     */
    public int commentCount;
    /**
     * Not read from the data; copy carries it over to the new row.
     */
    public long groupId;
    /**
     * Set from the data's id at construction, and from getId() by setId and prepare.
     */
    public String itemId;

    public ArticleItem() {
        // Starts from an empty ArticleData, so getData never returns null.
        this(new ArticleData());
    }

    public ArticleItem(ArticleData data) {
        // Null data is replaced by an empty ArticleData, so every getter can dereference getData()
        // without a check.
        super(data != null ? data : new ArticleData());
        commentCount = getData().commentCount;
        itemId = getData().id;
    }

    /**
     * An article from its JSON; null when the JSON is null. marked is the list's pinned flag.
     */
    public static ArticleItem fromJson(JSONObject json, boolean marked) {
        if (json == null) {
            return null;
        }
        // Binds the JSON fields into a fresh ArticleData. prepare runs last so that itemId,
        // commentCount and media come from the bound fields.
        ArticleItem item = new ArticleItem((ArticleData) FeedHelper.bind(new ArticleData(), json));
        item.setMarked(marked);
        item.prepare();
        return item;
    }

    @Override
    public ArticleData getData() {
        return (ArticleData) data;
    }

    @Override
    public ArticleData getInfo() {
        return getData();
    }

    @Override
    public ArticleData getContent() {
        return getData();
    }

    /**
     * All of these aliases return the same data object, so a write through any one of them is seen
     * through all of them.
     */
    public final ArticleData getContentInfo() { return getData(); }
    public final ArticleData getDisplayInfo() { return getData(); }
    public final ArticleData getBasicInfo() { return getData(); }
    public final ArticleData getExtraInfo() { return getData(); }
    public final ArticleData getVideoInfo() { return getData(); }
    public final ArticleData getArticleInfo() { return getData(); }
    public final ArticleData getDetail() { return getData(); }
    public final ArticleData getMeta() { return getData(); }
    public final ArticleData getStyle() { return getData(); }
    public final ArticleData getCardInfo() { return getData(); }
    public final ArticleData getItemInfo() { return getData(); }
    public final ArticleData getPictureInfo() { return getData(); }
    public final ArticleData getCountDownInfo() { return getData(); }
    public final ArticleData getArticle() { return getData(); }
    public final ArticleData getVideo() { return getData(); }
    public final ArticleData getLinkInfo() { return getData(); }
    public final ArticleData getWemediaInfo() { return getData(); }
    public final ArticleData getMedia() { return getData(); }

    public final MediaInfo getPlayInfo() {
        // Null until prepare builds it from a video id, unless the bound data already carried
        // media.
        return getData().media;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getArticleId() {
        return getId();
    }

    public final String getVideoId() {
        return getId();
    }

    public final String getVideoUrl() {
        return getData().videoUrl;
    }

    public final String getVideoName() {
        return getData().videoName;
    }

    public final String getMediaId() {
        return getData().videoId;
    }

    /**
     * The address the player opens: the play address, else the video address.
     */
    public final String getPlayUrl() {
        return !TextUtils.isEmpty(getData().playUrl) ? getData().playUrl : getData().videoUrl;
    }

    /**
     * The page of the article: its page address, else its url.
     */
    public final String getPageUrl() {
        return !TextUtils.isEmpty(getData().pageUrl) ? getData().pageUrl : getUrl();
    }

    public final String getSource() {
        return !TextUtils.isEmpty(getData().source) ? getData().source : getData().sourceName;
    }

    public final int getStyleType() {
        return getData().styleType;
    }

    public final int getShowType() {
        return getData().showType;
    }

    public final String getTitleExtra() {
        return getData().titleExtra;
    }

    public final int getImageStyle() {
        return getData().imageStyle;
    }

    public final int getPropertyType() {
        return getData().propertyType;
    }

    public final List getImages() {
        return getData().images;
    }

    public final List getThumbnails() {
        // A non-null thumbnails list wins even when it is empty; only a null thumbnails list falls
        // back to images.
        return getData().thumbnails != null ? getData().thumbnails : getData().images;
    }

    public final boolean shouldShowSubtitle() {
        return getData().subtitleVisible;
    }

    public final boolean isHighlighted() {
        return getData().highlighted;
    }

    public final ChannelItem getChannel() {
        // Created on the first call from the current channelId and stored in the data. Later
        // changes to channelId do not update it.
        if (getData().channel == null) {
            getData().channel = new ChannelItem();
            getData().channel.id = channelId;
        }
        return getData().channel;
    }

    public final void setOriginalUrl(String url) {
        getData().originalUrl = url;
    }

    public final void setCommentUrl(String url) {
        getData().commentUrl = url;
    }

    public final void setCommentCount(int count) {
        // Writes both the mirror field and the data so the two stay equal.
        commentCount = count;
        getData().commentCount = count;
    }

    public final void setLikeCount(int count) {
        // The like count is stored as the data's supportCount.
        getData().supportCount = count;
    }

    public final void setPlayCount(int count) {
        getData().playCount = count;
    }

    public final void setImages(List images) {
        getData().images = images;
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // Keeps itemId equal to the new id.
        itemId = id;
    }

    /**
     * Fills in what follows from the other fields: the item id, the comment count and the
     * video's media.
     */
    public final void prepare() {
        ArticleData d = getData();
        itemId = getId();
        commentCount = d.commentCount;
        // Media is built only when none exists and a video id is present, copying the id, url,
        // duration and play count. Its poster is the first entry of thumbnails if that list
        // exists, else of images, and is null for an empty list.
        if (d.media == null && !TextUtils.isEmpty(d.videoId)) {
            d.media = new MediaInfo();
            d.media.videoId = d.videoId;
            d.media.videoUrl = d.videoUrl;
            d.media.duration = d.duration;
            d.media.playCount = d.playCount;
            d.media.poster = getFirstImage(d.thumbnails != null ? d.thumbnails : d.images);
        }
    }

    /**
     * A copy with its own data, so images and counts can change without touching this row.
     */
    public final ArticleItem copy() {
        // The new row's itemId and commentCount come from the copied data through the constructor.
        // Channel, group, parent and card type are copied explicitly.
        ArticleItem item = new ArticleItem(getData().copy());
        item.channelId = channelId;
        item.groupId = groupId;
        item.setParentId(getParentId());
        item.setCardType(cardType);
        return item;
    }

    @Override
    public int getCardType() {
        // Computed on each call, so changing styleType or the images changes the card without any
        // other step.
        switch (getData().styleType) {
            case 1:
                return ChannelTypes.TEXT;
            case 2:
                return ChannelTypes.TEXT_IMAGE;
            case 3:
                return ChannelTypes.MULTI_IMAGE;
            case 4:
                return ChannelTypes.SINGLE_IMAGE;
            case 5:
                return ChannelTypes.IMAGE_GALLERY;
            case 8:
                return ChannelTypes.VIDEO;
            case 21:
                return ChannelTypes.OLYMPIC_COUNT_DOWN;
            case 22:
                return ChannelTypes.OLYMPIC_LIST;
            case 24:
                return ChannelTypes.CARD_TYPE_HUMOROUS;
            default:
                // Only images are counted here, not thumbnails. For example, style 0 with two
                // images gives TEXT_IMAGE, three or more give MULTI_IMAGE, and none or a null list
                // give TEXT.
                int images = countImages(getImages());
                return images >= 3 ? ChannelTypes.MULTI_IMAGE : images > 0 ? ChannelTypes.TEXT_IMAGE : ChannelTypes.TEXT;
        }
    }

    /**
     * The video's poster, else the first image.
     */
    public static ImageInfo getCoverImage(ArticleData data) {
        if (data == null) {
            return null;
        }
        // A video poster wins over any image, even when the images have addresses.
        if (data.media != null && data.media.poster != null) {
            return data.media.poster;
        }
        // Takes index 0 without checking its address. A non-null thumbnails list hides images even
        // when it is empty.
        return getFirstImage(data.thumbnails != null ? data.thumbnails : data.images);
    }

    /**
     * The first thumbnail, else the cover.
     */
    public static ImageInfo getThumbnail(ArticleData data) {
        if (data == null) {
            return null;
        }
        // Unlike getCoverImage, this skips null entries and entries with an empty url. For
        // example, [no-url, a] gives a.
        ImageInfo thumbnail = findImage(data.thumbnails);
        return thumbnail != null ? thumbnail : getCoverImage(data);
    }

    public static ImageInfo getBackgroundImage(ArticleData data) {
        return data == null ? null : data.background;
    }

    public static int countImages(List images) {
        return images == null ? 0 : images.size();
    }

    public static ImageInfo getFirstImage(List images) {
        return images == null || images.isEmpty() ? null : (ImageInfo) images.get(0);
    }

    /**
     * The first image that has an address.
     */
    public static ImageInfo findImage(List images) {
        if (images != null) {
            for (Object image : images) {
                // Entries are cast to ImageInfo, so the list is expected to hold only ImageInfo or
                // null.
                if (image != null && !TextUtils.isEmpty(((ImageInfo) image).url)) {
                    return (ImageInfo) image;
                }
            }
        }
        return null;
    }

    public static ImageInfo pickThumbnail(List images) {
        // Same result as findImage.
        return findImage(images);
    }
}
