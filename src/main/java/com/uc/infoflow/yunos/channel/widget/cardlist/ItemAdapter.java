/*
 * Renders CardListView's current item list as cards and, while loading is on, spins a loading
 * indicator on the empty placeholder cards. CardListView hands it the list through setItems and
 * the flag through setLoading, then calls notifyDataSetChanged. It does not copy the list, so its
 * rows show whatever that list holds at draw time. Out-of-range positions read as a null item, so
 * counts and lookups cannot throw on a bad index.
 */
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
    public ItemAdapter(CardListView cardListView)
    {
        super(cardListView, (byte)0);
    }

    /**
     * Null until setItems is called; getCount reports 0 meanwhile.
     */
    private List items;
    /**
     * Read on each getView; changing it affects only rows drawn after the next notify or redraw.
     */
    private boolean loading = false;

    @Override
    public final void setItems(List items)
    {
        this.items = items;
    }

    private ArticleBase getItemAt(int position)
    {
        // Returns null for a null list or for a negative or too-large index. Example: with 10
        // items, position 10 gives null.
        if ((this.items != null) && (position >= 0))
        {
            if (position < this.items.size())
                return (ArticleBase)this.items.get(position);
        }
        return null;
    }

    @Override
    public final void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    @Override
    public final int getCount()
    {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public final int getItemViewType(int position)
    {
        ArticleBase item = getItemAt(position);
        // A missing item maps to view type 0, so getView still gets a card type to create.
        if (item == null)
            return 0;
        return item.getCardType();
    }

    @Override
    public final int getViewTypeCount()
    {
        return ChannelTypes.getViewTypeCount();
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        int viewType = getItemViewType(position);
        Object view = convertView;
        // Recycled views are reused as is; the list only passes back a view of the same type.
        if (view == null)
            view = CardFactory.createCard(viewType, AppContextHolder.mContext, this.cardView.eventHandler);
        BaseCard card = (BaseCard)view;
        // Only EmptyCard rows take part in the loading animation; other cards ignore the flag.
        if ((card instanceof EmptyCard))
        {
            if (this.loading)
            {
                EmptyCard loadingCard = (EmptyCard)card;
                // The selected flag marks a card whose spin is already running, so rebinding it on
                // each redraw does not restart the animation.
                if (!loadingCard.selected)
                {
                    // One full turn about the view's centre every 800 ms, at constant speed
                    // because of the linear interpolator.
                    Animation rotation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.setRepeatMode(1);
                    rotation.setRepeatCount(-1);
                    rotation.setDuration(800L);
                    loadingCard.loadingView.setVisibility(View.VISIBLE);
                    loadingCard.loadingView.startAnimation(rotation);
                    loadingCard.selected = true;
                }
            }
            else
            {
                // When loading is off, any running spin is stopped and the indicator hidden, and
                // the flag is cleared so the next load starts it again.
                EmptyCard emptyCard = (EmptyCard)card;
                emptyCard.loadingView.clearAnimation();
                emptyCard.loadingView.setVisibility(View.GONE);
                emptyCard.selected = false;
            }
        }
        // May be null when position is out of range; bindData receives it as is.
        ArticleBase item = getItemAt(position);
        try
        {
            card.bindData(position, item);
            return card;
        }
        catch (Exception e)
        {
            // A bind failure is flagged through AssertHelper.fail, but the card is still returned
            // so the row exists.
            AssertHelper.fail();
        }
        return card;
    }
}
