/*
 * Parcelable alarm record made of string fields.
 */
package com.uc.infoflow.yunos.business.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherAlarm implements Parcelable {
	public String id;
	public String time;
	
	public String label;
	public String title;
	public String repeat;
	public String ringtone;
	public String note;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes six strings in the order WeatherAlarmCreator reads them back: id, time, label,
		// title, repeat, ringtone. Any change must be made on both sides.
		dest.writeString(id);
		dest.writeString(time);
		dest.writeString(label);
		dest.writeString(title);
		dest.writeString(repeat);
		dest.writeString(ringtone);
	}
	
	/**
	 * Android uses this creator to rebuild alarms from a Parcel.
	 */
	public static final Creator CREATOR = new WeatherAlarmCreator(); 
}
