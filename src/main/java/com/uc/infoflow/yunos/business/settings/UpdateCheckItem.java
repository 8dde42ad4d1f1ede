/*
 * Builds the update-check settings row, with a result label and a loading icon sharing a frame on
 * the right edge, both hidden at first. UpdateCheckClickListener hides the label and shows and
 * spins the icon while a check runs. showResult then stops the icon and reveals the label with the
 * returned text. The icon's visibility is the only busy flag, so showResult must always hide it or
 * the row stops accepting taps.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class UpdateCheckItem extends SettingItemView {
    /**
     * This icon is visible only while a check runs, and the click listener tests its visibility to
     * reject repeat taps.
     */
    ImageView loadingIcon;

    public UpdateCheckItem(Context context, ActionListener listener, String title, String value) {
        super(context, listener, title, value);
        FrameLayout frameLayout = new FrameLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The frame hugs the right edge, centred vertically.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = ((int) ResourceUtil.getDimension(R.dimen.setting_item_margin)) / 4;
        addView(frameLayout, layoutParams);
        loadingIcon = new ImageView(getContext());
        loadingIcon.setVisibility(View.GONE);
        // valueView is detached from its default place so it can be added to the frame below, and
        // it stays hidden until a result arrives.
        removeValueView();
        valueView.setVisibility(View.GONE);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = (int) ResourceUtil.getDimension(R.dimen.setting_item_margin);
        frameLayout.addView(valueView, params);
        params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = (int) ResourceUtil.getDimension(R.dimen.setting_item_margin);
        // Added after the label with the same gravity and margin, the icon sits in the same spot
        // and draws on top of it.
        frameLayout.addView(loadingIcon, params);
    }

    @Override
    public final void setOnItemClick(int actionId) {
        setOnClickListener(new UpdateCheckClickListener(this, actionId));
    }

    public final void showResult(String result) {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        // An empty result only stops the spinner, so the label stays hidden after the click
        // listener hid it.
        if (StringUtils.isNotEmpty(result)) {
            valueView.setText(result);
            valueView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The drawable is reloaded on each theme change, so the icon matches the active theme.
        ResourceUtil.setViewDrawable(loadingIcon, ResourceUtil.getDrawable("check_upgrade_loading.png"));
    }
}
