/*
 * Controls the weather feature: the home card, the detail panel, the city picker and the location
 * that weather requests use. After startup it shows cached weather and starts a delayed refresh
 * chain. refreshWeather records the time, queues an hourly message and either asks LocationService
 * for a fix or reuses the stored location. saveLocation and locateAutomatically write model
 * attributes and request weather; results return through onDataEvent, which updates the views,
 * forwards a message and posts WEATHER_CHANGED. handleAction answers city-picker actions 280–286,
 * including county lookups with a repeat limit.
 */
package com.uc.infoflow.yunos.business.weather.home;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.location.LocationListener;
import com.uc.base.location.LocationService;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.BaseWindow;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.WindowAnimation;
import com.uc.infoflow.yunos.base.LaunchParams;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.weather.model.DistrictInfoBean;
import com.uc.infoflow.yunos.business.weather.model.DistrictList;
import com.uc.infoflow.yunos.business.weather.model.Region2;
import com.uc.infoflow.yunos.business.weather.model.LocationInfo;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherDataListener;
import com.uc.infoflow.yunos.business.weather.model.WeatherManager;
import com.uc.infoflow.yunos.business.weather.model.WeatherModel;
import com.uc.infoflow.yunos.business.weather.model.WeatherRequest;
import com.uc.infoflow.yunos.business.weather.view.CityPickerDialog;
import com.uc.infoflow.yunos.business.weather.view.CitySelection;
import com.uc.infoflow.yunos.business.weather.view.WeatherCardView;
import com.uc.infoflow.yunos.business.weather.view.WeatherView;
import com.uc.settings.SettingFlags;
import com.uc.config.CloudConfig;
import com.uc.service.DataRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.AbstractController;
import com.uc.framework.core.Environment;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.WindowManager;

public final class WeatherWindow extends AbstractController implements LocationListener, ActionListener, WeatherDataListener {
    /**
     * Null until cached data loads at startup or a data event arrives; DelayedRefreshTask reads it
     * to choose between an immediate refresh and the periodic path.
     */
    WeatherData weatherData;

    private WeatherView detailPanel;
    private WeatherCardView weatherView;
    private Handler handler;
    private CityPickerDialog cityPicker;

    /**
     * lastProvince, lastCity and sameQueryCount track repeated empty county lookups for the same
     * pair in action 284.
     */
    private String lastProvince;
    private String lastCity;
    private int sameQueryCount;

    public WeatherWindow(Environment windowDispatcher) {
        super(windowDispatcher);
        // The guard flag is set last inside the block, so the block runs only while it is unset in
        // the stored settings.
        if (!SettingFlags.getFlag("800722D4B130F1A898BE5773097027AE")) {
            SettingFlags.setFlag("7CA8650BAD6327DA1D068C8AFDEA0088", true);
            SettingFlags.setFlag("F87087627D1935D04F3ECAD6379C010F", true);
            SettingFlags.setFlag("800722D4B130F1A898BE5773097027AE", true);
        }

        EventCenter.getInstance().register(this, EventIds.EVENT_STARTUP_FINISHED);
        EventCenter.getInstance().register(this, EventIds.EVENT_EXTERNAL_LAUNCH);

        // Assigning the field makes this controller the weather manager's single listener,
        // replacing any earlier one.
        WeatherManager.getInstance().listener = this;
    }

    @Override
    public final void saveLocation(LocationInfo locationInfo) {
        // A null location is ignored. Otherwise the longitude field is written as city_name and
        // cityName as county_name, the location is stored, auto-locate is set to 0 and weather is
        // requested.
        if (locationInfo != null) {
            String longitude = locationInfo.longitude;
            String cityName = locationInfo.cityName;

            if (!TextUtils.isEmpty(longitude)) {
                WeatherModel.getInstance().setAttribute("city_name", longitude);
            }

            if (!TextUtils.isEmpty(cityName)) {
                WeatherModel.getInstance().setAttribute("county_name", cityName);
            }

            WeatherModel.getInstance().setLocationInfo(locationInfo);
            WeatherModel.getInstance().setAttribute("auto_locate", 0);
            WeatherManager.getInstance().requestWeather();
        }
    }
    
    @Override
    public final void locateAutomatically() {
        // Uses the same attribute mapping as saveLocation but keeps the stored location as is and
        // sets auto_locate to 1.
        LocationInfo locationInfo = WeatherModel.getInstance().getLocationInfo();
        
        String cityName = locationInfo.longitude;
        String countyName = locationInfo.cityName;
        if (cityName != null && cityName.length() > 0) {
            WeatherModel.getInstance().setAttribute("city_name", cityName);
        }
        if (countyName != null && countyName.length() > 0) {
            WeatherModel.getInstance().setAttribute("county_name", countyName);
        }
        WeatherModel.getInstance().setAttribute("auto_locate", 1);

        WeatherManager.getInstance().requestWeather();
    }

