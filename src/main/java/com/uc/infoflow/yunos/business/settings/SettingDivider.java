/*
 * Creates a one-pixel horizontal divider view, appends it to a given LinearLayout, and colors it
 * when applyTheme is called.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.theme.Themable;

public final class SettingDivider implements Themable {

    public View dividerView;

    public static SettingDivider create(Context context, LinearLayout linearLayout) {
        SettingDivider divider = new SettingDivider();

        divider.dividerView = new View(context);
        // The height is 1 pixel.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Both side margins use the same item margin, so the line is inset equally from the left
        // and the right.
        lp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.setting_item_margin);
        lp.rightMargin = lp.leftMargin;

        linearLayout.addView(divider.dividerView, lp);

        return divider;
    }

    @Override
    public final void applyTheme() {
        // The color is set only here, so a divider made by create shows no color of its own until
        // applyTheme runs.
        dividerView.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
    }
}
