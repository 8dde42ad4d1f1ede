package com.uc.infoflow.yunos.channel.widget.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * The first row of the local channel's list: the city whose news it shows. The channel opens the
 * city choice when it is tapped.
 */
public final class ListHeaderView extends LinearLayout {
    private final TextView cityView;

    private ListHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        setPadding(padding, padding, padding, padding);
        cityView = new TextView(context);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
        addView(cityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshTheme();
    }

    public static ListHeaderView create(Context context) {
        return new ListHeaderView(context);
    }

    /** Shows the city the feed is asked for now (the city word when none is known yet). */
    public final void refreshTheme() {
        String city = ReadStatsManager.getInstance().profile.currentCity;
        cityView.setText(TextUtils.isEmpty(city) ? ResourceUtil.getString(R.string.weather_city_city) : city);
        cityView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshTheme();
    }
}
