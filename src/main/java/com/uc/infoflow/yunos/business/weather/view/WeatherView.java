/*
 * Full-screen weather window. It builds a header, a clickable background layer and a content
 * layout. That layout holds city, temperature and location lines, a three-item detail row, a
 * horizontally scrolling forecast strip (a curve above seven day items) and a close button.
 * setWeatherData copies a WeatherData into these views and then runs onThemeChange, which
 * recolours everything and also fills the day items from the stored data, so data updates and
 * theme changes share that path. The window closes from the close button, a background tap or an
 * upward swipe. A tap on the location line is forwarded as action 280 to the listener given to the
 * constructor.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.view.RingDrawableFactory;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayoutParams;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.redraw.TranslatedView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.weather.helper.WeatherDataHelper;
import com.uc.infoflow.yunos.business.weather.ui.WeatherHeader;
import com.uc.infoflow.yunos.business.weather.icon.WeatherIcons;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherInfo;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.framework.WindowEventListener;

public final class WeatherView extends BaseWindow implements View.OnClickListener, ActionListener {
    /**
     * Package-visible so that WeatherRefreshTask and WeatherTransitionBase can reach it directly,
     * as they do with the other non-private views.
     */
    WeatherCurveView curveView;
    LinearLayout dayItemsLayout;
    /**
     * Y position of the last ACTION_DOWN, compared with the ACTION_UP position in
     * dispatchTouchEvent.
     */
    private float touchDownY;
    /**
     * Last non-null data passed to setWeatherData. While it is null, onThemeChange skips the day
     * items and colours the location ring for temperature -1.
     */
    private WeatherData weatherData;
    private ActionListener listener;
    WeatherHeaderView headerView;
    private TranslatedView backgroundView;
    private RelativeLayout contentLayout;
    TextView cityTextView;
    TextView temperatureTextView;
    TextView locationTextView;
    LinearLayout detailLayout;
    private WeatherDetailItem windItem;
    private WeatherDetailItem tempRangeItem;
    private WeatherDetailItem humidityItem;
    ImageView closeButton;

    /**
     * Builds every child view once; later calls change only text, colours and drawables, never the
     * view structure.
     */
    public WeatherView(Context context, WindowEventListener env, ActionListener actionListener) {
        super(context, env);
        this.listener = actionListener;
        this.headerView = new WeatherHeaderView(getContext());
        this.layerContainer.addView(this.headerView);
        this.backgroundView = new TranslatedView(getContext());
        WindowLayoutParams backgroundLp = new WindowLayoutParams(WeatherHeader.getHeight());
        backgroundLp.type = 2;
        this.layerContainer.addView(this.backgroundView, backgroundLp);
        this.backgroundView.setClickable(true);
        // A tap on the background layer closes the window with true, the same call that the close
        // button and the swipe make.
        this.backgroundView.setOnClickListener(new WeatherClickListener(this));
        this.contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cityLp = createCenteredParams();
        cityLp.width = (int) ResourceUtil.getDimension(R.dimen.common_text_size_22);
        this.cityTextView = new TextView(getContext());
        this.cityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.common_text_size_22));
        // Ids 101 to 103 and 201 are RelativeLayout anchors: location sits below 102, the detail
        // row below 103, and the forecast strip above 201.
        this.cityTextView.setId(101);
        cityLp.topMargin = (int) (DeviceUtil.getScreenHeight() * 0.07f);
        cityLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.contentLayout.addView(this.cityTextView, cityLp);
        this.temperatureTextView = new TextView(getContext());
        this.temperatureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.weather_top_view_text_size));
        this.temperatureTextView.setId(102);
        this.temperatureTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        int offset = (int) ResourceUtil.getDimension(R.dimen.weather_top_view_text_offset);
        this.temperatureTextView.setPadding(offset, 0, 0, 0);
        RelativeLayout.LayoutParams tempLp = createCenteredParams();
        tempLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Same fraction that getTopOffset returns, so the two stay equal only if both are changed
        // together.
        tempLp.topMargin = (int) (DeviceUtil.getScreenHeight() * 0.26f);
        this.contentLayout.addView(this.temperatureTextView, tempLp);
        this.locationTextView = new TextView(getContext());
        this.locationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.common_text_size_16));
        this.locationTextView.setId(103);
        this.locationTextView.setGravity(Gravity.CENTER);
        this.locationTextView.setOnClickListener(this);
        this.locationTextView.setCompoundDrawablePadding((int) ResourceUtil.getDimension(R.dimen.weather_location_ring_padding));
        this.locationTextView.setPadding((int) ResourceUtil.getDimension(R.dimen.weather_location_ring_stroke), (int) ResourceUtil.getDimension(R.dimen.weather_location_ring_padding), ((int) ResourceUtil.getDimension(R.dimen.weather_location_ring_padding)) + ((int) ResourceUtil.getDimension(R.dimen.weather_location_ring_edge)), (int) ResourceUtil.getDimension(R.dimen.weather_location_ring_padding));
        this.locationTextView.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams locationLp = createCenteredParams();
        locationLp.addRule(RelativeLayout.BELOW, 102);
        locationLp.topMargin = (int) (DeviceUtil.getScreenHeight() * 0.01f);
        this.contentLayout.addView(this.locationTextView, locationLp);
        this.detailLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams windLp = new LinearLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.weather_detail_item_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.windItem = new WeatherDetailItem(this, getContext());
        this.detailLayout.addView(this.windItem, windLp);
        this.tempRangeItem = new WeatherDetailItem(this, getContext());
        LinearLayout.LayoutParams rangeLp = new LinearLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.weather_detail_item_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        rangeLp.rightMargin = (int) ResourceUtil.getDimension(R.dimen.weather_detail_item_margin);
        rangeLp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.weather_detail_item_margin);
        this.detailLayout.addView(this.tempRangeItem, rangeLp);
        this.humidityItem = new WeatherDetailItem(this, getContext());
        LinearLayout.LayoutParams humidityLp = new LinearLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.weather_detail_item_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.detailLayout.addView(this.humidityItem, humidityLp);
        RelativeLayout.LayoutParams detailLp = createCenteredParams();
        detailLp.addRule(RelativeLayout.BELOW, 103);
        detailLp.topMargin = (int) (DeviceUtil.getScreenHeight() * 0.05f);
        // On small-density screens the detail row is built and later filled but never added to the
        // layout, so it is not shown.
        if (!ChannelDrawables.isSmallDensity()) {
            this.contentLayout.addView(this.detailLayout, detailLp);
        }
        // The strip is anchored above id 201 before the close button exists. RelativeLayout
        // resolves these rules at layout time, when both children are present.
        addForecastViews();
        this.closeButton = new ImageView(getContext());
        this.closeButton.setId(201);
        this.closeButton.setOnClickListener(this);
        RelativeLayout.LayoutParams closeLp = createCenteredParams();
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeLp.bottomMargin = (int) (DeviceUtil.getScreenHeight() * 0.018f);
        this.contentLayout.addView(this.closeButton, closeLp);
        this.layerContainer.addView(this.contentLayout);
        // Starts the curve's intro animation 200 ms after construction, through
        // WeatherRefreshTask.
        postDelayed(new WeatherRefreshTask(this), 200L);
        initWindow();
        setSwipeBackEnabled(false);
        // Runs once before any data is set, so colours, the close image and the location ring are
        // ready. At this point weatherData is null, so the day items stay empty.
        onThemeChange();
    }

    /**
     * Builds a HorizontalScrollView anchored above the close button. Its single FrameLayout child
     * holds the curve at the top and the seven day items at the bottom, so both rows scroll
     * together.
     */
    private void addForecastViews() {
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        RelativeLayout.LayoutParams scrollLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollLp.bottomMargin = (int) (DeviceUtil.getScreenHeight() * 0.02f);
        scrollLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scrollLp.addRule(RelativeLayout.ABOVE, 201);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Mode 2 is View.OVER_SCROLL_NEVER; the scroll view also hides its horizontal bar.
        scrollView.setOverScrollMode(2);
        this.contentLayout.addView(scrollView, scrollLp);
        FrameLayout scrollContent = new FrameLayout(getContext());
        // -2 is WRAP_CONTENT for both sides, so the frame takes the width of its widest child.
        scrollView.addView(scrollContent, -2, -2);
        this.curveView = new WeatherCurveView(getContext());
        int margin = (int) ResourceUtil.getDimension(R.dimen.common_text_size_28);
        // Each row is 1.36 screen widths minus its side margins. On a 1080 px screen that is 1468
        // px (1468.8 truncated) before margins, wider than the screen, so the strip scrolls.
        FrameLayout.LayoutParams curveLp = new FrameLayout.LayoutParams((int) (DeviceUtil.getScreenWidth() * 1.36d) - (margin * 2), (int) ResourceUtil.getDimension(R.dimen.weather_curve_height));
        curveLp.leftMargin = margin;
        curveLp.rightMargin = margin;
        curveLp.gravity = Gravity.TOP;
        scrollContent.addView(this.curveView, curveLp);
        this.dayItemsLayout = new LinearLayout(getContext());
        // The count of seven matters: onThemeChange reads children 0 to 6 and casts each one to
        // WeatherDayItem. The equal weights split the row's width evenly.
        for (int i = 0; i < 7; i++) {
            WeatherDayItem dayItem = new WeatherDayItem(this, getContext());
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLp.weight = 1.0f;
            this.dayItemsLayout.addView(dayItem, itemLp);
        }
        int leftMargin = (int) ResourceUtil.getDimension(R.dimen.common_text_size_20);
        int rightMargin = (int) ResourceUtil.getDimension(R.dimen.common_text_size_22);
        FrameLayout.LayoutParams dayItemsLp = new FrameLayout.LayoutParams(((int) (DeviceUtil.getScreenWidth() * 1.36d)) - leftMargin - rightMargin, FrameLayout.LayoutParams.WRAP_CONTENT);
        dayItemsLp.gravity = Gravity.BOTTOM;
        dayItemsLp.leftMargin = leftMargin;
        dayItemsLp.rightMargin = rightMargin;
        scrollContent.addView(this.dayItemsLayout, dayItemsLp);
    }

    @Override
    protected final void onThemeChange() {
        super.onThemeChange();
        this.backgroundView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        this.cityTextView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.temperatureTextView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.locationTextView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        // The ring colour comes from lowTemp converted with StringUtils.parseInt. -1 is used as
        // the input when there is no data, and -1 is also passed as the fallback value.
        this.locationTextView.setCompoundDrawables(RingDrawableFactory.createRingDrawable((int) ResourceUtil.getDimension(R.dimen.weather_location_ring_stroke), (int) ResourceUtil.getDimension(R.dimen.weather_location_ring_edge), WeatherDataHelper.getRingColor(StringUtils.parseInt(this.weatherData != null ? this.weatherData.lowTemp : "-1", -1))), null, null, null);
        this.closeButton.setImageDrawable(ResourceUtil.getDrawable("close_button.png"));
        this.windItem.applyTheme();
        this.tempRangeItem.applyTheme();
        this.humidityItem.applyTheme();
        this.headerView.updateTheme();
        // Day items are filled only after data with hourlyForecasts has been set. Theme changes
        // before that recolour the fixed views only.
        if (this.weatherData != null && this.weatherData.hourlyForecasts != null) {
            this.curveView.refreshColors();
            for (int i = 0; i < 7; i++) {
                WeatherDayItem dayItem = (WeatherDayItem) this.dayItemsLayout.getChildAt(i);
                // The first item is shown at half opacity. Its alpha is never reset, so it stays
                // at 0.5 across later calls.
                if (i == 0) {
                    dayItem.setAlpha(0.5f);
                }
                // Each label shows the forecast's country field, and its icon is chosen from that
                // forecast's lowTemp. Items past the end of the list keep their earlier content:
                // with 5 forecasts, items 5 and 6 are left unchanged.
                if (i < this.weatherData.hourlyForecasts.size()) {
                    dayItem.descText.setText(((WeatherInfo) this.weatherData.hourlyForecasts.get(i)).country);
                    int descColor = ThemeManager.getInstance().theme.getColor("default_grey");
                    dayItem.descText.setTextColor(descColor);
                    if (i < this.weatherData.hourlyForecasts.size()) {
                        dayItem.mIcon.setImageDrawable(WeatherIcons.getIconDrawable(((WeatherInfo) this.weatherData.hourlyForecasts.get(i)).lowTemp));
                    }
                }
                // This block runs after the grey text colour is set, so the second item ends up
                // with white text on a default_black circle.
                if (i == 1) {
                    ShapeDrawable dayBg = new ShapeDrawable(new OvalShape());
                    dayBg.getPaint().setColor(ThemeManager.getInstance().theme.getColor("default_black"));
                    dayBg.setBounds(0, 0, (int) ResourceUtil.getDimension(R.dimen.commen_textsize_24dp), (int) ResourceUtil.getDimension(R.dimen.commen_textsize_24dp));
                    dayItem.descText.setBackgroundDrawable(dayBg);
                    dayItem.descText.setTextColor(ThemeManager.getInstance().theme.getColor("default_white"));
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this.closeButton) {
            this.windowCallbacks.closeWindow(true);
        } else if (v == this.locationTextView) {
            // Action 280 goes with two null bundles to the constructor's listener, through
            // handleAction.
            handleAction(280, null, null);
        }
    }

    @Override
    public final boolean handleAction(int i, EventBundle event, EventBundle event2) {
        // Forwards every action unchanged and returns whatever the constructor's listener returns.
        return this.listener.handleAction(i, event, event2);
    }

    private static RelativeLayout.LayoutParams createCenteredParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return lp;
    }

    /**
     * On a 1920 px screen this gives 499 (499.2 truncated), the temperature line's top margin.
     */
    public static int getTopOffset() {
        return (int) (DeviceUtil.getScreenHeight() * 0.26f);
    }

    public final void setWeatherData(WeatherData wdata) {
        // Null input is ignored and the current display stays. Otherwise the data is stored and
        // passed to WeatherDataHelper.prepare before any of its fields are read.
        if (wdata != null) {
            this.weatherData = wdata;
            WeatherDataHelper.prepare(wdata);
            this.cityTextView.setText(wdata.windLevel);
            // (char) 176 is the degree sign, so a weatherText of "25" shows as "25°".
            String temp = wdata.weatherText + (char) 176;
            this.temperatureTextView.setText(temp);
            this.locationTextView.setText(wdata.province);
            String wind = "";
            String pollution = wdata.pollution;
            // Map the wind level to its description
            if (pollution != null) {
                // Matching is by exact string equality. A null value, or any value not listed
                // here, leaves wind as the empty string.
                if ("0".equals(pollution)) {
                    wind = "无风";
                } else if ("1".equals(pollution)) {
                    wind = "微风";
                } else if ("2".equals(pollution)) {
                    wind = "微风";
                } else if ("3".equals(pollution)) {
                    wind = "微风";
                } else if ("4".equals(pollution)) {
                    wind = "微风";
                } else if ("5".equals(pollution)) {
                    wind = "清风";
                } else if ("6".equals(pollution)) {
                    wind = "强风";
                } else if ("7".equals(pollution)) {
                    wind = "疾风";
                } else if ("8".equals(pollution)) {
                    wind = "大风";
                } else if ("9".equals(pollution)) {
                    wind = "烈风";
                } else if ("10".equals(pollution)) {
                    wind = "狂风";
                } else if ("11".equals(pollution)) {
                    wind = "暴风";
                } else if ("12".equals(pollution)) {
                    wind = "台风";
                } else if ("小于3级".equals(pollution)) {
                    wind = "轻风";
                } else if ("3-4级".equals(pollution)) {
                    wind = "微风";
                } else if ("4-5级".equals(pollution)) {
                    wind = "强风";
                } else if ("5-6级".equals(pollution)) {
                    wind = "强风";
                } else if ("6-7级".equals(pollution)) {
                    wind = "大风";
                } else if ("7-8级".equals(pollution)) {
                    wind = "大风";
                } else if ("8-9级".equals(pollution)) {
                    wind = "狂风";
                } else if ("9-10级".equals(pollution)) {
                    wind = "狂风";
                } else if ("10-11级".equals(pollution)) {
                    wind = "狂风";
                } else if ("11-12级".equals(pollution)) {
                    wind = "台风";
                }
            }
            // This runs after the mapping, so null or empty input shows "0" with an empty caption.
            // The "0" is also written back into the caller's WeatherData object.
            if (TextUtils.isEmpty(wdata.pollution)) {
                wdata.pollution = "0";
            }
            this.windItem.setContent(wdata.pollution, wind);
            // Both highTemp and temperature must be non-empty; otherwise the range item is cleared
            // to two empty strings.
            if (!StringUtils.isEmpty(wdata.highTemp) && !StringUtils.isEmpty(wdata.temperature)) {
                String tempHigh = wdata.highTemp + (char) 176;
                String highLowTemp = tempHigh + "/" + wdata.temperature + (char) 176;
                SpannableString highLowTempSpan = new SpannableString(highLowTemp);
                // The span covers only the slash. For "30°/22°", tempHigh "30°" has length 3, so
                // the span is 3 to 4.
                int colorStart = tempHigh.length();
                int colorEnd = colorStart + 1;
                // Only the slash is grey, sans-serif and 90% size. The numbers keep valueText's
                // theme colour and asset font.
                highLowTempSpan.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().theme.getColor("default_grey")), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                highLowTempSpan.setSpan(new TypefaceSpan("sans-serif"), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                highLowTempSpan.setSpan(new RelativeSizeSpan(0.9f), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.tempRangeItem.setContent(highLowTempSpan, wdata.windDirection);
            } else {
                this.tempRangeItem.setContent("", "");
            }
            // The caption comes from StringUtils.formatOrDefault with wdata.icon, the
            // weather_quality string and "" as the default. The value line shows pm25 converted to
            // text.
            String icon = StringUtils.formatOrDefault(wdata.icon, ResourceUtil.getString(R.string.weather_quality), "");
            this.humidityItem.setContent(String.valueOf(wdata.pm25), icon);
            // The curve changes only when hourlyForecasts is non-null, so data without forecasts
            // leaves the earlier curve on screen.
            if (wdata.hourlyForecasts != null) {
                this.curveView.setForecasts(wdata.hourlyForecasts, wdata.lowTemp);
            }
            // Fills the day items and reapplies colours and the ring drawable for the new lowTemp.
            onThemeChange();
        }
    }

    /**
     * Shows the name of the place on the location line; null or empty keeps what is shown.
     */
    public final void setLocationData(String locationData) {
        if (!StringUtils.isEmpty(locationData)) {
            this.locationTextView.setText(locationData);
        }
    }

    public final void attachTo(WeatherLayer weatherLayer) {
        // Links the two both ways: the layer keeps a reference to backgroundView, and setChild
        // hands the layer to backgroundView.
        weatherLayer.backgroundView = this.backgroundView;
        this.backgroundView.setChild(weatherLayer);
    }

    // An upward swipe longer than 70dp closes the window
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is in pixels, scaled by screen density. At density 3.0 it is 210
                // px, so lifting at y=600 after touching down at y=900 (300 px up) closes the
                // window.
                if (this.touchDownY - ev.getY() > 70.0f * getResources().getDisplayMetrics().density) {
                    this.windowCallbacks.closeWindow(true);
                    break;
                }
                break;
        }
        // Children still receive every event, including after a close request. The method always
        // returns true, so this window takes every touch stream whether or not a child handled it.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
