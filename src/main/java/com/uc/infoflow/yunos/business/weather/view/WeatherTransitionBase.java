/*
 * Shared setup for the window transition from the main window, when its content is a ChannelPanel,
 * to the weather window. prepare copies the weather window's parts into fields for subclasses to
 * animate. It also lays a theme-coloured mask over the main window, offset by the weather header
 * height, makes the weather window's background transparent, and puts every involved view on a
 * hardware layer. onFinish clears those layers again. prepare casts both windows without checking,
 * so it only works when the conditions tested by isApplicable hold.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.animation.AnimatorSet;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.WindowLayoutParams;
import com.uc.framework.WindowTransition;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPanel;
import com.uc.infoflow.yunos.business.weather.ui.WeatherHeader;
import com.uc.infoflow.yunos.main.MainView;

import java.util.ArrayList;
import java.util.List;

public class WeatherTransitionBase extends WindowTransition {
    protected WeatherHeaderView headerView;
    protected View cityView;
    protected View tempView;
    protected View locationView;
    protected View detailLayout;
    protected View curveView;
    protected View dayItemsLayout;
    protected View closeButton;
    protected AnimatorSet animator;
    protected View maskView;
    protected View mainView;
    protected List viewsToLayer;

    @Override
    public void prepare() {
        MainView mainWindow = (MainView) fromWindow;
        WeatherView weatherView = (WeatherView) toWindow;
        this.mainView = mainWindow.contentView;
        this.maskView = new View(AppContextHolder.mContext);
        this.maskView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("common_mask_color"));
        WindowLayoutParams params = new WindowLayoutParams(-1);
        params.topMargin = WeatherHeader.getHeight();
        mainWindow.layerContainer.addView(this.maskView, params);
        // Colour 0 is fully transparent, so the weather window stops painting over the mask and
        // main content beneath it.
        weatherView.setBackgroundColor(0);
        this.animator = new AnimatorSet();
        this.headerView = weatherView.headerView;
        this.cityView = weatherView.cityTextView;
        this.tempView = weatherView.temperatureTextView;
        this.locationView = weatherView.locationTextView;
        this.detailLayout = weatherView.detailLayout;
        this.curveView = weatherView.curveView;
        this.dayItemsLayout = weatherView.dayItemsLayout;
        this.closeButton = weatherView.closeButton;
        this.viewsToLayer = new ArrayList();
        this.viewsToLayer.add(this.mainView);
        this.viewsToLayer.add(this.maskView);
        this.viewsToLayer.add(this.cityView);
        this.viewsToLayer.add(this.tempView);
        this.viewsToLayer.add(this.locationView);
        this.viewsToLayer.add(this.detailLayout);
        this.viewsToLayer.add(this.curveView);
        this.viewsToLayer.add(this.dayItemsLayout);
        this.viewsToLayer.add(this.closeButton);
        // Type 2 is View.LAYER_TYPE_HARDWARE. onFinish walks this same list, so any view added to
        // viewsToLayer is also reset there.
        for (View view : (List<View>) this.viewsToLayer) {
            view.setLayerType(2, null);
        }
    }

    @Override
    public final boolean isApplicable() {
        if (!(toWindow instanceof WeatherView) || !(fromWindow instanceof MainView) || !(((MainView) fromWindow).contentView instanceof ChannelPanel)) {
            return false;
        }
        return true;
    }

    /**
     * Changes only views[0] to views[6] whatever the array length. A caller must pass at least
     * seven views, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static void setViewsVisibility(int visiblity, View... views) {
        for (int i = 0; i < 7; i++) {
            views[i].setVisibility(visiblity);
        }
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        // Type 0 is View.LAYER_TYPE_NONE, which undoes the hardware layers set in prepare.
        for (View view : (List<View>) this.viewsToLayer) {
            view.setLayerType(0, null);
        }
    }
}
