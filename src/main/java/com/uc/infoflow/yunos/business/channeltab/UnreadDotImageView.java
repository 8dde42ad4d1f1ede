/*
 * Image view that, after its normal drawing, paints a small red dot near the top-right corner of a
 * centred icon whenever its ChatTagBar's unread flag is set.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.auto.theme.ThemeShadeDrawable;

final class UnreadDotImageView extends ImageView {
    final ChatTagBar owner;
    /**
     * Offsets are computed once from the application context: 8dp to the left and 6dp down.
     */
    private float dotOffsetX = (-DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 8.0f));
    private float dotOffsetY = DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 6.0f);
    private final ThemeShadeDrawable dotPaint;

    public UnreadDotImageView(ChatTagBar chatTagBar, Context context) {
        super(context);
        this.dotPaint = ThemeShadeDrawable.create("default_red");
        this.owner = chatTagBar;
        this.dotPaint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.owner.unread) {
            // The radius is 2.5dp converted to whole pixels.
            float radius = (float) ResourceUtil.dpToPxInt(2.5f);
            // The icon's right edge is width/2 + ICON_SIZE/2, using integer division. For example,
            // a width of 100 and an ICON_SIZE of 40 give 70. The dot's centre sits one radius
            // inside that edge, moves 8dp left, and sits one radius below the 6dp top offset.
            canvas.drawCircle((((float) ((getWidth() / 2) + (ChatTagBar.ICON_SIZE / 2))) - radius) + this.dotOffsetX, this.dotOffsetY + radius, radius, this.dotPaint);
        }
    }
}
