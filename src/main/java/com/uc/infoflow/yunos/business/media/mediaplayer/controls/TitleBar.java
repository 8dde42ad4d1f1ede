/*
 * Builds a standalone top row from a network-type icon, a battery icon and a single-line title,
 * sized from ResourceUtil dimensions. All layout happens once in the constructor. Callers update
 * the row through the public views, and this class sets no colours, text or listeners.
 */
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
 * Each icon is a iconSize square with a iconMargin right margin.
 */
public final class TitleBar extends LinearLayout {
    /**
     * A zero-width spacer that takes all free width, which pushes the other three views to the
     * right edge.
     */
    private View mEmptyView;
    /**
     * The field holding the NetworkTypeView is named batteryView, and the one holding the
     * BatteryView is named signalView.
     */
    public  NetworkTypeView batteryView;
    public  BatteryView  signalView;
    public  TextView titleView;
    public TitleBar(Context context) {
        super(context);

        int iconSize = (int)ResourceUtil.getDimension(R.dimen.player_top_bar_label_size);
        int iconMargin = (int)ResourceUtil.getDimension(R.dimen.media_controller_title_battery_margin_right);
        this.mEmptyView = new View(context);
        // Width 0 with weight 1 gives this child only the space the others leave in a
        // LinearLayout.
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        spacerParams.weight = 1.0f;
        addView(this.mEmptyView, spacerParams);
        this.batteryView = new NetworkTypeView(context);
        LinearLayout.LayoutParams batteryParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        batteryParams.rightMargin = iconMargin;
        addView(this.batteryView, batteryParams);
        this.signalView = new BatteryView(context);
        LinearLayout.LayoutParams signalParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        signalParams.rightMargin = iconMargin;
        addView(this.signalView, signalParams);   
        this.titleView = new TextView(context);
        this.titleView.setGravity(Gravity.CENTER);
        // A single line keeps the title within the fixed icon height.
        this.titleView.setSingleLine();
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.media_controller_titlebar_text_size));
        // Title width wraps its text; height iconSize matches the icons.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iconSize);
        titleParams.rightMargin = iconMargin;
        addView(this.titleView, titleParams);
    }
}
