/*
 * A tab bar with scrolling on and only title tabs, whose colours follow a page position.
 * onPositionChanged blends the normal colour between grey and half-grey and the selected colour
 * between black and white, then hands both to every title tab through setColors.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;
import com.uc.infoflow.yunos.channel.widget.download.TabItem;
import com.uc.infoflow.yunos.channel.widget.video.PositionListener;

import java.util.List;

public final class ThemedTabBar extends ChannelTabBar implements PositionListener {
    public ThemedTabBar(Context context, List items, ActionListener dispatcher) {
        super(context, items, dispatcher);
        // Set after the parent constructor, which leaves scrolling off.
        scrollEnabled = true;
    }

    @Override
    protected final BaseTabView createTab(TabItem data, int index) {
        // Unlike the parent, no index produces the logo tab, and the tab at index 0 starts
        // selected when it has data.
        BaseTabView tabView = new TabTitleView(getContext());
        if (data != null) {
            String text = TextUtils.isEmpty(data.title) ? "" : data.title;
            ((TabTitleView) tabView).setText(text);
        }

        tabView.setOnClickListener(this);
        if (data != null) {
            decorateTab(tabView);
            if (index == 0) {
                tabView.setSelected(true);
            }

            tabView.setTabId(data.id);
        }

        return tabView;
    }

    @Override
    public final void decorateTab(BaseTabView tabView) {
        // Colours come straight from the theme's grey and black rather than from applyTheme, so
        // the state check is only the one inside setColors.
        if (tabView instanceof TabTitleView) {
            int textSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_title_font_size);
            int margin = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_title_text_margin);
            ((TabTitleView) tabView).setTextSizePx(textSize);
            tabView.setPadding(margin, 0, margin, 0);
            ((TabTitleView) tabView).setColors(ThemeManager.getInstance().colors.getColor("default_grey"), ThemeManager.getInstance().colors.getColor("default_black"));
        }
    }

    @Override
    public final void onPositionChanged(float position, float progress, int page) {
        for (int index = 0; index < getChildCount(); ++index) {
            View tabView = getChildAt(index);
            if (tabView instanceof TabTitleView) {
                // Each tab gets the same pair, with only position steering the blend; progress and
                // page are not read.
                int normal = ResourceUtil.blendColor(ThemeManager.getInstance().colors.getColor("default_grey"), ThemeManager.getInstance().colors.getColor("default_50_gray"), position);
                int selected = ResourceUtil.blendColor(ThemeManager.getInstance().colors.getColor("default_black"), ThemeManager.getInstance().colors.getColor("absolute_white"), position);
                ((TabTitleView) tabView).setColors(normal, selected);
            }
        }
    }
}
