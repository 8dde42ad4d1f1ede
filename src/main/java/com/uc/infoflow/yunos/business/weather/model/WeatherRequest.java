/*
 * Builds a GET request for the area data of the place saved in WeatherPrefs. The constructor reads
 * the endpoint and key from CloudConfig, falling back to built-in defaults. When country, province
 * and city are all set, it appends the key, today's date, a hash of date plus key, and the three
 * URL-encoded names; otherwise req_url is set to null. The request has no body.
 */
package com.uc.infoflow.yunos.business.weather.model;

import com.uc.base.util.codec.HashUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.base.net.NetRequest;
import com.uc.net.request.RequestType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public final class WeatherRequest extends NetRequest {
    /** 1 when the request was made for an automatically found place, 0 for a chosen one. */
    public int refreshPosition;

    public WeatherRequest() {

        String prefix = CloudConfig.getValue("weather_city"); // 获取天气配置的前缀
        if (StringUtils.isEmpty(prefix)) {
            prefix = "http://weather-area.example/get_area.php";
        }

        String cfvl = CloudConfig.getValue("weather_2"); // 获取天气配置的key
        if (StringUtils.isEmpty(cfvl)) {
            cfvl = "@VKEY_PLACEHOLDER@";
        }

        String country = WeatherPrefs.getInstance().getString("country_name", "");
        String province = WeatherPrefs.getInstance().getString("province_name", "");
        String city = WeatherPrefs.getInstance().getString("city_name","");
        String url = null;
    
        // All three names are needed; if any one is empty, url stays null.
        if (!StringUtils.isEmpty(country) && !StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
            StringBuffer sb = new StringBuffer();
            sb.append(prefix).append('?');
            sb.append("vkey").append('=').append(cfvl);

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1. With %02d, month 1 and day 5 come out as
            // "01" and "05".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String date = String.format("%4d-%02d-%02d", year, month, day);

            sb.append('&').append("date").append('=').append(date);

            StringBuffer vcode = new StringBuffer();
            // The check code is the hash of the date string followed by the key, so its input
            // differs every day.
            vcode.append(date).append(cfvl);
            sb.append('&').append("vcode").append('=').append(HashUtil.hash(vcode.toString()));

            // Place names are URL-encoded in UTF-8, while the key and date are appended as they
            // are.
            sb.append('&').append("sel_nation").append('=').append(urlEncode(country));
            sb.append('&').append("sel_pro").append('=').append(urlEncode(province));
            sb.append('&').append("sel_city").append('=').append(urlEncode(city));

            url = sb.toString();
        }
        setProperty("req_url", url);
        setPost(false);
        setRequestType(RequestType.WEATHER_CITY);
    }
    
    private static String urlEncode(String str) {
        // If UTF-8 is reported unsupported, the input is returned unchanged.
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return str;
    }

	@Override
	public final byte[] getPostBody() {
		// No body, since setPost(false) makes this a GET request.
		return null;
	}

}
