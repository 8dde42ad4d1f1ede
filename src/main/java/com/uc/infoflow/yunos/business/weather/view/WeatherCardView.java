/*
 * Draws the home page's weather header: a large temperature line over a smaller place line,
 * centred on the sky drawn by the WeatherHeaderView base. bindData fills both lines and the sky
 * from a WeatherData and the stored place. updateTheme recolours the text, and a tap is forwarded
 * to the listener with no arguments.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.weather.model.LocationInfo;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherModel;

/**
 * The weather header of the home page: the sky of the current weather with the temperature and
 * the place. A tap asks the listener for the weather window (action 286).
 */
public final class WeatherCardView extends WeatherHeaderView implements View.OnClickListener {
    public TextView temperatureText;
    public TextView locationText;
    /** The name of the place shown, once weather is bound; null before. */
    public String locationData;
    private final ActionListener listener;

    public WeatherCardView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        temperatureText = new TextView(context);
        temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.weather_top_view_text_size));
        locationText = new TextView(context);
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.common_text_size_16));
        content.addView(temperatureText);
        content.addView(locationText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The two text lines are centred in the header and take only the size they need.
        addView(content, lp);
        setOnClickListener(this);
        updateTheme();
    }

    /** Shows the weather: temperature (weatherText), the sky of its code (lowTemp) and the place. */
    public final void bindData(WeatherData data) {
        if (data == null) {
            return;
        }
        // Char 176 is the degree sign, so weatherText "25" shows as "25°"; a null value shows the
        // sign alone.
        temperatureText.setText(StringUtils.nullToEmpty(data.weatherText) + (char) 176);
        setWeatherCode(data.lowTemp);
        LocationInfo place = WeatherModel.getInstance().getLocationInfo();
        // The name falls back from county to city (longitude holds the city) to the weather's own
        // province; for example, an empty county with a stored city shows that city's name.
        locationData = StringUtils.isNotEmpty(place.cityName) ? place.cityName
                : StringUtils.isNotEmpty(place.longitude) ? place.longitude : data.province;
        locationText.setText(StringUtils.nullToEmpty(locationData));
    }

    @Override
    public final void updateTheme() {
        super.updateTheme();
        // The null check lets this run before the text views are made; the constructor calls it
        // again once they exist.
        if (temperatureText != null) {
            int color = ThemeManager.getInstance().theme.getColor("default_black");
            temperatureText.setTextColor(color);
            locationText.setTextColor(color);
        }
    }

    @Override
    public final void onClick(View v) {
        // Null bundles: the action carries no data and expects no reply.
        listener.handleAction(286, null, null);
    }
}
