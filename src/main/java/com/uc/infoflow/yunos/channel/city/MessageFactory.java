package com.uc.infoflow.yunos.channel.city;

import android.os.Message;

import com.uc.base.util.assistant.UrlHelper;
import com.uc.feed.sdk.core.model.ArticleInfo;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.sdk.core.model.media.MediaInfo;
import com.uc.framework.MsgDef;
import com.uc.framework.PageLoadInfo;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.webcontent.config.PageLoadConfig;

import java.util.HashMap;

/**
 * Creates the messages that open a web page with its url,
 * title, load flags and article information.
 */
public final class MessageFactory {
    /**
     * Creates the message for opening a page.
     *
     * @param url         the url of the page.
     * @param dataSource  the data source in object
     * @param channelType the type of channel
     * @param title       the title of the web page.
     * @param lazyLayout  the value stored in {@link PageLoadInfo#isEnabled}.
     * @return a {@code Message} instance describing the information.
     */
    public static Message createMessage(final String url, final Object dataSource,
                                        final int channelType, final String title, boolean lazyLayout) {
        final PageLoadInfo info = new PageLoadInfo();
        // Channel type 9 sets error code 76, and any other type sets 59.
        if (9 == channelType) {
            info.errorCode = 76;
        } else {
            info.errorCode = 59;
        }
        info.mainFrame = true;
        info.title = title;
        info.isEnabled = lazyLayout;

        // sourceType stays 2 when the data source is not an ArticleItem, null included, so such
        // pages never take the lentp branch below.
        int sourceType = 2;
        HashMap<String, ArticleInfo> infoflow_info_map = new HashMap<String, ArticleInfo>();
        // For an ArticleItem, its item type becomes sourceType. getMeta() and getContent() are
        // dereferenced without checks, so both must be non-null.
        if (dataSource instanceof ArticleItem) {
            ArticleItem articleItem = (ArticleItem) dataSource;
            sourceType = articleItem.getMeta().itemType;
            ArticleInfo info2 = new ArticleInfo();
            if (articleItem != null) {
                info2.articleId = articleItem.getId();
                info2.title = articleItem.getContent().title;
                info2.url = articleItem.getUrl();
                info2.recoId = articleItem.getMeta().recoId;
                info2.category = articleItem.getMeta().category;
                info2.summary = articleItem.getContent().summary;
                info2.publishTime = articleItem.getMeta().publishTime;
                info2.sourceName = articleItem.getMeta().sourceName;
                info2.styleType = articleItem.getStyleType();
                info2.commentCount = articleItem.commentCount;
                info2.contentType = articleItem.getMeta().contentType;
                info2.itemType = articleItem.getMeta().itemType;
                MediaInfo media = articleItem.getContent().media;
                // The video fields are filled only when media is present, and the poster fields
                // only when a poster is present too; otherwise ArticleInfo keeps its default
                // values.
                if (media != null) {
                    info2.videoId = media.videoId;
                    info2.videoUrl = media.videoUrl;
                    info2.videoDuration = media.duration;
                    ImageInfo poster = media.poster;
                    if (poster != null) {
                        info2.posterUrl = poster.url;
                        info2.posterWidth = poster.width;
                        info2.posterHeight = poster.height;
                    }
                    info2.playCount = media.playCount;
                }
            }
            // For any other data source the map stays empty, and it is still attached as info.obj
            // below.
            infoflow_info_map.put("infoflow_info", info2);
        }

        // The page load config is applied only after sourceType is known, so an article's own item
        // type chooses it.
        PageLoadConfig.apply(info, sourceType);

        // Example: an article with item type 0, while lentp is enabled, gets the url with lentp=1
        // added by UrlHelper. An item type of 1, or a source that is not an article, keeps the url
        // exactly as given.
        if ((sourceType == 0) && ChannelDrawables.isLentpEnabled()) {
            info.url = UrlHelper.addParam(url, "lentp", "1");
        } else {
            info.url = url;
        }
        info.obj = infoflow_info_map;
        final Message msg = new Message();
        msg.what = MsgDef.MSG_LOAD_URL;
        msg.obj = info;
        return msg;
    }
}
