/*
 * Title bar of the subscribe list, with a bold title centred in the bar, an add button pinned to
 * the right edge and a one-pixel divider along the bottom. Tapping the add button sends action 2
 * to the constructor's listener through AddSubscribeClickListener. Colours and the button image
 * come from applyTheme, which the constructor calls once all three views exist.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SubscribeTitleView extends RelativeLayout {
    public ImageView addButton;
    ActionListener listener;
    public TextView titleView;
    private View divider;

    public SubscribeTitleView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.titleView = new TextView(getContext());
        // Passing the current typeface keeps its family and changes only the style to bold.
        this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
        this.titleView.setText(ResourceUtil.getString(R.string.wemedia_subscribe_list_title));
        // The dimension is read in pixels, so the size unit is pixels too. The int cast drops any
        // fraction.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.wemedia_subscribe_list_title_text_size));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(this.titleView, layoutParams);
        this.addButton = new ImageView(getContext());
        LayoutParams addButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The margin keeps the button off the bar's right edge, and CENTER_VERTICAL lines it up
        // with the centred title.
        addButtonParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.wemedia_subscribe_list_plus_right_margin);
        addView(this.addButton, addButtonParams);
        this.addButton.setOnClickListener(new AddSubscribeClickListener(this));
        this.divider = new View(getContext());
        // Full width, 1 px tall, along the bottom.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(this.divider, dividerParams);
        applyTheme();
    }

    /**
     * Each colour is looked up by name from the current theme, so calling this again after a theme
     * switch recolours the bar. The button image is set as its background.
     */
    public final void applyTheme() {
        this.titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.addButton.setBackgroundDrawable(ResourceUtil.getDrawable("wemedia_add_subscribe.png"));
        this.divider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }

    public final void setAddVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden button takes no space.
        this.addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
