package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;

/** The bar at the foot of a tab page, of a FooterType, on the theme's background. */
public final class TabFooterView extends FrameLayout {
    public final int type;

    public TabFooterView(Context context, int type) {
        super(context);
        this.type = type;
        setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
    }
}
