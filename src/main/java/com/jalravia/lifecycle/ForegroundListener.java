package com.jalravia.lifecycle;

import android.app.Activity;

//Receives foreground/background changes of the application and activity pause/resume events
public interface ForegroundListener {

	//Called when the application goes to the background
	void onBackground();

	//Called when the application comes to the foreground
	void onForeground();

	// same as in android.app.Application.ActivityLifecycleCallbacks
	void onActivityPaused(Activity activity);

	/**
	 * Called while ActivityTracker holds listenersLock, so a blocking listener delays the other
	 * listeners and addListener.
	 */
	void onActivityResumed(Activity activity);
}
