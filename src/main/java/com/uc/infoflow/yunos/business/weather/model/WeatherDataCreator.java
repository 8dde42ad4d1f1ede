/*
 * Rebuilds a WeatherData from a parcel field by field: twenty-one values, two of them ints, then
 * the hourly and daily forecast lists, each read through WeatherInfo.CREATOR. Reads are
 * positional, so the order and types here must match the writer exactly or every later field
 * shifts.
 */
package com.uc.infoflow.yunos.business.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Reads a WeatherData in the order writeToParcel writes it. */
final class WeatherDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        WeatherData data = new WeatherData();
        data.date = source.readString();
        data.country = source.readString();
        data.province = source.readString();
        data.city = source.readString();
        data.district = source.readString();
        data.weatherText = source.readString();
        data.temperature = source.readString();
        data.highTemp = source.readString();
        data.lowTemp = source.readString();
        data.windDirection = source.readString();
        data.windLevel = source.readString();
        data.humidity = source.readString();
        data.pollution = source.readString();
        data.sunrise = source.readString();
        data.sunset = source.readString();
        data.updateTime = source.readString();
        data.tip = source.readString();
        data.weatherCode = source.readInt();
        data.icon = source.readString();
        data.airQuality = source.readString();
        data.pm25 = source.readInt();
        // readTypedList fills the list it is given, so each forecast list is created empty first;
        // the hourly list must be read before the daily one, in the order they were written.
        data.hourlyForecasts = new ArrayList();
        source.readTypedList(data.hourlyForecasts, WeatherInfo.CREATOR);
        data.dailyForecasts = new ArrayList();
        source.readTypedList(data.dailyForecasts, WeatherInfo.CREATOR);
        return data;
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherData[size];
    }
}
