/*
 * Shows one share target as an icon over a name of up to two lines, both centred in a vertical
 * layout. The icon box has a fixed size from resources, and FIT_XY stretches any image to fill it.
 * refreshTheme reapplies the theme's grey to the name and, only when mDrawable has been set, puts
 * that drawable on the icon. config and mDrawable are set from outside this class.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

final class SharePlatformItem extends LinearLayout {
    ShareTarget config;
    Drawable mDrawable;
    private ImageView iconView;
    TextView nameView;

    public SharePlatformItem(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        int iconWidth = (int) ThemePackage.getDimension(R.dimen.share_platform_item_iconlayout_width);
        int iconHeight = (int) ThemePackage.getDimension(R.dimen.share_platform_item_iconlayout_height);
        iconView = new ImageView(getContext());
        iconView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        // Icon and name are neither focusable nor clickable, so taps and focus go to the item
        // itself.
        iconView.setFocusable(false);
        iconView.setClickable(false);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(iconWidth, iconHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(iconView, params);
        themepackage = ThemeManager.getInstance().themePackage;
        nameView = new TextView(getContext());
        nameView.setFocusable(false);
        nameView.setClickable(false);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.share_platform_item_text_size));
        // Wraps to at most two lines, then ends in an ellipsis.
        nameView.setSingleLine(false);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = (int) ThemePackage.getDimension(R.dimen.share_platform_item_text_marginTop);
        addView(nameView, params);
    }

    public final void refreshTheme() {
        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        nameView.setTextColor(themepackage.getColor("default_grey"));
        // With mDrawable null, the icon keeps whatever image it already had.
        if (mDrawable != null) {
            ThemeManager.getInstance().themePackage.releaseDrawable(mDrawable);
            iconView.setImageDrawable(mDrawable);
        }
    }
}
