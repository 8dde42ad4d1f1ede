package com.uc.infoflow.yunos.channel.widget.card;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import java.util.List;

/**
 * What a card's action bundle says of the item acted on: the item, its channel, where it was
 * opened from (the tab, reported with the stats), its row and its title and address. Callers
 * name some of these in two ways; both names hold the same value.
 */
public final class ItemWrapper {
    public ArticleBase article;
    /** article, under the name the channel's event handler reads. */
    public ArticleBase item;
    public long channelId;
    public int openFrom;
    /** openFrom, under the names the video callers read. */
    public int pageFrom;
    public int itemPosition;
    /** The item's row in its list. */
    public int pos;
    public String title;
    public String url;
    /** The rows of the group the item heads that the list shows (a special's head, members, foot). */
    public List views;

    public static ItemWrapper from(EventBundle params) {
        ItemWrapper wrapper = new ItemWrapper();
        if (params == null) {
            return wrapper;
        }
        Object article = params.get(EventKeys.ARTICLE);
        wrapper.article = article instanceof ArticleBase ? (ArticleBase) article : null;
        wrapper.item = wrapper.article;
        Object channelId = params.get(EventKeys.CHANNEL_ID);
        wrapper.channelId = channelId instanceof Number ? ((Number) channelId).longValue() : -1L;
        Object from = params.get(EventKeys.OPEN_FROM);
        wrapper.openFrom = from instanceof Number ? ((Number) from).intValue() : -1;
        wrapper.pageFrom = wrapper.openFrom;
        wrapper.itemPosition = wrapper.openFrom;
        Object position = params.get(EventKeys.POSITION);
        wrapper.pos = position instanceof Number ? ((Number) position).intValue() : -1;
        Object title = params.get(EventKeys.TITLE);
        wrapper.title = title instanceof String ? (String) title : null;
        // The live match cells send the match's address as its id (action 102); a card that names
        // no address acts on its item's.
        Object url = params.containsKey(EventKeys.URL) ? params.get(EventKeys.URL) : params.get(EventKeys.ITEM_ID);
        wrapper.url = url instanceof String ? (String) url
                : wrapper.article instanceof ArticleItem ? ((ArticleItem) wrapper.article).getPageUrl() : null;
        Object views = params.get(EventKeys.MATCHED_VIEWS);
        wrapper.views = views instanceof List ? (List) views : null;
        return wrapper;
    }
}
