/*
 * Parcelable snapshot of one place's weather: location names, current conditions, sun times, air
 * quality, and hourly and daily forecast lists. writeToParcel flattens every field in a fixed
 * order for WeatherDataCreator to read back.
 */
package com.uc.infoflow.yunos.business.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeatherData implements Parcelable {
    public String date;

    public String country;
    public String province;
    public String city;
    public String district;

    public String weatherText;
    public String temperature;
    public String highTemp;
    public String lowTemp;
    public String windDirection;
    public String windLevel;
    public String humidity;
    public String pollution;
    public String sunrise;
    public String sunset;
    public String updateTime;
    public String tip;
    /**
     * Defaults to -1 rather than 0.
     */
    public int weatherCode = -1;
    public String icon;

    public String airQuality;
    /**
     * Plain int, so it is written with writeInt rather than writeString.
     */
    public int pm25;

    /**
     * Both raw lists are written with writeTypedList, so every element must be Parcelable. A null
     * list is written as -1.
     */
    public ArrayList hourlyForecasts = new ArrayList();

    public ArrayList dailyForecasts = new ArrayList();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values carry no names, so the reader must consume them in exactly this order, including
        // the two ints in their places.
        dest.writeString(date);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(weatherText);
        dest.writeString(temperature);
        dest.writeString(highTemp);
        dest.writeString(lowTemp);
        dest.writeString(windDirection);
        dest.writeString(windLevel);
        dest.writeString(humidity);
        dest.writeString(pollution);
        dest.writeString(sunrise);
        dest.writeString(sunset);
        dest.writeString(updateTime);
        dest.writeString(tip);
        dest.writeInt(weatherCode);
        dest.writeString(icon);
        dest.writeString(airQuality);
        dest.writeInt(pm25);

        dest.writeTypedList(hourlyForecasts);
        dest.writeTypedList(dailyForecasts);
    }
    
    public static final Creator CREATOR = new WeatherDataCreator();
}
