/*
 * Entry points that attach ActivityTracker: register adds it to the Application's lifecycle
 * callbacks, and addListener appends a listener under listenersLock; both skip null arguments.
 */
package com.jalravia.lifecycle;

import android.annotation.TargetApi;
import android.app.Application;

//Registers the activity lifecycle tracking and its listeners
public final class LifecycleRegistrar {
	@TargetApi(14)
	public static void addListener(ForegroundListener listener) {
		if (listener != null) {
			ActivityTracker tracker = ActivityTracker.getInstance();
			if (listener != null) {
				synchronized (tracker.listenersLock) {
					// There is no duplicate check, so a listener added twice receives each
					// callback twice.
					tracker.listeners.add(listener);
				}
			}
		}
	}

	@TargetApi(14)
	public static void register(Application application) {
		if (application != null) {
			application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
		}
	}
}
