/*
 * Decides on each activity resume whether to launch the ad screen. registerPageAds fills a shared
 * map from activity-name fragments to background colors, and onActivityResumed matches the resumed
 * activity's toString against those keys. The static mLastTime carries state between callbacks:
 * onActivityStopped stamps it when the app leaves the foreground and visible states, and
 * onActivityResumed passes it to AdLauncher.showAd, then sets it to -1 so later resumes show
 * nothing. forceShowAd, cleared on pause, turns the next resume into a config refresh only.
 */
package com.app.ad.display;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Activity的生命周期监听器 用于检测切换到指定占位Activity的广告时机
 */
public final class ActivityLifecycleTracker implements
		Application.ActivityLifecycleCallbacks {

	private static String skipMarker = "skip";
	/**
	 * 0 at start, a wall-clock time after going to background, -1 once handled; -1 suppresses
	 * showing.
	 */
	private static long mLastTime = 0L;

	/**
	 * 为true时，下次onResume只更新广告配置，不展示广告；onPause时清除
	 */
	public static boolean forceShowAd = false;

	public static Map pageAdMap = new HashMap();

	/**
	 * Result of the previous showAd call; when false, the stored time is reset to 0 so the next
	 * showAd passes its interval check.
	 */
	private boolean shownLastTime = false;

	public static ActivityLifecycleTracker registerPageAds(Map keyMap) {
		if (keyMap.size() > 0) {
			pageAdMap.putAll(keyMap);
		}
		return InstanceHolder.instance;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (pageAdMap == null || pageAdMap.size() < 0) {
			return;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		String backgroundColor = skipMarker;
		String actName = activity.toString();
		Iterator iterator = pageAdMap.entrySet().iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			java.util.Map.Entry pair = (java.util.Map.Entry) iterator.next();
			if (actName.contains((CharSequence) pair.getKey())) {
				// bg color is the value registered in registerPageAds(keyMap)
				// default is skip , no ad
				backgroundColor = (String) pair.getValue();
				break;
			}
		} while (true);
		if (forceShowAd || skipMarker.equals(backgroundColor)) {
			if (forceShowAd) {
				AdLauncher.refreshAd(activity);
			}
			mLastTime = -1;
		}
		if (mLastTime != -1) {
			if (shownLastTime == false) {
				mLastTime = 0l;
			}
			shownLastTime = AdLauncher.showAd(activity, backgroundColor,
					mLastTime);
			mLastTime = -1;
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		forceShowAd = false;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		ActivityManager.RunningAppProcessInfo pid = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(pid);
		if (pid.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				&& pid.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
			mLastTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle state) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	ActivityLifecycleTracker(byte unused) {
		this();
	}

	private ActivityLifecycleTracker() {

	}
}
