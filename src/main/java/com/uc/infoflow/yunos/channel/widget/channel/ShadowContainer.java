/*
 * Holds the add-channel button and paints a fade strip under its children. The strip is painted
 * only when the current theme type is 2 and onToggle has enabled it. The TabFadeDrawer is built on
 * the first such draw with type 2 and the default light grey. Type 1 would paint the right-hand
 * strip; types 0 and 2 paint a strip of fadeEdgeSize from the left edge. Children are always drawn
 * afterwards, so they sit on top of the fade.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.uc.framework.resources.ThemeManager;

/**
 * 频道编辑按钮容器控件（带阴影）
 */
public final class ShadowContainer extends RelativeLayout implements ToggleCallback {
    final ChannelTabBar2 owner;
    private TabFadeDrawer shadowDrawable;
    private boolean shadowEnabled;

    public ShadowContainer(ChannelTabBar2 tabBar, Context context) {
        super(context);
        owner = tabBar;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (ThemeManager.getInstance().currentTheme.themeType == 2 && shadowEnabled) {
            if (this.shadowDrawable == null) {
                this.shadowDrawable = new TabFadeDrawer(this);
                this.shadowDrawable.mType = 2;
                this.shadowDrawable.mode = ChannelTabBar2.getDefaultBgColor();
            }
            TabFadeDrawer drawer = this.shadowDrawable;
            int w = getWidth();
            int h = getHeight();
            if (drawer.mType == 1) {
                float startX = w - drawer.fadeEdgeSize;
                drawer.fadeRect.set(startX, 0.0f, w, h);
                drawer.drawFade(canvas, drawer.fadeRect);
            } else if (drawer.mType == 0 || drawer.mType == 2) {
                float endX = drawer.fadeEdgeSize;
                drawer.fadeRect.set(0.0f, 0.0f, endX, h);
                drawer.drawFade(canvas, drawer.fadeRect);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onToggle(boolean enabled) {
        shadowEnabled = enabled;
    }
}
