/*
 * Adds two optional extras to the bottom-bar tab, both made lazily on first use and reused after:
 * a spin animator on the inherited icon and a hint text view added above the tab's column.
 */
package com.uc.infoflow.yunos.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * The home tab. Its guide turns the icon round a few times to show that a tap refreshes; its
 * hint is a line of text above the tab that says so.
 */
public final class HomeTabButton extends TabButton {
    ValueAnimator iconAnimator;
    private TextView hintView;

    public HomeTabButton(Context context, int tabType) {
        super(context, tabType);
        // Lets children draw past this tab's own bounds.
        setClipChildren(false);
    }

    public final void showHomeGuide() {
        if (this.iconAnimator == null) {
            this.iconAnimator = ObjectAnimator.ofFloat(this.iconView, "rotation", 0.0f, 360.0f);
            this.iconAnimator.setDuration(600L);
            // Two repeats give three full turns, 600 ms each, 1800 ms in all.
            this.iconAnimator.setRepeatCount(2);
        }
        // A call while the spin is running neither restarts nor queues another.
        if (!this.iconAnimator.isRunning()) {
            this.iconAnimator.start();
        }
    }

    public final void showHomeHint() {
        if (this.hintView == null) {
            this.hintView = new TextView(getContext());
            this.hintView.setText(ResourceUtil.getString(R.string.bottomtab_refresh_hint));
            this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(12.0f));
            this.hintView.setGravity(Gravity.CENTER);
            addView(this.hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        // The colour is read on every show, so a theme change between shows is picked up.
        this.hintView.setTextColor(ThemeManager.getInstance().theme.getColor("default_blue"));
        this.hintView.setVisibility(View.VISIBLE);
    }

    public final void hideHomeHint() {
        // Before the first show there is no hint view, so hiding does nothing.
        if (this.hintView != null) {
            this.hintView.setVisibility(View.GONE);
        }
    }
}
