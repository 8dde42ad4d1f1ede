/*
 * Adapts one feed list, picked by the data source id, into card views for a list widget. Item
 * count and items come from the ArticleManager singleton keyed by that id, so changing the id
 * through setCacheTime changes what later getCount and getItem calls return. For each row, getView
 * reuses or creates a card of the item's card type, then sets its dividers and its compact or
 * normal style from the item and the next item. It then binds the item and reports any exception
 * thrown during binding.
 */
package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.sdk.core.model.article.ListArticleItem;
import com.uc.feed.model.item.PlaceholderItem;
import com.uc.feed.data.model.card.article.SpecialHeaderItem;
import com.uc.feed.core.sdk.model.item.TopicItem;
import com.uc.feed.sdk.data.model.article.WemediaArticleItem;
import com.uc.feed.sdk.core.model.article.WemediaHeaderItem;
import com.uc.feed.model.item.WemediaLinkItem;
import com.uc.feed.sdk.core.source.CardDataSource;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.factory.CardFactory;

public final class CardListAdapter extends BaseAdapter {
    /**
     * Copied onto each card just before binding; -1 until a caller sets it.
     */
    public int mFrom = -1;
    private final ActionListener eventHandler;
    public final CardDataSource dataSource;

    public CardListAdapter(ActionListener actionListener, long id) {
        this.eventHandler = actionListener;
        this.dataSource = new CardDataSource(id);
    }

    @Override
    public final int getCount() {
        return ArticleManager.getInstance().getArticleCount(this.dataSource.id);
    }

    @Override
    public final int getItemViewType(int position) {
        // The cast assumes every stored item is an ArticleBase; a null item here would throw on
        // getCardType.
        ArticleBase item = (ArticleBase) getItem(position);
        return item.getCardType();
    }

    @Override
    public final int getViewTypeCount() {
        return ChannelTypes.getViewTypeCount();
    }

    @Override
    public final Object getItem(int position) {
        // Both getView and getItemViewType read items through here, so they always see the same
        // list that getCount measures.
        return ArticleManager.getInstance().getArticle(this.dataSource.id, position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so row ids carry no identity.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Starts as 1, meaning compact; it becomes 0, meaning normal style, only when the item has
        // a group key or is a ContentItem whose content is disabled.
        int compactStyle = 1;
        int itemViewType = getItemViewType(position);
        // A recycled view is trusted to match itemViewType, because getViewTypeCount and
        // getItemViewType let the list recycle only within the same card type.
        BaseCard card = (BaseCard) (convertView == null
                ? CardFactory.createCard(itemViewType, AppContextHolder.mContext, this.eventHandler) : convertView);
        ArticleBase item = (ArticleBase) getItem(position);
        // The next item drives the bottom divider and is handed to the card, so row n depends on
        // row n+1.
        ArticleBase nextItem = (ArticleBase) getItem(position + 1);
        // Only the first row has no top divider.
        card.setTopDividerVisible(position != 0);
        boolean nextHasNoHeader = nextItem == null || !nextItem.hasHeaderDivider();
        // The bottom divider shows when the next row has no header divider of its own, so two
        // dividers never stack. It is also hidden when the next row is a PlaceholderItem and this
        // item ends its group.
        boolean bottomDividerVisible = nextItem instanceof PlaceholderItem && item != null && item.isGroupEnd() ? false : nextHasNoHeader;
        // Items with a group key hide the bottom divider unless they are one of the listed card types.
        card.setBottomDividerVisible(item != null && StringUtils.isNotEmpty(item.getGroupKey())
                && !(item instanceof WemediaArticleItem) && !(item instanceof WemediaLinkItem)
                && !(item instanceof WemediaHeaderItem) && !(item instanceof SpecialHeaderItem)
                && !(item instanceof ListArticleItem) && !(item instanceof TopicItem)
                ? false : bottomDividerVisible);
        if (item != null) {
            // Items that are not ContentItem count as enabled. Example: a disabled ContentItem
            // with no group key gets the normal style.
            boolean contentEnabled = item instanceof ContentItem ? ((ContentItem) item).getContent().enabled : true;
            if (!StringUtils.isEmpty(item.getGroupKey()) || !contentEnabled) {
                compactStyle = 0;
            }
        }
        if (compactStyle != 0) {
            card.applyCompactStyle();
        } else {
            card.applyNormalStyle();
        }
        // prepare runs outside the try, so an exception from it is not caught or reported here.
        card.prepare(item);
        try {
            card.mFrom = this.mFrom;
            // mFrom is set first so bindData can already read it.
            card.bindData(position, item);
            card.setNextItem(nextItem);
        } catch (Exception e) {
            // A failed bind is reported under "e_card_bind" with the exception text, and the
            // partly bound card is still returned so the list keeps its row.
            AssertHelper.fail();
            HomeStatReporter.getInstance();
            HomeStatReporter.reportException("e_card_bind", e.toString());
        }
        return card;
    }

    /**
     * Points the data source at another id; the adapter is not notified here, so callers must
     * refresh the list themselves.
     */
    public final void setCacheTime(long id) {
        this.dataSource.setId(id);
    }
}
