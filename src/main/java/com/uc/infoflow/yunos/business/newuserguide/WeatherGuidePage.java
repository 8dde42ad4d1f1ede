/*
 * Guide page for tab 0. It stacks a 100 dp weather header, a touch-locked scroll view holding a
 * stretched page image, a full-page black shade, and a weather panel that starts invisible.
 * startAnimation registers six steps into the shared GuideTaskQueue and starts it 600 ms later.
 * Each advance schedules the next step with a delay equal to the weights of the steps registered
 * before it, and it refills from the full list once drained, so the six steps loop until the page
 * is hidden or released.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;

public final class WeatherGuidePage extends CircleTabView {
    /**
     * Its temperature view is also handed to the panel as summaryView.
     */
    NewUserGuideViewWeatherStep header;
    NewUserGuideWeatherView expandPanel;
    ScrollView scrollView;
    private View shade;
    /**
     * Shown by the header, and filled with fixed values when it is created here.
     */
    WeatherData weatherData;

    public WeatherGuidePage(Context context, ActionListener actionListener) {
        super(context, actionListener, 0);
        if (this.header == null) {
            this.header = new NewUserGuideViewWeatherStep(getContext(), actionListener);
        }
        if (this.weatherData == null) {
            this.weatherData = new WeatherData();
            this.weatherData.lowTemp = "0";
            this.weatherData.weatherText = "26";
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(100.0f));
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(this.header, layoutParams);
        this.header.setWeather(this.weatherData);
        // The locked variant makes only code scroll the image.
        this.scrollView = new LockedScrollView(this, this.mContext);
        this.scrollView.setVerticalScrollBarEnabled(false);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margins place the scroll view under the 100 dp header and above the centre toolbar.
        layoutParams.topMargin = ResourceUtil.dpToPx(100.0f);
        layoutParams.bottomMargin = (int) ResourceUtil.getDimen(R.dimen.new_user_guide_center_toolbar_height);
        ImageView imageView = new ImageView(this.mContext);
        // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(ResourceUtil.getDrawable("new_user_hometab_webview.jpg"));
        this.scrollView.addView(imageView);
        addView(this.scrollView, layoutParams);
        // The shade starts fully transparent; RevealStep raises it to 0.4.
        this.shade = new View(AppContextHolder.mContext);
        this.shade.setBackgroundColor(Color.BLACK);
        this.shade.setAlpha(0.0f);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children draw in the order they are added, so the shade covers the header and scroll
        // view, and the panel added next sits on top.
        addView(this.shade, layoutParams);
        this.expandPanel = new NewUserGuideWeatherView(getContext());
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.expandPanel, layoutParams);
        // Wires the panel to the header and the shade, which RevealStep later animates through the
        // panel's fields.
        this.expandPanel.weatherView.setHeader(this.header);
        this.expandPanel.summaryView = this.header.temperatureView;
        this.expandPanel.background = this.shade;
        // The panel stays hidden until RevealStep sets its alpha to 1.
        this.expandPanel.setAlpha(0.0f);
        setBackgroundColor(ThemeManager.getInstance().themeResources.getColor("default_background_color"));
    }

    @Override
    public final void startAnimation() {
        DelayedTask weatherLoadStep = new WeatherLoadStep(this);
        DelayedTask revealStep = new RevealStep(this);
        DelayedTask shortPause = new DelayedTask(50);
        DelayedTask scrollToBottomTask = new ScrollToBottomTask(this);
        DelayedTask scrollToTopTask = new ScrollToTopTask(this);
        DelayedTask longPause = new DelayedTask(100);
        // Registration order fixes both the run order and the delays: weights 100 and 1000 give
        // the first three steps delays of 0, 100 and 1100 ms.
        this.mQueue.enqueue(weatherLoadStep);
        this.mQueue.enqueue(revealStep);
        this.mQueue.enqueue(shortPause);
        this.mQueue.enqueue(scrollToBottomTask);
        this.mQueue.enqueue(scrollToTopTask);
        this.mQueue.enqueue(longPause);
        // If the page is hidden before the 600 ms pass, the stopped state makes this advance do
        // nothing.
        postDelayed(new DelayedStartTask(this), 600);
    }

    @Override
    public final void release() {
        super.release();
        this.header.release();
        this.header.weatherCard.onStop();
        // Cancels the scheduled step and nulls both lists, so any later enqueue or advance does
        // nothing.
        this.mQueue.release();
        this.expandPanel.cancelAnimation();
        // The set is dropped after it is cancelled, so no animator is left referencing the panel's
        // views.
        this.expandPanel.animatorSet = null;
    }
}
