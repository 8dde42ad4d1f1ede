package com.uc.infoflow.yunos.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

/**
 * A tab of the bottom bar: an icon above a label, with a red dot at the top right. The icon view
 * holds a base icon and an overlay icon and shows the overlay by the share mix (0 the base only,
 * 1 the overlay only); a switch animation moves mix. An unselected tab shows its icon at half
 * opacity.
 */
public class TabButton extends FrameLayout {
    private final int tabType;
    final IconView iconView;
    private final TextView textView;
    private final View redDot;
    private ValueAnimator switchAnimator;

    public TabButton(Context context, int tabType) {
        super(context);
        this.tabType = tabType;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        this.iconView = new IconView(context);
        int iconSize = ResourceUtil.dpToPx(24.0f);
        column.addView(this.iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        this.textView = new TextView(context);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(10.0f));
        this.textView.setGravity(Gravity.CENTER);
        column.addView(this.textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ThemeManager.getInstance().theme.getColor("default_red"));
        this.redDot.setBackgroundDrawable(dot);
        this.redDot.setVisibility(View.GONE);
        int dotSize = ResourceUtil.dpToPx(6.0f);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.topMargin = ResourceUtil.dpToPx(6.0f);
        dotParams.leftMargin = iconSize / 2;
        addView(this.redDot, dotParams);
        refreshTheme();
    }

    public final int getTabType() {
        return this.tabType;
    }

    /** Shows one icon, the base; the overlay keeps its icon for a later switch. */
    public final void setIcon(String name, boolean selected) {
        this.iconView.base = ResourceUtil.getDrawable(name);
        this.iconView.setAlpha(selected ? 1.0f : 0.5f);
        this.iconView.invalidate();
    }

    /** The overlay and the base icon, for a switch between them. */
    public final void setIcons(String overlay, String base) {
        this.iconView.setIcons(overlay, base);
    }

    public final void setText(String text) {
        this.textView.setText(text);
    }

    public final void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public final void setRedDotVisible(boolean visible) {
        this.redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setBadgeVisible(boolean visible) {
        setRedDotVisible(visible);
    }

    /** Animates mix from one share of the overlay to another over 200 ms. */
    public final void startSwitchAnimation(float from, float to) {
        if (this.switchAnimator != null) {
            this.switchAnimator.cancel();
        }
        this.switchAnimator = ValueAnimator.ofFloat(from, to);
        this.switchAnimator.setDuration(200L);
        this.switchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iconView.mix = (Float) animation.getAnimatedValue();
                iconView.invalidate();
            }
        });
        this.switchAnimator.start();
    }

    public final void setAlphaAnimated(float from, float to) {
        startSwitchAnimation(from, to);
    }

    /** Back to the base icon, with no switch running. */
    public void reset() {
        if (this.switchAnimator != null) {
            this.switchAnimator.cancel();
        }
        this.iconView.mix = 0.0f;
        this.iconView.invalidate();
    }

    public void refreshTheme() {
        this.textView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        this.iconView.invalidate();
    }

    /** Draws the base icon, and the overlay icon over it by the share mix. */
    static final class IconView extends View {
        Drawable base;
        Drawable overlay;
        float mix;

        IconView(Context context) {
            super(context);
        }

        public final void setIcons(String overlay, String base) {
            this.overlay = ResourceUtil.getDrawable(overlay);
            this.base = ResourceUtil.getDrawable(base);
            invalidate();
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            draw(canvas, this.base, 1.0f - this.mix);
            draw(canvas, this.overlay, this.mix);
        }

        private void draw(Canvas canvas, Drawable drawable, float share) {
            if (drawable != null && share > 0.0f) {
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.setAlpha((int) (share * 255.0f));
                drawable.draw(canvas);
                drawable.setAlpha(255);
            }
        }
    }
}
