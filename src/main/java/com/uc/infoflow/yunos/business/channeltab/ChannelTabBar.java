/*
 * A sliding tab strip of TabTitleView tabs that reports flings to its ActionListener. createTab
 * builds each tab with its title and this strip as click listener, and applies styleTab.
 * refreshDrawable restyles every existing tab after the base redraw. When a fling starts, the
 * target index and whether it differs from the current one are sent as action 200 in a pooled
 * EventBundle. The indicator is a horizontal gradient from the first tab to the last, moved left
 * by the content offset. It does not intercept touches.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.TouchInterceptable;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.TabTitleView;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;
import com.uc.infoflow.yunos.channel.widget.download.SlidingIndicator;
import com.uc.infoflow.yunos.channel.widget.download.TabItem;

public final class ChannelTabBar extends SlidingIndicator implements TouchInterceptable
{

    /**
     * Receives the fling action; onFlingStart calls it without a null check, so it must not be
     * null.
     */
    private ActionListener listener;

    public ChannelTabBar(Context context, ActionListener actionlistenter)
    {
        super(context);
        listener = actionlistenter;
        // The strip goes at most half the shorter screen side past an edge, the same in either
        // orientation. For example, 1080x1920 gives 540.
        overScrollDistance = (DeviceUtil.screenWidth >= DeviceUtil.screenHeight ? DeviceUtil.screenHeight : DeviceUtil.screenWidth) / 2;
        int i = (int)ResourceUtil.getDimension(R.dimen.infoflow_channel_tabbar_padding_x);
        // The same padding goes on both sides of the strip.
        setHorizontalPadding(i, i);
        refreshDrawable();
    }

    @Override
    protected final void styleTab(BaseTabView basetabview)
    {
        // Only TabTitleView tabs are styled; other tab types are left unchanged.
        if (basetabview instanceof TabTitleView)
        {
            int i = (int)ResourceUtil.getDimension(R.dimen.infoflow_channel_title_font_size);
            int j = (int)ResourceUtil.getDimension(R.dimen.infoflow_channel_title_text_margin);
            ((TabTitleView)basetabview).setTextSizePx(i);
            // The title margin is used as left and right padding, so each tab is its text width
            // plus twice the margin.
            basetabview.setPadding(j, 0, j, 0);
            ((TabTitleView)basetabview).applyTheme();
        }
    }

    @Override
    public final void refreshDrawable()
    {
        super.refreshDrawable();
        // Runs after the base redraw so every existing tab picks up current sizes and theme.
        int i = getChildCount();
        for (int j = 0; j < i; j++)
        {
            View view = getChildAt(j);
            if (view instanceof BaseTabView)
                styleTab((BaseTabView)view);
        }

    }

    @Override
    protected final BaseTabView createTab(TabItem tabitem, int i)
    {
        TabTitleView tabtitleview = new TabTitleView(getContext());
        if (tabitem != null)
        {
            String s = tabitem.title;
            // A null or empty title is shown as empty text.
            if (TextUtils.isEmpty(s))
                s = "";
            tabtitleview.setText(s);
        }
        tabtitleview.setOnClickListener(this);
        // A null item gives an unstyled tab with no text set.
        if (tabitem != null)
            styleTab(tabtitleview);
        return tabtitleview;
    }

    @Override
    protected final void onFlingStart(int i, int j)
    {
        super.onFlingStart(i, j);
        EventBundle eventbundle = EventBundle.obtain();
        eventbundle.put(EventKeys.KEY_INDEX, i);
        // For example, a fling from tab 2 that ends on tab 2 sends animate false, and the pager
        // does not move.
        eventbundle.put(EventKeys.KEY_ANIMATE, i != j);
        listener.handleAction(200, eventbundle, null);
        // The bundle is recycled right after the call returns, so the listener must not keep it.
        eventbundle.recycle();
    }

    @Override
    public final Drawable createIndicatorDrawable()
    {
        GradientDrawable gradientdrawable;
        if (getChildCount() == 0)
        {
            // With no tabs there is nothing to span, so a plain gradient with no colours or bounds
            // is returned.
            gradientdrawable = new GradientDrawable();
        } else
        {
            int ai[] = createGradientColors();
            GradientDrawable gradientdrawable1 = new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, ai);
            // The indicator's ends are inset by 39% of the first and last tab widths
            int i = getChildAt(0).getLeft() + (int)((0.78F * (float)getChildAt(0).getWidth()) / 2F);
            // The indicator is a strip indicatorThickness tall along the bottom edge.
            int j = getBottom() - indicatorThickness;
            // For example, a last tab from 600 to 700 is 100 wide, and 0.78 * 100 / 2 = 39 puts
            // the right end at 661.
            int k = getChildAt(-1 + getChildCount()).getRight() - (int)((0.78F * (float)getChildAt(-1 + getChildCount()).getWidth()) / 2F);
            int l = getBottom();
            gradientdrawable1.setBounds(i, j, k, l);
            // Shifts the bounds left by the content offset so the indicator follows the scrolled
            // strip.
            gradientdrawable1.getBounds().offset(-getContentOffset(), 0);
            return gradientdrawable1;
        }
        return gradientdrawable;
    }

    @Override
    public final boolean isInterceptingTouch()
    {
        return false;
    }
}