    @Override
    public final void onDataEvent(int type, Object data, DataRequest eventProducer) {
        switch (type) {
            case 0:
                // Type 0 carries new weather: it is stored, then shown on the card and on the
                // detail panel if one has been created.
                weatherData = (WeatherData) data;
                getWeatherView().bindData(weatherData);
                if (detailPanel != null) {
                    detailPanel.setWeatherData(weatherData);
                    detailPanel.setLocationData(getWeatherView().locationData);
                }

                // Only responses from a WeatherRequest forward the data with its refreshPosition
                // to the dispatcher.
                if (eventProducer instanceof WeatherRequest) {
                    Message msg = Message.obtain();
                    msg.what = MessageIds.MSG_WEATHER_DATA_UPDATED;
                    msg.obj = new Object[] { WeatherWindow.this.weatherData, ((WeatherRequest) eventProducer).refreshPosition };
                    WeatherWindow.this.dispatcher.sendMessage(msg, 0L);
                }
                // The home's weather header shows the new weather.
                EventCenter.getInstance().post(new Event(EventIds.WEATHER_CHANGED, Boolean.TRUE));
                break;

            case 2:
                // Relies on cityPicker set by action 280; it reloads counties for the picker's
                // current province and city.
                cityPicker.loadCounties(cityPicker.selection.province, cityPicker.selection.city);
                break;
        }
    }

    @Override
    public final void onNotification(Event notification) {
        if (notification.id == EventIds.EVENT_STARTUP_FINISHED) {
            WeatherCardView weatherView = getWeatherView();
            weatherView.temperatureText.setTypeface(Typeface.createFromAsset(weatherView.getContext().getAssets(), "fonts/tccm.ttf"));
            // Cached weather is shown at once, and DelayedRefreshTask decides three seconds later
            // whether to refresh.
            weatherData = WeatherModel.getInstance().loadWeatherData();
            getWeatherView().bindData(weatherData);
            getHandler().postDelayed(new DelayedRefreshTask(this), 3000L);
        } else if (notification.id == EventIds.EVENT_EXTERNAL_LAUNCH) {
            Object eventData = notification.data;
            // Only LaunchParams with the openWeather action react. The before-open message is sent
            // ahead of the show-detail message, in that order.
            if (eventData instanceof LaunchParams && TextUtils.equals(((LaunchParams) eventData).action, "openWeather")) {
                dispatcher.sendEmptyMessage(MessageIds.MSG_BEFORE_OPEN_WEATHER, 0L);
                dispatcher.sendEmptyMessage(MessageIds.MSG_SHOW_WEATHER_DETAIL, 0L);

                HomeStatReporter.getInstance();
                HomeStatReporter.reportNotifyStatus(1, 0);
            }
        }
    }

    @Override
    public final Object provideMessageView(Message msg) {
        if (msg.what == MessageIds.MSG_GET_WEATHER_VIEW) {
            return getWeatherView();
        }
        return super.provideMessageView(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MessageIds.MSG_SHOW_WEATHER_DETAIL) {
            showDetailPanel();
        }
        super.handleMessage(msg);
    }

    /**
     * 获取位置信息更新间隔
     */
    static long getPositionCycle() {
        // The default is 600000 ms. A positive config value is in minutes, so "15" gives 900000;
        // zero or negative gives -1, which turns off the periodic check. A non-numeric value
        // throws, is caught, and the default is returned.
        final String cfgName = "getpositoncycle";
        long result = 600 * 1000; // 10分钟
        try {
            String cycle = CloudConfig.getValue(cfgName);
            if (!StringUtils.isEmpty(cycle)) {
                int cfgVal = Integer.valueOf(cycle);
                result = cfgVal > 0 ? cfgVal * 60 * 1000L : -1; // cfgVal <= 0 时用于关闭更新接口
            }
        } catch (Throwable e) {
            AssertHelper.fail();
        }
        return result;
    }

    /**
     * Returns 0 when nothing is stored or the read fails, which makes the next periodic check see
     * the refresh as overdue.
     */
    final long getLastRefreshTime() {
        long refreshTime = 0;
        try {
            refreshTime = StatsRecorder.getLong(mContext, "9664302A405DA1820E68DD54BE1E9868", "CF286093967982599EFDB96D292647DE", 0L);
        } catch (Exception e) {
            AssertHelper.fail();
        }

        return refreshTime;
    }

    private WeatherCardView getWeatherView() {
        if (weatherView == null) {
            weatherView = new WeatherCardView(mContext, this);
        }
        return weatherView;
    }

