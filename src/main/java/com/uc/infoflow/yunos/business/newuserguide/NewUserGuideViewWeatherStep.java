/*
 * Guide step that shows a sky animation behind a large temperature label. The constructor adds the
 * label first and then inserts the sky card at index 0, so the card draws underneath it.
 * setWeather starts the card and fills the label. release runs the base release and then cancels
 * the card's animations.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class NewUserGuideViewWeatherStep extends NewUserGuideBaseView {

    NewUserGuideWeatherCard weatherCard;
    TextView temperatureView;

    public NewUserGuideViewWeatherStep(Context context, ActionListener actionListener) {
        super(context, actionListener);
        this.temperatureView = new TextView(getContext());
        // The text size is read as raw pixels from a dimension and cast to int. The label also
        // loads a bundled font from the app's assets.
        this.temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.weather_top_view_text_size));
        this.temperatureView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        this.temperatureView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.temperatureView.setPadding((int) ResourceUtil.getDimension(R.dimen.weather_top_view_text_offset), 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.temperatureView, layoutParams);
        this.weatherCard = new NewUserGuideWeatherCard(this, getContext());
        // Index 0 places the card below the label that was added earlier, while both share the
        // same frame.
        addView(this.weatherCard, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null weather leaves the card idle and the label unchanged. Otherwise a degree sign is
     * appended, so a weatherText of 26 shows 26°.
     */
    public final void setWeather(WeatherData weatherData) {
        if (weatherData != null) {
            this.weatherCard.start();
            this.temperatureView.setText(weatherData.weatherText + "°");
        }
    }

    @Override
    public final void release() {
        super.release();
        this.weatherCard.cancelAnimations();
    }
}
