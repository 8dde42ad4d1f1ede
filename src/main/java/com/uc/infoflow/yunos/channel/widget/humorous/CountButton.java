/*
 * Horizontal pill of an icon followed by a number, used by the bottom bar for its support,
 * unsupport and comment buttons. The constructor lays out the icon and then the count text and
 * applies the theme once. refreshTheme can run again after a theme change to re-read the text
 * colour and rebuild the pressed background.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

final class CountButton extends LinearLayout {

    private ImageView icon;
    private TextView countText;
    final HumorousBottomBar bar;

    public CountButton(HumorousBottomBar bottomBar, Context context) {
        super(context);
        bar = bottomBar;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        icon = new ImageView(context);
        // The count text gets a fixed width from resources and a left margin that spaces it from
        // the icon.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_text_width), LayoutParams.WRAP_CONTENT);
        llp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_icon_text_margin);
        countText = new TextView(context);
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid a
        // second scaling.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_text_size));

        addView(icon);
        addView(countText, llp);

        refreshTheme();
    }

    public final void refreshTheme() {
        countText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
        // A new background is built on each call so it picks up the current theme's pressed
        // colour.
        setBackgroundDrawable(HumorousBottomBar.createBackground());
    }

    public final void setImageDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public final void setCount(int count) {
        countText.setText(String.valueOf(count));
    }
}
