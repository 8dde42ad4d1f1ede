package com.uc.infoflow.yunos.channel.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;

/**
 * The bar a channel keeps over the top of its list while it is the current tab (the channel shows
 * and fades it in); it takes the list's background.
 */
public final class StickyHeaderView extends FrameLayout {
    final Object owner;

    public StickyHeaderView(Context context, Object owner) {
        super(context);
        this.owner = owner;
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }
}
