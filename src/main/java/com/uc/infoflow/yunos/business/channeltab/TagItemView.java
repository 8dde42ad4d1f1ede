/*
 * One cell of ChatTagBar showing a MenuInfo's name, preceded by a fold-menu icon only when that
 * menu has sub-menus. The constructor builds the children and applies the theme once. applyTheme
 * can be called again later and skips the icon when none was created.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.business.subscribe.model.MenuInfo;
import com.uc.infoflow.yunos.business.adapter.CardUtils;

final class TagItemView extends LinearLayout {
    final ChatTagBar owner;
    private ImageView iconView;
    MenuInfo tag;
    private TextView textView;

    TagItemView(ChatTagBar chatTagBar, Context context, MenuInfo menuInfo) {
        super(context);
        this.owner = chatTagBar;
        this.tag = menuInfo;
        // The children are centred vertically, so the content
        // sits centered in its cell.
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon is created only for menus with sub-menus, so iconView stays null otherwise.
        if (this.tag.hasSubMenus()) {
            this.iconView = new ImageView(this.mContext);
            this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // An 8dp right margin separates the icon from the name.
            iconParams.setMargins(0, 0, (int) DensityUtil.dpToPx(this.mContext, 8.0f), 0);
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            addView(this.iconView, iconParams);
        }
        this.textView = new TextView(this.mContext);
        this.textView.setText(this.tag.name);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(this.mContext, 15.0f));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(this.textView, params);
        applyTheme();
    }

    final void applyTheme() {
        if (this.iconView != null) {
            this.iconView.setImageDrawable(ResourceUtil.getDrawable("icon_fold_menu.png"));
        }
        this.textView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        // Every cell gets the shared placeholder drawable as its background.
        setBackgroundDrawable(CardUtils.placeholderDrawable());
    }
}
