/*
 * A two-line block with a large value over a smaller caption, used three times in WeatherView's
 * detail row. The value line uses a font loaded from the app assets. Text colours come from the
 * current theme: they are set once in the constructor and again each time WeatherView calls
 * applyTheme.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

final class WeatherDetailItem extends LinearLayout {
    final WeatherView weatherView;
    private TextView valueText;
    private TextView subText;

    public WeatherDetailItem(WeatherView weatherView, Context context) {
        super(context);
        this.weatherView = weatherView;
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLp.gravity = Gravity.CENTER_HORIZONTAL;
        this.valueText = new TextView(getContext());
        this.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.common_text_size_28));
        this.valueText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        addView(this.valueText, itemLp);
        this.subText = new TextView(getContext());
        this.subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.common_text_size_11));
        addView(this.subText, itemLp);
        applyTheme();
    }

    /**
     * The value is a CharSequence, so styled text such as WeatherView's high/low string is shown
     * with its spans.
     */
    public final void setContent(CharSequence value, String wind) {
        this.valueText.setText(value, android.widget.TextView.BufferType.SPANNABLE);
        this.subText.setText(wind);
    }

    /**
     * Colours are read from ThemeManager on each call, so a theme switch recolours both lines. A
     * ForegroundColorSpan already inside the value keeps the colour it was built with.
     */
    public final void applyTheme() {
        this.valueText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.subText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
    }
}
