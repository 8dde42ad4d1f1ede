package com.uc.infoflow.yunos.business.weather.helper;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.weather.icon.WeatherIcons;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Weather data as JSON and the colours that go with it. The JSON names are the fields' names:
 * the text fields of WeatherData, weatherCode and pm25 as numbers, and hourlyForecasts and
 * dailyForecasts as arrays of objects named by the fields of WeatherInfo.
 */
public final class WeatherDataHelper {
    private static final int[] RING_COLORS = {0xffffb300, 0xff90a4ae, 0xff78909c, 0xff42a5f5, 0xff80deea, 0xffb0bec5, 0xffd7a86e};
    private static final int RING_COLOR_UNKNOWN = 0xff9e9e9e;

    /** Null when the text is empty or not a JSON object. */
    public static WeatherData parse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            WeatherData data = (WeatherData) readStrings(object, new WeatherData());
            data.weatherCode = object.optInt("weatherCode", -1);
            data.pm25 = object.optInt("pm25", 0);
            data.hourlyForecasts = readInfos(object.optJSONArray("hourlyForecasts"));
            data.dailyForecasts = readInfos(object.optJSONArray("dailyForecasts"));
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String toJson(WeatherData data) {
        if (data == null) {
            return "";
        }
        try {
            JSONObject object = writeStrings(data);
            object.put("weatherCode", data.weatherCode);
            object.put("pm25", data.pm25);
            object.put("hourlyForecasts", writeInfos(data.hourlyForecasts));
            object.put("dailyForecasts", writeInfos(data.dailyForecasts));
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Gives missing forecast lists an empty list, so views can read them. */
    public static void prepare(WeatherData data) {
        if (data.hourlyForecasts == null) {
            data.hourlyForecasts = new ArrayList();
        }
        if (data.dailyForecasts == null) {
            data.dailyForecasts = new ArrayList();
        }
    }

    /** The colour of the location ring for a weather code (see WeatherIcons); grey when unknown. */
    public static int getRingColor(int code) {
        int kind = WeatherIcons.getKind(code);
        return kind < 0 ? RING_COLOR_UNKNOWN : RING_COLORS[kind];
    }

    private static ArrayList readInfos(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(readStrings(item, new WeatherInfo()));
            }
        }
        return list;
    }

    private static JSONArray writeInfos(List infos) throws JSONException {
        JSONArray array = new JSONArray();
        if (infos != null) {
            for (Object info : infos) {
                array.put(writeStrings(info));
            }
        }
        return array;
    }

    private static Object readStrings(JSONObject object, Object target) {
        for (Field field : target.getClass().getFields()) {
            if (field.getType() == String.class && object.has(field.getName()) && !object.isNull(field.getName())) {
                try {
                    field.set(target, object.optString(field.getName()));
                } catch (IllegalAccessException e) {
                    // public fields only
                }
            }
        }
        return target;
    }

    private static JSONObject writeStrings(Object source) throws JSONException {
        JSONObject object = new JSONObject();
        for (Field field : source.getClass().getFields()) {
            if (field.getType() == String.class) {
                try {
                    object.putOpt(field.getName(), field.get(source));
                } catch (IllegalAccessException e) {
                    // public fields only
                }
            }
        }
        return object;
    }
}
