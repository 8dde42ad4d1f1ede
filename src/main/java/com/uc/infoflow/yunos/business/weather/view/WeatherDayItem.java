/*
 * One column of the forecast strip: an icon stacked above a small square text label, both centred
 * horizontally. WeatherView creates seven of these in a row and later fills mIcon and descText
 * from its hourly forecasts in onThemeChange. The item itself holds no data and sets no colours or
 * images.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

final class WeatherDayItem extends LinearLayout {
    final WeatherView weatherView;
    ImageView mIcon;
    TextView descText;

    public WeatherDayItem(WeatherView weatherView, Context context) {
        super(context);
        this.weatherView = weatherView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.mIcon = new ImageView(getContext());
        addView(this.mIcon, params);
        // The label is a fixed square, with both sides from the same dimension. So the oval
        // background that WeatherView gives the second item's label is drawn as a circle.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.commen_textsize_24dp), (int) ResourceUtil.getDimension(R.dimen.commen_textsize_24dp));
        this.descText = new TextView(getContext());
        this.descText.setGravity(Gravity.CENTER);
        this.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.commen_textsize_12dp));
        textParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.weather_icon_padding_size);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.descText, textParams);
        setOrientation(LinearLayout.VERTICAL);
    }
}
