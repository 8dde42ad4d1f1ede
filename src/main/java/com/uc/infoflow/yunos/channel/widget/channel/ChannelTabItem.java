/*
 * A tab title view that draws a short vertical divider near its right edge while showDivider is
 * set; ChannelTabBar sets that flag and the divider color.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.TabTitleView;

public final class ChannelTabItem extends TabTitleView {
    ColorShapeDrawable dividerPaint = new ColorShapeDrawable();
    private int dividerHeight;
    boolean showDivider;

    public ChannelTabItem(Context context) {
        super(context);
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint.setStrokeWidth(2.0f);
        this.dividerPaint.setColor(ThemeManager.getInstance().theme.getColor("default_gray10"));
        this.dividerHeight = ResourceUtil.dpToPx(12.0f);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.showDivider) {
            // The divider is vertically centered and two pixels in from the right edge. For
            // example, a 40px-high tab with a 12px divider draws it from y 14 to y 26.
            int height = (getHeight() - this.dividerHeight) / 2;
            int width = getWidth() - 2;
            canvas.drawLine((float) width, (float) height, (float) width, (float) (this.dividerHeight + height), this.dividerPaint);
        }
    }
}
