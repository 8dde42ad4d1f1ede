/*
 * Text view that paints its own rounded-rectangle fill behind the text: normal when enabled,
 * darkened when pressed, and none when disabled. The fill colour comes from the theme whenever
 * updateTheme runs, using one paint created on first use.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.RectF;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;
import com.uc.infoflow.yunos.R;

final class ShareDoodleTextView extends ATTextView {
    private RectF rect;
    private final float mRadius;
    private ColorShapeDrawable paint;
    final ShareDoodleButton owner;

    ShareDoodleTextView(ShareDoodleButton sharedoodlebutton, Context context) {
        super(context);
        rect = new RectF();
        owner = sharedoodlebutton;
        // The corner radius is truncated to whole pixels before being stored as a float.
        mRadius = (int)ResourceUtil.getDimension(R.dimen.share_doodle_button_bg_radius);
    }

    public final void updateTheme() {
        super.updateTheme();
        // This is the only place the fill colour is set, so theme switches reach the button
        // through this override.
        getBackgroundPaint().setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
    }

    public final void draw(Canvas canvas) {
        if (isEnabled()) {
            if (isPressed()) {
                rect.set(0.0F, 0.0F, getWidth(), getHeight());
                // The filter multiplies each channel by 0xa3 / 255, about 64%, to show the press.
                getBackgroundPaint().setColorFilter(new LightingColorFilter(0xffa3a3a3, 0));
                canvas.drawRoundRect(rect, mRadius, mRadius, getBackgroundPaint());
            } else {
                rect.set(0.0F, 0.0F, getWidth(), getHeight());
                // The paint is shared across states, so the press filter must be cleared
                // explicitly.
                getBackgroundPaint().setColorFilter(null);
                canvas.drawRoundRect(rect, mRadius, mRadius, getBackgroundPaint());
            }
        }
        // The parent draw runs after the fill so the text is painted on top of it.
        super.draw(canvas);
    }

    private ColorShapeDrawable getBackgroundPaint() {
        if (paint == null) {
            paint = new ColorShapeDrawable();
            paint.setAntiAlias(true);
        }
        return paint;
    }
}
