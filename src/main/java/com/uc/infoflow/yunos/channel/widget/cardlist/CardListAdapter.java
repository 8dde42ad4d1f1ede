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

/**
 * Adapter over the articles ArticleManager holds for dataSource.id. Changing the id through
 * setCacheTime switches which list is shown.
 */
public final class CardListAdapter extends BaseAdapter {
    public int mFrom = -1;
    private final ActionListener eventHandler;
    public final CardDataSource dataSource;

    public CardListAdapter(ActionListener paramactionListener, long paramLong) {
        this.eventHandler = paramactionListener;
        this.dataSource = new CardDataSource(paramLong);
    }

    @Override
    public final int getCount() {
        CardDataSource localCardDataSource = this.dataSource;
        return ArticleManager.getInstance().getArticleCount(localCardDataSource.id);
    }

    @Override
    public final int getItemViewType(int paramInt) {
        ArticleBase localArticleBase = (ArticleBase) getItem(paramInt);
        // Assumes every position in range has an article; a null here would throw.
        return localArticleBase.getCardType();
    }

    @Override
    public final int getViewTypeCount() {
        return ChannelTypes.getViewTypeCount();
    }

    @Override
    public final Object getItem(int paramInt) {
        CardDataSource localCardDataSource = this.dataSource;
        return ArticleManager.getInstance().getArticle(localCardDataSource.id, paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // There are no stable ids; every row reports 0.
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        int i = 1;
        int itemViewType = getItemViewType(paramInt);
        // A recycled view is reused as is. The list only hands back views of the same type, so it
        // already fits this card.
        BaseCard localBaseCard = (BaseCard) (paramView == null
                ? CardFactory.createCard(itemViewType, AppContextHolder.mContext, this.eventHandler) : paramView);
        ArticleBase localArticleBase1 = (ArticleBase) getItem(paramInt);
        // Looks one row ahead for the divider decisions; for the last row this may be null.
        ArticleBase localArticleBase2 = (ArticleBase) getItem(paramInt + 1);
        // Only the first row has no top divider.
        localBaseCard.setTopDividerVisible(paramInt != 0);
        // The bottom divider is dropped when the next item draws its own header divider. It is
        // also dropped when the next item is a placeholder and this one closes a group.
        boolean bool = localArticleBase2 == null || !localArticleBase2.hasHeaderDivider();
        boolean bool2 = localArticleBase2 instanceof PlaceholderItem && localArticleBase1 != null && localArticleBase1.isGroupEnd() ? false : bool;
        // Items with a group key hide the bottom divider unless they are one of the listed card types.
        localBaseCard.setBottomDividerVisible(localArticleBase1 != null && StringUtils.isNotEmpty(localArticleBase1.getGroupKey())
                && !(localArticleBase1 instanceof WemediaArticleItem) && !(localArticleBase1 instanceof WemediaLinkItem)
                && !(localArticleBase1 instanceof WemediaHeaderItem) && !(localArticleBase1 instanceof SpecialHeaderItem)
                && !(localArticleBase1 instanceof ListArticleItem) && !(localArticleBase1 instanceof TopicItem)
                ? false : bool2);
        // Compact style applies only to items without a group key whose content is enabled.
        // Non-content items count as enabled, and a null item gets compact style.
        if (localArticleBase1 != null) {
            boolean bool3 = localArticleBase1 instanceof ContentItem ? ((ContentItem) localArticleBase1).getContent().enabled : true;
            if (!StringUtils.isEmpty(localArticleBase1.getGroupKey()) || !bool3) {
                i = 0;
            }
        }
        if (i != 0) {
            localBaseCard.applyCompactStyle();
        } else {
            localBaseCard.applyNormalStyle();
        }
        // prepare runs outside the try, so its failures reach the list.
        localBaseCard.prepare(localArticleBase1);
        try {
            // mFrom is set before binding so bindData can read it.
            localBaseCard.mFrom = this.mFrom;
            localBaseCard.bindData(paramInt, localArticleBase1);
            localBaseCard.setNextItem(localArticleBase2);
        } catch (Exception localException) {
            AssertHelper.fail();
            HomeStatReporter.getInstance();
            HomeStatReporter.reportException("e_card_bind", localException.toString());
        }
        return localBaseCard;
    }

    public final void setCacheTime(long paramLong) {
        this.dataSource.setId(paramLong);
    }
}
