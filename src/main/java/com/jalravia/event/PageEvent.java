/*
 * Copies the constructor arguments into EventBase fields. The event ID is always stored, as a
 * decimal string, while the page and the three args are stored only when TextUtils finds them
 * non-empty; for example, eventID 2001 with page "" and arg1 "x" sets just _field_event_id "2001"
 * and _field_arg1 "x".
 */
package com.jalravia.event;

import android.text.TextUtils;

import com.jalravia.analytics.EventBase;

public final class PageEvent extends EventBase {
	public PageEvent(String page, int eventID, String arg1, String arg2,
			String arg3) {
		if (!TextUtils.isEmpty(page)) {
			super.setField("_field_page", page);
		}
		super.setField("_field_event_id", String.valueOf(eventID));
		if (!TextUtils.isEmpty(arg1)) {
			super.setField("_field_arg1", arg1);
		}
		if (!TextUtils.isEmpty(arg2)) {
			super.setField("_field_arg2", arg2);
		}
		if (!TextUtils.isEmpty(arg3)) {
			super.setField("_field_arg3", arg3);
		}
		super.setProperties(null);
	}
}
