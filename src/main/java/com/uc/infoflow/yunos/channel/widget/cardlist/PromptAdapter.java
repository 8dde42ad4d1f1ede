/*
 * Stands in for the card list with a single image row, used while CardListView is in prompt mode.
 * It ignores items and the loading flag, so switching to it hides the list's content until
 * CardListView goes back to list mode.
 */
package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;

import java.util.List;

final class PromptAdapter extends CardListBaseAdapter
{
    private PromptAdapter(CardListView cardListView)
    {
        super(cardListView, (byte)0);
    }

    PromptAdapter(CardListView cardListView, byte paramByte)
    {
        this(cardListView);
    }

    @Override
    public final void setItems(List items)
    {
    }

    @Override
    public final void setLoading(boolean loading)
    {
    }

    @Override
    public final int getCount()
    {
        // Always exactly one row, whatever the list view's data.
        return 1;
    }

    @Override
    public final Object getItem(int position)
    {
        // The row has no item behind it.
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        Object view = convertView;
        if (convertView == null)
        {
            ImageView imageView = new ImageView(AppContextHolder.mContext);
            view = imageView;
            // Sized to fill the list view, one pixel shorter than its measured height, using the
            // size at the moment the view is created. A recycled view keeps its first size, and
            // before the list is measured both sizes are 0.
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.cardView.getMeasuredWidth(), this.cardView.getMeasuredHeight() - 1));
            imageView.setImageDrawable(ResourceUtil.getDrawable("infoflow_unlogin_logo.png"));
            // The image keeps its own size, centred in the full-size row.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        return (View)view;
    }
}
