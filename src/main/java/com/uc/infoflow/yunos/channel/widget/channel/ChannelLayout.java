/*
 * Shows the channel tabs in a themed tab bar that takes the remaining width. As a position
 * listener, it blends its own background between the default background colour and the dark
 * colour, and passes the same position on to the tab bar.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.ThemedTabBar;
import com.uc.infoflow.yunos.channel.widget.video.PositionListener;

import java.util.List;

/** TabBar to represent channels to the user. */
public final class ChannelLayout extends ChannelTabBar2 implements PositionListener {

    public ChannelLayout(final Context context, final List channels, final int selected,
                         final ActionListener listener) {
        super(context, channels, selected, listener);
    }

    @Override
    protected final void setupChannelList(final Context context, final List channels, final int selected) {
        // The tab bar is built with this view as its third argument, then the starting channel is
        // selected. A weight of 1 with wrap-content width lets the bar take whatever horizontal
        // space is left in this linear layout.
        channelList = new ThemedTabBar(context, channels, this);
        channelList.setSelectedIndex(selected);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        addView(channelList, layoutParams);
        // The background is set here as well as in applyTheme, so the bar shows the theme colour
        // before any theme pass runs.
        setBackgroundColor(ThemeManager.getInstance().resources.getColor("default_background_color"));
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Reapplied after the parent's theme pass so a theme switch picks up the new default
        // background colour.
        setBackgroundColor(ThemeManager.getInstance().resources.getColor("default_background_color"));
    }

    @Override
    public final void onPositionChanged(final float alpha, final float relY, final int displayId) {
        // Alpha is passed as the blend weight between the default and dark colours. The cast
        // relies on channelList still being the ThemedTabBar created in setupChannelList.
        setBackgroundColor(ResourceUtil.interpolateColor(ThemeManager.getInstance().resources.getColor("default_background_color"),
                ThemeManager.getInstance().resources.getColor("default_dark"), alpha));
        ((ThemedTabBar) channelList).onPositionChanged(alpha, relY, displayId);
    }
}
