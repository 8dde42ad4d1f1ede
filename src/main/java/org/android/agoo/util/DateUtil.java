/*
 * Formats millisecond timestamps as date-time or date strings in the default time zone, creating a
 * new formatter on every call. formatDateTime returns "none" if formatting throws.
 */
package org.android.agoo.util;

import java.text.SimpleDateFormat;

public final class DateUtil {

	public final static String formatDateTime(long dt) {
		String myDate = "none";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			myDate = sdf.format(dt);
		} catch (Throwable t) {

		}

		return myDate;
	}

	public final static String formatDate(long dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(dt);
	}
}
