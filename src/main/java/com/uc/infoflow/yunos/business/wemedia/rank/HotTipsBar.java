/*
 * Builds a 60dp-tall, full-width tips row in which the bold-italic wemedia_hot_articles_tips text
 * sits between two small 5 by 15dp bars, with the group centred. All colours come from applyTheme,
 * which runs at the end of the constructor. It sets the row background to default_background_gray,
 * fills the two bars with default_light_grey through ChannelDrawables.createFillRect, and colours
 * the text default_grey.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.menu.popup.item.BaseItem;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class HotTipsBar extends BaseItem {
    private ImageView mLeftIcon;
    private TextView mTipsText;
    private ImageView rightIcon;

    public HotTipsBar(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // The three children sit centred as a group.
        setGravity(Gravity.CENTER);
        // The bar sets its own AbsListView layout params, so a list hosting it gives it the fixed
        // 60dp height.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(60.0f)));
        this.mLeftIcon = new ImageView(getContext());
        addView(this.mLeftIcon, new LinearLayout.LayoutParams(ResourceUtil.dpToPx(5.0f), ResourceUtil.dpToPx(15.0f)));
        this.mTipsText = new TextView(getContext());
        // The size is 15dp converted to pixels with the application context, and COMPLEX_UNIT_PX
        // keeps it from being scaled a second time.
        this.mTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 15.0f));
        TextView textView = this.mTipsText;
        // Passing the current typeface keeps its family and only adds bold and italic.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
        this.mTipsText.setText(ResourceUtil.getString(R.string.wemedia_hot_articles_tips));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal 12dp margins keep the text evenly spaced from the two bars.
        layoutParams.leftMargin = ResourceUtil.dpToPx(12.0f);
        layoutParams.rightMargin = ResourceUtil.dpToPx(12.0f);
        addView(this.mTipsText, layoutParams);
        this.rightIcon = new ImageView(getContext());
        addView(this.rightIcon, new LinearLayout.LayoutParams(ResourceUtil.dpToPx(5.0f), ResourceUtil.dpToPx(15.0f)));
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        // The background is set here rather than in the constructor, so a later theme change
        // repaints it too.
        setBackgroundDrawable(new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_background_gray")));
        if (this.mLeftIcon != null) {
            this.mLeftIcon.setBackgroundDrawable(ChannelDrawables.createFillRect(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        }
        if (this.mTipsText != null) {
            this.mTipsText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        }
        if (this.rightIcon != null) {
            this.rightIcon.setBackgroundDrawable(ChannelDrawables.createFillRect(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        }
    }
}
