/*
 * Weather preview panel layered from back to front: a header view, a 100dp-tall translated view at
 * the top, a large temperature label preset to 26°, and a curve image near the bottom. Its fields
 * are package-visible so the weather listeners can drive them. WeatherAnimationListener resets
 * them when an animation starts and plays the expand set when it ends. The update listeners push
 * progress into the header, and WeatherEndListener swaps the temperature for the summary. The
 * background and summaryView fields must be set before those listeners run, because the listeners
 * call setAlpha on them.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.redraw.TranslatedView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.weather.view.WeatherHeaderView;

public final class NewUserGuideWeatherView extends FrameLayout {

    AnimatorSet animatorSet;
    View background;
    TextView temperatureView;
    ImageView curveImage;
    TranslatedView translatedView;
    TextView summaryView;
    WeatherHeaderView weatherView;

    public NewUserGuideWeatherView(Context context) {
        super(context);
        this.weatherView = new WeatherHeaderView(getContext());
        // Added first with default params, so every later child draws over the header.
        addView(this.weatherView);
        this.translatedView = new TranslatedView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ResourceUtil.dpToPx(100.0f));
        layoutParams.gravity = Gravity.TOP;
        addView(this.translatedView, layoutParams);
        this.temperatureView = new TextView(getContext());
        this.temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.weather_top_view_text_size));
        this.temperatureView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        this.temperatureView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.temperatureView.setPadding((int) ResourceUtil.getDimension(R.dimen.weather_top_view_text_offset), 0, 0, 0);
        FrameLayout.LayoutParams temperatureParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        temperatureParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The label starts with fixed text, since nothing in this view reads real weather data.
        this.temperatureView.setText("26°");
        addView(this.temperatureView, temperatureParams);
        this.curveImage = new ImageView(getContext());
        this.curveImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.curveImage.setImageDrawable(ResourceUtil.getDrawable("new_user_tab_weather_bezcurve.png"));
        // The bottom margin reuses a text-size dimension as its spacing value.
        int curveMargin = (int) ResourceUtil.getDimension(R.dimen.common_text_size_28);
        FrameLayout.LayoutParams curveParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        curveParams.gravity = Gravity.BOTTOM;
        curveParams.bottomMargin = curveMargin;
        addView(this.curveImage, curveParams);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Does nothing when no set was assigned or when the set is not running, so calling it early or
     * twice has no effect.
     */
    public final void cancelAnimation() {
        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
    }
}
