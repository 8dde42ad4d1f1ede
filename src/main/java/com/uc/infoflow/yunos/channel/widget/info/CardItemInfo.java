package com.uc.infoflow.yunos.channel.widget.info;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.model.data.content.ArticleData;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

/**
 * What a card shows beside its title: the source, the time, the comment count and a tag. A card
 * builds one from its article on each bind and hands it to its footer.
 */
public final class CardItemInfo {
    public String title;
    public String subtitle;
    public String source;
    public long publishTime;
    public int commentCount;
    public String tag;
    public String tagColor;
    public boolean showTime = true;
    public boolean read;

    public static CardItemInfo from(ArticleItem item) {
        CardItemInfo info = new CardItemInfo();
        if (item == null) {
            return info;
        }
        ArticleData data = item.getData();
        info.title = data.title;
        info.subtitle = data.subtitle;
        info.source = data.sourceName != null ? data.sourceName : data.source;
        info.publishTime = data.publishTime;
        info.commentCount = data.commentCount;
        info.tag = data.tag;
        info.tagColor = data.tagColor;
        info.read = item.isRead();
        return info;
    }

    public static CardItemInfo fromArticle(ArticleItem item) {
        return from(item);
    }

    public static CardItemInfo fromItem(ArticleBase item) {
        return from(item instanceof ArticleItem ? (ArticleItem) item : null);
    }
}
