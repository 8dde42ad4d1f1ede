/*
 * Draws a bitmap into a given rectangle with an alpha that follows the current theme, and keeps
 * that alpha current by listening for theme events. The constructor reads the fade edge size, sets
 * up an antialiased paint for the bitmap and a DST_IN mask paint, applies the theme once and
 * registers with EventCenter for both theme events. On either event the host view is invalidated,
 * the drawer is marked dirty and the alpha is recomputed for the next drawFade.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

public final class TabFadeDrawer implements EventListener {
    int fadeEdgeSize;
    RectF fadeRect = new RectF();
    public int mode;
    int mType = 1;
    private Bitmap bitmap;
    private int mAlpha = 255;
    private boolean dirty = true;
    private Paint maskPaint;
    private boolean nightMode;
    private Rect srcRect = new Rect();
    private Rect mTempRect = new Rect();
    private View view;
    private Paint mPaint;

    public TabFadeDrawer(View view) {
        this.view = view;
        this.fadeEdgeSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_channel_title_view_fade_edge_size);
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.updateNightMode();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        EventCenter.getInstance().register(this, EventIds.THEME_MODE_CHANGED);
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED || event.id == EventIds.THEME_MODE_CHANGED) {
            view.invalidate();
            dirty = true;
            this.updateNightMode();
        }
    }

    /**
     * Draws nothing while no bitmap is held or the bitmap has been recycled. Otherwise the whole
     * bitmap is scaled into rect under a clip to rect, and the save/restore pair keeps that clip
     * away from later drawing.
     */
    final void drawFade(Canvas canvas, RectF rect) {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.save();
            canvas.clipRect(rect);
            this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            this.mPaint.setAlpha(this.mAlpha);
            canvas.drawBitmap(bitmap, this.srcRect, rect, this.mPaint);
            canvas.restore();
        }
    }

    /**
     * Theme type 2 gives alpha 0, which hides the drawn bitmap; any other type gives full alpha
     * 255.
     */
    private void updateNightMode() {
        if (ThemeManager.getInstance().currentTheme.themeType == 2) {
            nightMode = true;
            mAlpha = 0;
        } else {
            mAlpha = 255;
        }
    }
}
