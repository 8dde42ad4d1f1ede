package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.factory.CardFactory;
import com.uc.infoflow.yunos.channel.widget.card.EmptyCard;

import java.util.List;

final class ItemAdapter extends CardListBaseAdapter
{
    public ItemAdapter(CardListView paramCardListView)
    {
        super(paramCardListView, (byte)0);
    }

    private List items;
    private boolean loading = false;

    @Override
    public final void setItems(List paramList)
    {
        this.items = paramList;
    }

    /**
     * Returns null for a negative or too-large position, or when no list has been set.
     */
    private ArticleBase getItemAt(int paramInt)
    {
        if ((this.items != null) && (paramInt >= 0))
        {
            int i = paramInt;
            if (paramInt < this.items.size())
                return (ArticleBase)this.items.get(i);
        }
        return null;
    }

    @Override
    public final void setLoading(boolean paramBoolean)
    {
        this.loading = paramBoolean;
    }

    @Override
    public final int getCount()
    {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return getItemAt(paramInt);
    }

    @Override
    public final int getItemViewType(int paramInt)
    {
        ArticleBase localArticleBase = getItemAt(paramInt);
        // Null items map to view type 0.
        if (localArticleBase == null)
            return 0;
        return localArticleBase.getCardType();
    }

    @Override
    public final int getViewTypeCount()
    {
        return ChannelTypes.getViewTypeCount();
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        int i = getItemViewType(paramInt);
        Object localObject = paramView;
        if (localObject == null)
            localObject = CardFactory.createCard(i, AppContextHolder.mContext, this.cardView.eventHandler);
        BaseCard localBaseCard = (BaseCard)localObject;
        // Loading cards show a spinner while loading is on and hide it otherwise.
        if ((localBaseCard instanceof EmptyCard))
        {
            if (this.loading)
            {
                EmptyCard localLoadingCard = (EmptyCard)localBaseCard;
                // animating keeps a reused card from restarting its spin on every getView.
                if (!localLoadingCard.selected)
                {
                    // One full turn around the icon's centre every 800 ms (type 1 is relative to
                    // self), restarting without end.
                    Object localObject1 = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
                    ((Animation)localObject1).setInterpolator(new LinearInterpolator());
                    ((Animation)localObject1).setRepeatMode(1);
                    ((Animation)localObject1).setRepeatCount(-1);
                    ((Animation)localObject1).setDuration(800L);
                    localLoadingCard.loadingView.setVisibility(0);
                    localLoadingCard.loadingView.startAnimation((Animation)localObject1);
                    localLoadingCard.selected = true;
                }
            }
            else
            {
                // Stops the spin and sets the icon GONE, so it takes no space.
                Object localObject2 = (EmptyCard)localBaseCard;
                ((EmptyCard)localObject2).loadingView.clearAnimation();
                ((EmptyCard)localObject2).loadingView.setVisibility(8);
                ((EmptyCard)localObject2).selected = false;
            }
        }
        // Out-of-range positions bind a null item.
        ArticleBase localArticleBase = getItemAt(paramInt);
        try
        {
            localBaseCard.bindData(paramInt, localArticleBase);
            return localBaseCard;
        }
        catch (Exception localException)
        {
            // A bind failure is asserted and swallowed; the card is returned either way.
            AssertHelper.fail();
        }
        return localBaseCard;
    }
}
