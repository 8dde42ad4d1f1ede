package com.uc.infoflow.yunos.business.weather.model;

import com.uc.base.net.HttpRequest;
import com.uc.base.net.NetClient;
import com.uc.base.net.NetCallback;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.weather.helper.WeatherDataHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Fetches the weather of the stored place from the area service (WeatherRequest) and hands it to
 * the listener: the weather as data event 0, the counties of a city asked for as event 2. Both are
 * stored in WeatherModel first.
 */
public final class WeatherManager {
    private static final WeatherManager instance = new WeatherManager();
    public WeatherDataListener listener;

    public static WeatherManager getInstance() {
        return instance;
    }

    /** Asks for the weather of the stored province and city. */
    public final void requestWeather() {
        WeatherModel model = WeatherModel.getInstance();
        requestArea(model.getProvince(), model.getCity(), true);
    }

    /**
     * Sends a WeatherRequest for the province and city (stored as the place asked for). Nothing is
     * sent while the place is incomplete.
     */
    final void requestArea(String province, String city, boolean forWeather) {
        WeatherPrefs prefs = WeatherPrefs.getInstance();
        if (StringUtils.isEmpty(prefs.getString("country_name", ""))) {
            prefs.putString("country_name", "中国");
        }
        if (province != null) {
            prefs.putString("province_name", province);
        }
        if (city != null) {
            prefs.putString("city_name", city);
        }
        WeatherRequest request = new WeatherRequest();
        request.refreshPosition = WeatherModel.getInstance().isAutoLocate() ? 1 : 0;
        String url = request.getProperty("req_url");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        NetClient client = new NetClient(new AreaCallback(this, request, forWeather), null);
        HttpRequest httpRequest = client.createRequest(url);
        httpRequest.setMethod("GET");
        client.sendRequest(httpRequest);
    }

    /**
     * An answer of the area service: {"code":"200","children":[counties],"weather":{...}}. The
     * counties are kept (and reported when they were asked for); the weather, when asked for and
     * present, is stored and reported.
     */
    final void onAreaResponse(WeatherRequest request, String response, boolean forWeather) {
        CityInfo cityInfo = CityParser.parseCityResponse(response);
        if (cityInfo == null) {
            return;
        }
        WeatherModel.getInstance().putCounties(cityInfo);
        WeatherData data = null;
        if (forWeather) {
            try {
                JSONObject weather = new JSONObject(response).optJSONObject("weather");
                data = weather == null ? null : WeatherDataHelper.parse(weather.toString());
            } catch (Exception e) {
                data = null;
            }
            if (data != null) {
                WeatherModel.getInstance().saveWeatherData(data);
            }
        }
        if (listener != null) {
            if (data != null) {
                listener.onDataEvent(0, data, request);
            }
            if (!forWeather) {
                listener.onDataEvent(2, cityInfo, request);
            }
        }
    }

    /** Collects one answer of the area service and hands it back on the requesting thread. */
    private static final class AreaCallback implements NetCallback {
        final WeatherManager owner;
        final WeatherRequest request;
        final boolean forWeather;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private int status;

        AreaCallback(WeatherManager owner, WeatherRequest request, boolean forWeather) {
            this.owner = owner;
            this.request = request;
            this.forWeather = forWeather;
        }

        @Override
        public final void onResponseLine(String protocol, int code, String message) {
            status = code;
        }

        @Override
        public final void onHeaders(ResponseHeaders headers) {
        }

        /** The whole answer comes at once, and ends the request. */
        @Override
        public final void onData(byte[] data, int length) {
            body.write(data, 0, length);
            if (status == 200) {
                try {
                    owner.onAreaResponse(request, body.toString("UTF-8"), forWeather);
                } catch (java.io.UnsupportedEncodingException e) {
                    // UTF-8 is always there
                }
            }
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onError(int errorCode, String message) {
        }

        @Override
        public final boolean isCancelled() {
            return false;
        }

        @Override
        public final void onCancel() {
        }
    }
}
