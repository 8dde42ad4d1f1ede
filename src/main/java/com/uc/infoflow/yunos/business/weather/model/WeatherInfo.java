/*
 * Parcelable weather summary for a named place, with temperatures, wind, humidity and pollution
 * kept as strings.
 */
package com.uc.infoflow.yunos.business.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherInfo implements Parcelable {
    public String name;
    public String weather;

    public String lowTemp;
    public String minTemp;
    public String windDirection;
    public String maxTemp;

    public String country;
    public String humidity;
    public String pollution;

    public WeatherInfo() {
        super();
    }

    /**
     * Stores the bounds as text. For example, (-3, 8) gives minTemp "-3" and maxTemp "8".
     */
    public WeatherInfo(final int min, final int max) {
        super();

        this.minTemp = String.valueOf(min);
        this.maxTemp = String.valueOf(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // maxTemp is written before minTemp, unlike the field order, so WeatherInfoCreator must
        // read the values in this order.
        dest.writeString(name);
        dest.writeString(weather);

        dest.writeString(lowTemp);
        dest.writeString(windDirection);
        dest.writeString(maxTemp);
        dest.writeString(minTemp);

        dest.writeString(country);
        dest.writeString(humidity);
        dest.writeString(pollution);
    }
    
    public static final Creator CREATOR = new WeatherInfoCreator();  
}
