/*
 * Five constants naming kinds of request; they carry no data.
 */
package com.uc.net.request;

/**
 * 请求类型
 *
 */
public enum RequestType {
	NEW,
	HISTORY,
	RENEW,
	LOCAL,
	WEATHER_CITY;
}
