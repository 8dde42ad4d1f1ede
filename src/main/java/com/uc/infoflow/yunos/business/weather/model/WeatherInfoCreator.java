/*
 * Rebuilds a WeatherInfo from nine strings read in a fixed order; adding or moving a field here
 * needs the same change in the writer.
 */
package com.uc.infoflow.yunos.business.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a WeatherInfo in the order writeToParcel writes it (maxTemp before minTemp). */
final class WeatherInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        WeatherInfo info = new WeatherInfo();
        // lowTemp is the third string and sits apart from maxTemp and minTemp, which come fifth
        // and sixth.
        info.name = source.readString();
        info.weather = source.readString();
        info.lowTemp = source.readString();
        info.windDirection = source.readString();
        info.maxTemp = source.readString();
        info.minTemp = source.readString();
        info.country = source.readString();
        info.humidity = source.readString();
        info.pollution = source.readString();
        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherInfo[size];
    }
}
