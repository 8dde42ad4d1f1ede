/*
 * Rebuilds a WeatherAlarm from a Parcel, serving as WeatherAlarm's CREATOR.
 */
package com.uc.infoflow.yunos.business.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherAlarmCreator implements Parcelable.Creator {  
	  
    @Override  
    public final Object createFromParcel(Parcel source) {  
    	
        // A Parcel stores values without names, so the reads must follow writeToParcel's order
        // exactly. Any field not read stays null.
        WeatherAlarm alarm = new WeatherAlarm();
        alarm.id = source.readString();
		alarm.time = source.readString();
		alarm.label = source.readString();
		alarm.title = source.readString();
		alarm.repeat = source.readString();
		alarm.ringtone = source.readString();

        return alarm;  
    }  
  
    @Override  
    public final Object[] newArray(int size) {  
        // Returns a WeatherAlarm-typed array so Android can unparcel arrays of alarms.
        return new WeatherAlarm[size];  
    }  
}
