/*
 * Callbacks for the activity entering the foreground or going to the background.
 */
package com.uc.infoflow.yunos.base;

public interface ActivityStateListener {
	void onForeground ();

	void onBackground ();
}
