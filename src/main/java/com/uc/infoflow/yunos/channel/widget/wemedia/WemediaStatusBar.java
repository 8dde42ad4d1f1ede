/*
 * Top line of a wemedia card: a header text filling the free width, then a followed label and a
 * delete button at the right end. setData switches between the label and the button by follow
 * state. A tap on the button goes through DeleteClickListener to clickListener, which the owning
 * card sets. applyTheme colours only the two texts.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.auto.theme.ThemeBackgroundView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class WemediaStatusBar extends LinearLayout {
    private TextView nameView;
    private TextView attentionView;
    private ThemeBackgroundView deleteButton;
    /**
     * Set by the owner after construction; while it is null, delete taps are dropped.
     */
    OnClickListener clickListener;

    public WemediaStatusBar(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.nameView = new TextView(getContext());
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_common_textsize_12));
        this.nameView.setMaxLines(1);
        // Zero width with weight 1 gives the header all the width the other two views leave, which
        // pushes them to the right edge.
        addView(this.nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        this.attentionView = new TextView(getContext());
        this.attentionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_attention_size));
        this.attentionView.setMaxLines(1);
        addView(this.attentionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Creating the button here means the deleteButton field is set before setData uses it
        // directly.
        View deleteButton = getDeleteButton();
        int[] deleteSize = ChannelDrawables.getDeleteSize();
        LayoutParams layoutParams = new LinearLayout.LayoutParams(deleteSize[0], deleteSize[1]);
        layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_card_delete_button_left_margin);
        addView(deleteButton, layoutParams);
    }

    public final void applyTheme() {
        this.nameView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
        this.attentionView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
    }

    public final void setData(String text, boolean followed) {
        this.nameView.setText(text);
        this.attentionView.setText(followed ? ResourceUtil.getString(R.string.infoflow_wemida_followed) : "");
        // 0 is VISIBLE and 8 is GONE, so exactly one of the label and the button shows.
        this.attentionView.setVisibility(followed ? 0 : 8);
        this.deleteButton.setVisibility(followed ? 8 : 0);
    }

    final View getDeleteButton() {
        if (this.deleteButton == null) {
            this.deleteButton = new DeleteButton(this, getContext(), new StatusBarViewCallback(this));
            this.deleteButton.setDrawableName("infoflow_delete.png");
            // Night mode is checked only when the button is first made, so later theme changes
            // leave its alpha as it was set then.
            if (ResourceUtil.isNightMode()) {
                this.deleteButton.setAlpha(0.5f);
            }
            this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        }
        return this.deleteButton;
    }
}