    public final void refreshWeather() {
        // Drops any queued what-0 message before queuing a new one, so a manual refresh pushes the
        // next hourly refresh back.
        getHandler().removeMessages(0);
        scheduleRefresh(); // 更新下次刷新时间

        long last = System.currentTimeMillis();
        // The time is stored before the request is made, so it marks the attempt even if the
        // location or weather request later fails.
        StatsRecorder.putLong(mContext, "9664302A405DA1820E68DD54BE1E9868", "CF286093967982599EFDB96D292647DE", last);

        try {
            boolean isAutoLocate = WeatherModel.getInstance().isAutoLocate();
            // In auto-locate mode, a location request is sent to LocationService with this
            // controller as listener; nothing is sent if the service instance is still null.
            if (isAutoLocate) {
                LocationService.ensureInstance();
                if (LocationService.sInstance != null) {
                    Message msg = Message.obtain();
                    msg.what = MessageIds.MSG_REQUEST_LOCATION;
                    Map<String, Object> map = new HashMap<>();
                    map.put("listener", this);
                    msg.obj = map;
                    LocationService.sInstance.dispatcher.sendMessage(msg, 0L);
                }
            } else {
                LocationInfo locationInfo = WeatherModel.getInstance().getLocationInfo();
                // Falls back to automatic location only when province, city and county fields
                // (latitude, longitude, cityName) are all null or empty.
                boolean shouldLocate = (locationInfo.latitude == null || "".equals(locationInfo.latitude))
                        && (locationInfo.longitude == null || "".equals(locationInfo.longitude))
                        && (locationInfo.cityName == null || "".equals(locationInfo.cityName));
                if (shouldLocate) {
                    this.locateAutomatically();
                } else {
                    // The adcode and timestamp are cleared before reuse, so the stored place is
                    // resent without them.
                    locationInfo.adcode = null;
                    locationInfo.timestamp = null;
                    this.saveLocation(locationInfo);
                }
            }
        } catch (Throwable e) {
            // Any failure during location handling is reported through AssertHelper and otherwise
            // swallowed.
            AssertHelper.fail();
        }
    }

    /**
     * Queues a what-0 message one hour ahead, carrying the same delay as its object.
     */
    public final void scheduleRefresh() {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = 3600000L;
        getHandler().sendMessageDelayed(msg, 3600000L);
    }

