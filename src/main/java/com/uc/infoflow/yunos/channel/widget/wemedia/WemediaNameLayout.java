/*
 * One horizontal, vertically centred line with an author name and a small tag after it. setName
 * and setTag set the text. applyTheme sets the colours and the tag's border, background and
 * padding; the constructor sets none of these.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.view.TitleTextView;

public final class WemediaNameLayout extends LinearLayout {
    private TextView tagText;
    private TitleTextView nameText;

    public WemediaNameLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.nameText = new TitleTextView(getContext());
        this.nameText.setMaxLines(1);
        addView(this.nameText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tagText = new TextView(getContext());
        this.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_size_10));
        this.tagText.setMaxLines(1);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_margin_6);
        addView(this.tagText, layoutParams);
    }

    public final void setName(String name) {
        // Names longer than 10 chars keep only their first 10, with no ellipsis, e.g. a 14-char
        // name loses its last 4; null and shorter names pass through unchanged.
        if (name != null && name.length() > 10) {
            name = name.substring(0, 10);
        }
        this.nameText.setText(name);
    }

    public final void setTag(String tag) {
        this.tagText.setText(tag);
    }

    public final void applyTheme() {
        this.nameText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        this.tagText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
        // Fill and border both use the light grey colour, with a border width of the size_1
        // dimension.
        this.tagText.setBackgroundDrawable(ChannelDrawables.createBorderedRect(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"), ThemeManager.getInstance().currentTheme.getColor("default_light_grey"), ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_size_1)));
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_size_1);
        // Padding is set after the background because setting a background can replace a view's
        // padding with the drawable's own; e.g. a size_1 of 2 px gives 4 px left and right and 2
        // px top and bottom.
        this.tagText.setPadding(padding * 2, padding, padding * 2, padding);
    }
}
