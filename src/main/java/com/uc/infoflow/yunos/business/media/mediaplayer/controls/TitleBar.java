package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.BatteryView;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.NetworkTypeView;

/**
 * Right-aligned row: a weighted spacer pushes the network icon, battery icon and title to the end.
 * Each icon is a k1 square with a k2 right margin.
 */
public final class TitleBar extends LinearLayout {
    private View mEmptyView;
    public  NetworkTypeView batteryView;
    public  BatteryView  signalView;
    public  TextView titleView;
    public TitleBar(Context context) {
        super(context);

        int k1 = (int)ResourceUtil.getDimension(R.dimen.player_top_bar_label_size);
        int k2 = (int)ResourceUtil.getDimension(R.dimen.media_controller_title_battery_margin_right);
        this.mEmptyView = new View(context);
        // Zero width plus weight 1 makes the spacer absorb all free width.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.weight = 1.0f;
        addView(this.mEmptyView, layoutParams1);
        // The field named batteryView holds a NetworkTypeView, and signalView holds a BatteryView.
        this.batteryView = new NetworkTypeView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(k1, k1);
        layoutParams2.rightMargin = k2;
        addView(this.batteryView, layoutParams2);
        this.signalView = new BatteryView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(k1, k1);
        layoutParams3.rightMargin = k2;
        addView(this.signalView, layoutParams3);   
        this.titleView = new TextView(context);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setSingleLine();
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.media_controller_titlebar_text_size));
        // Title width wraps its text; height k1 matches the icons.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, k1);
        layoutParams4.rightMargin = k2;
        addView(this.titleView, layoutParams4);
    }
}
