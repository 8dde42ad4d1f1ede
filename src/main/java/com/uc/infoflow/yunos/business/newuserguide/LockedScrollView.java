/*
 * Scroll view whose onTouchEvent always returns false, so a user's drag does not scroll it; it
 * moves only when scrolled from code.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

final class LockedScrollView extends ScrollView {
	final WeatherGuidePage owner;

	LockedScrollView(WeatherGuidePage weatherGuidePage, Context context) {
		super(context);
		this.owner = weatherGuidePage;
	}

	public final boolean onTouchEvent(MotionEvent motionEvent) {
		return false;
	}
}
