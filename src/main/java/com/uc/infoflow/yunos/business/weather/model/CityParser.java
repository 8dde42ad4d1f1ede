/*
 * Turns a city-area JSON response into a CityInfo. Its country, province and city come from
 * WeatherPrefs, and its counties come from the response's children array. The result is null for
 * empty or unparseable text, a missing code or children key, a string code other than 200, or a
 * children value that is not an array.
 */
package com.uc.infoflow.yunos.business.weather.model;

import com.uc.base.util.text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityParser
{
	public static CityInfo parseCityResponse(String response)
	{
		if (StringUtils.isEmpty(response)) {
			return null;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			jsonObject = null;
		}

		if ((jsonObject == null) || (!jsonObject.has("code")) || (!jsonObject.has("children"))) {
			return null;
		}

		try {

			// Only a string code is checked, so a numeric code such as 200 or 404 passes
			// unchecked.
			Object codeValue = jsonObject.get("code");
			if ((codeValue instanceof String)) {
				String String = jsonObject.getString("code");
				if (String == null)
					return null;
				if (!"200".equals(String)) {
					return null;
				}
			}
		} catch (JSONException e) {
			// an unreadable code does not stop parsing
		}

		CityInfo cityData = new CityInfo();

		// The names come from saved preferences, not from the response, and default to empty
		// strings.
		String country = WeatherPrefs.getInstance().getString("country_name", "");
		String province = WeatherPrefs.getInstance().getString("province_name", "");
		String city = WeatherPrefs.getInstance().getString("city_name","");
		cityData.country = country;
		cityData.province = province;
		cityData.city = city;

		JSONArray code = null;
		try {
			code = jsonObject.getJSONArray("children");
		} catch (JSONException e) {
			code = null;
		}

		if (code != null) {

			int codeLength = code.length();
			// For example, children ["A","B"] gives counties [A, B]. An entry that getString
			// rejects is skipped and the rest still load.
			for (int i = 0; i < codeLength; i++) {
				String county = null;
				try {
					county = code.getString(i);
					if (county == null)
						continue;
				} catch (JSONException e) {
					continue;
				}
				cityData.counties.add(county);
			}
			return cityData;
		}
		return null;
	}
}
