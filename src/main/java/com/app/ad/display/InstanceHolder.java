/*
 * Holds the one ActivityLifecycleTracker returned by registerPageAds.
 */
package com.app.ad.display;

final class InstanceHolder {
	static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker((byte)0);
}
