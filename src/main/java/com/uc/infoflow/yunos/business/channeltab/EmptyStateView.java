/*
 * Full-frame placeholder showing one centred icon over a themed background. The constructor adds
 * the icon and calls applyTheme once. applyTheme can be called again to reload both the drawable
 * and the background colour from the current theme.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

public final class EmptyStateView extends FrameLayout {
    private ImageView iconView;

    public EmptyStateView(Context context) {
        super(context);
        this.iconView = new ImageView(this.mContext);
        // The icon is square: 100dp converted to pixels for both width and height.
        int iconSize = (int) DensityUtil.dpToPx(this.mContext, 100.0f);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.iconView, layoutParams);
        applyTheme();
    }

    public final void applyTheme() {
        this.iconView.setImageDrawable(ResourceUtil.getDrawable("icon_empty.svg"));
        setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_white"));
    }
}
