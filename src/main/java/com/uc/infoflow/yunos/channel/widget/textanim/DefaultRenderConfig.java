package com.uc.infoflow.yunos.channel.widget.textanim;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

/**
 * The header's look: centred grey text (its alpha the base alpha) of the subtitle size, a ring of 28 dp shrinking to 8 dp
 * when barely pulled, 8 dp of spacing.
 */
final class DefaultRenderConfig implements RenderConfig {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DefaultRenderConfig(Context context) {
        this.context = context;
        paint.setTextAlign(Paint.Align.CENTER);
        refresh();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public final void refresh() {
        paint.setTextSize(ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
        paint.setColor(ThemeManager.getInstance().theme.getColor("default_grey"));
    }

    @Override
    public final void reset() {
        paint.setAlpha(android.graphics.Color.alpha(getBaseAlpha()));
    }

    @Override
    public final int getAscent() {
        return Math.round(-paint.ascent());
    }

    @Override
    public final int getDescent() {
        return Math.round(paint.descent());
    }

    @Override
    public final int getSpacing() {
        return dp(8);
    }

    @Override
    public final Paint getPaint() {
        return paint;
    }

    @Override
    public final int getBaseAlpha() {
        // The text colour: its alpha byte is the labels' full alpha.
        return ThemeManager.getInstance().theme.getColor("default_grey");
    }

    @Override
    public final int getBaseSize() {
        return dp(28);
    }

    @Override
    public final int getMinSize() {
        return dp(8);
    }
}
