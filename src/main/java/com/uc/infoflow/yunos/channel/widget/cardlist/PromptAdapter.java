package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;

import java.util.List;

/**
 * Always shows exactly one logo row, whatever items or loading state are set.
 */
final class PromptAdapter extends CardListBaseAdapter
{
    private PromptAdapter(CardListView paramCardListView)
    {
        super(paramCardListView, (byte)0);
    }

    PromptAdapter(CardListView paramCardListView, byte paramByte)
    {
        this(paramCardListView);
    }

    @Override
    public final void setItems(List paramList)
    {
    }

    @Override
    public final void setLoading(boolean paramBoolean)
    {
    }

    @Override
    public final int getCount()
    {
        return 1;
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return null;
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        Object localObject = paramView;
        if (paramView == null)
        {
            ImageView localImageView = new ImageView(AppContextHolder.mContext);
            localObject = localImageView;
            // The size is taken only when the view is created. The row fills the list's measured
            // width and one pixel less than its measured height. Before the list is measured the
            // height comes out as -1, which the layout params read as MATCH_PARENT.
            localImageView.setLayoutParams(new AbsListView.LayoutParams(this.cardView.getMeasuredWidth(), this.cardView.getMeasuredHeight() - 1));
            localImageView.setImageDrawable(ResourceUtil.getDrawable("infoflow_unlogin_logo.png"));
            localImageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        return (View)localObject;
    }
}