    final Handler getHandler() {
        if (handler == null) {
            // Created on the main looper, so refresh messages are handled on the UI thread.
            handler = new RefreshHandler(this, Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public final boolean handleAction(int what, EventBundle args, EventBundle out) {
        switch (what) {
            case 280: {
                // Starts from the model's province and city, but a stored location with non-empty
                // latitude and longitude overrides them. Those fields hold province and city, as
                // action 285 writes them.
                CitySelection params = new CitySelection();
                params.autoLocate = WeatherModel.getInstance().isAutoLocate();
                params.province = WeatherModel.getInstance().getProvince();
                params.city = WeatherModel.getInstance().getCity();

                LocationInfo locationInfo = WeatherModel.getInstance().getLocationInfo();
                if (!StringUtils.isEmpty(locationInfo.latitude) && !StringUtils.isEmpty(locationInfo.longitude)) {
                    params.province = locationInfo.latitude;
                    params.city = locationInfo.longitude;
                    if (!StringUtils.isEmpty(locationInfo.cityName)) {
                        params.county = locationInfo.cityName;
                    }
                }
                cityPicker = new CityPickerDialog(mContext, params, this);
                cityPicker.show();
                break;
            }

            case 281:
                // Finds a district by exact name with a linear search; out receives its code, or
                // null when the name or the district list is missing or nothing matches.
                if (args.get(EventKeys.KEY_PRIMARY) instanceof String) {
                    int key = EventKeys.KEY_PRIMARY;
                    WeatherModel.getInstance();
                    String name = (String) args.get(EventKeys.KEY_PRIMARY);
                    String districtCode = null;
                    if (name != null) {
                        DistrictList table = WeatherModel.ensureDistrictsLoaded();
                        if (table != null) {
                            Iterator iterator = table.districts.iterator();
                            while (iterator.hasNext()) {
                                Region2 district = (Region2) iterator.next();
                                if (name.equals(district.mName)) {
                                    districtCode = district.code;
                                    break;
                                }
                            }
                        }
                    }
                    out.put(key, districtCode);
                }
                break;

            case 282:
                if (args.get(EventKeys.KEY_PRIMARY) instanceof String) {
                    out.put(EventKeys.KEY_PRIMARY, WeatherModel.getInstance().lookupRegion((String) args.get(EventKeys.KEY_PRIMARY)));
                }
                break;

            case 283:
                out.put(EventKeys.KEY_PRIMARY, WeatherModel.getInstance().getSelectedRegion());
                break;

            case 284: {
                String province = (String) args.get(EventKeys.KEY_PRIMARY);
                String city = (String) args.get(EventKeys.KEY_SECONDARY);
                WeatherModel model = WeatherModel.getInstance();
                ArrayList result;
                if (province != null && city != null) {
                    result = new ArrayList<>();
                    // Gathers the counties of every entry matching both province and city; a null
                    // province or city leaves the result null.
                    for (DistrictInfoBean entry : (ArrayList<DistrictInfoBean>) model.getRegionData().districtInfos) {
                        if (province.equals(entry.province) && city.equals(entry.city)) {
                            result.addAll(entry.counties);
                        }
                    }
                } else {
                    result = null;
                }
                if (result == null || result.isEmpty()) {
                    boolean shouldRequest = true;

                    // Consecutive empty lookups of the same pair count 0, 1, 2, then 3. On that
                    // fourth call the counter resets and no request is made, so the empty or null
                    // result is returned instead. A different pair resets the count.
                    if (province != null && province.equals(lastProvince)
                            && city != null && city.equals(lastCity)) {
                        ++sameQueryCount;
                        if (sameQueryCount >= 3) {
                            sameQueryCount = 0;
                            shouldRequest = false;
                        }
                    } else {
                        sameQueryCount = 0;
                    }
                    lastProvince = province;
                    lastCity = city;

                    if (shouldRequest) {
                        WeatherModel.getInstance();
                        WeatherModel.requestCounties(province, city);
                        // Breaking here skips out.put, so the caller gets no counties while the
                        // request is pending; onDataEvent type 2 reloads the picker's counties.
                        break;
                    }
                }

                out.put(EventKeys.KEY_PRIMARY, result);

                break;
            }

            case 285: {
                Object obj = args.get(EventKeys.KEY_PRIMARY);
                if (obj instanceof CitySelection) {
                    CitySelection params = (CitySelection) args.get(EventKeys.KEY_PRIMARY);
                    // Auto-locate refreshes at once. In manual mode a new location replaces the
                    // stored one only when province, city and county are all present; otherwise
                    // the previous stored location is saved again.
                    WeatherModel.getInstance().setAutoLocate(params.autoLocate);
                    // 切换城市手动选择或自动定位
                    if (params.autoLocate) {
                        refreshWeather();
                    } else {
                        String provinceInfo = params.province;
                        String cityInfo = params.city;
                        String districtInfo = params.county;

                        if (provinceInfo != null && cityInfo != null && districtInfo != null) {
                            LocationInfo manualLocation = new LocationInfo();
                            manualLocation.latitude = provinceInfo;
                            manualLocation.longitude = cityInfo;
                            manualLocation.cityName = districtInfo;
                            WeatherModel.getInstance().setLocationInfo(manualLocation);
                        }
                        LocationInfo locationInfo = WeatherModel.getInstance().getLocationInfo();
                        saveLocation(locationInfo);
                    }
                }
                break;
            }

            case 286:
                showDetailPanel();
                break;
        }
        // Returns false for every action, handled or not.
        return false;
    }
    
    private void showDetailPanel() {
        // Pushes the detail panel only when the card exists, the top window is not already a
        // WeatherView, and both location data and weather are present; otherwise it does nothing.
        if (weatherView != null && !(windowStack.getTopWindow() instanceof WeatherView) && getWeatherView().locationData != null && weatherData != null) {
            WindowManager windowManager = windowStack;

            // The panel is built once and then reused with fresh data on each push.
            if (detailPanel == null) {
                detailPanel = new WeatherView(mContext, this, this);
            }

            detailPanel.setAnimationType(WindowAnimation.PUSH_IN);
            detailPanel.setWeatherData(weatherData);
            detailPanel.setLocationData(weatherView.locationData);

            windowManager.pushWindow(detailPanel, true);
        }
    }

    @Override
    public final void onPanelVisibility(boolean visible) {
        BaseWindow panel = windowStack.getTopWindow();
        // A WeatherView on top gets the pop-out animation before the superclass handles the
        // visibility change.
        if (panel instanceof WeatherView) {
            panel.setAnimationType(WindowAnimation.POP_OUT);
        }
        super.onPanelVisibility(visible);
    }

    @Override
    public final void onPanelStateChanged(BaseWindow panel, byte state) {
        super.onPanelStateChanged(panel, state);

        switch (state) {
            // States 1 and 2 each trigger a refresh and a home-weather report.
            case 1:
            case 2:
                refreshWeather();
                HomeStatReporter.getInstance();
                HomeStatReporter.reportHomeWeather();
                break;
        }
    }
}
