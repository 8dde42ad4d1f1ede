/*
 * Fills a LinearListView with one row per city, taking the cities from the city channel manager's
 * channels and wrapping each one as a CityItem. The constructor loads the cities and the chosen
 * city, then refresh builds the rows. Each row's tag is its adapter index, which onClick uses to
 * find the city it reports to the listener.
 */
package com.uc.infoflow.yunos.channel.widget.citylist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.model.city.CityItem;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.list.LinearListView;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.city.CityIndexAdapter;
import com.uc.settings.SettingFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Window listing the cities the city channel offers. A tap on a city sends action 207 with its
 * name, which switches the city channel and closes the window.
 */
public final class CityListPanel extends BaseWindow implements View.OnClickListener {
    /** Which city the list marks as chosen. */
    public static final class CitySelector {
        public String selectedCity;
    }

    public final String clientId;
    public String selectedCity;
    public final CitySelector citySelector = new CitySelector();
    public final LinearListView cityListView;
    private final CityIndexAdapter cityAdapter = new CityIndexAdapter();
    private final ActionListener listener;

    public CityListPanel(Context context, String clientId, WindowEventListener windowListener, ActionListener listener) {
        super(context, windowListener, WindowLayerMode.NORMAL);
        this.clientId = clientId;
        this.listener = listener;
        cityListView = new LinearListView(context);
        cityListView.adapter = cityAdapter;
        contentContainer.addView(cityListView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        // refresh builds rows from the adapter's current items, so setCityList has to run before
        // it.
        setCityList(citiesOf(CityChannelManager.getInstance().getChannels()));
        refresh();
    }

    /** The cities of the channels that carry a city list. */
    public static List citiesOf(List channels) {
        List cities = new ArrayList();
        if (channels != null) {
            for (Object channel : channels) {
                // Each element is cast to ChannelItem, so a list holding any other type throws
                // ClassCastException here.
                ChannelItem item = (ChannelItem) channel;
                // Channels without cities are skipped, and a city listed by two channels appears
                // twice.
                if (item.cities != null) {
                    cities.addAll(item.cities);
                }
            }
        }
        return cities;
    }

    /** Takes a list of city names (or CityItems) and the city chosen now. */
    public final void setCityList(List cities) {
        List<CityItem> items = new ArrayList<CityItem>();
        if (cities != null) {
            for (Object city : cities) {
                // Example: ["X", item, null] becomes [a new CityItem with text "X", item]; null is
                // dropped and any other object gives its toString.
                if (city instanceof CityItem) {
                    items.add((CityItem) city);
                } else if (city != null) {
                    CityItem item = new CityItem();
                    item.text = city.toString();
                    items.add(item);
                }
            }
        }
        // The adapter is not notified here, so the rows change only when refresh runs.
        cityAdapter.mItems = items;
        // The chosen city comes from a saved setting, empty when unset, and is copied into
        // citySelector so both fields agree.
        selectedCity = SettingFlags.getStringValue("abfeba5562a7547b5a4e35c962c07eec", "");
        citySelector.selectedCity = selectedCity;
    }

    /** Rebuilds the rows from the adapter. */
    public final void refresh() {
        cityAdapter.notifyDataSetChanged();
        cityListView.container.removeAllViews();
        for (int i = 0; i < cityAdapter.getCount(); i++) {
            View itemView = cityAdapter.getItemView(i);
            // A null view is skipped but i still counts, so each added row's tag stays its true
            // adapter index.
            if (itemView != null) {
                itemView.setTag(Integer.valueOf(i));
                itemView.setOnClickListener(this);
                cityListView.container.addView(itemView);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The cast holds because setCityList fills the adapter with CityItems only.
        CityItem item = (CityItem) cityAdapter.getItem(((Integer) view.getTag()).intValue());
        EventBundle params = EventBundle.obtain();
        params.put(EventKeys.CITY_NAME, item.text);
        params.put(EventKeys.CLOSE_PANEL, Boolean.TRUE);
        listener.handleAction(207, params, null);
        // The bundle is pooled and recycled as soon as handleAction returns.
        params.recycle();
    }
}
