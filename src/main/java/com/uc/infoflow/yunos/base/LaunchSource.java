/*
 * Maps launch params to a start type kept in one static field. The value is read for launch
 * statistics and for main-start checks.
 */
package com.uc.infoflow.yunos.base;

import android.text.TextUtils;

public final class LaunchSource {

	/**
	 * Stays -1 until computeStartType runs.
	 */
	private static int startType = -1;

	public static void computeStartType (LaunchParams params) {
		int n;
		if (params == null || TextUtils.equals(params.action, "main")) {
			n = 0;
		} else if (TextUtils.equals(params.action, "openUrl")) {
			// For example, action "openUrl" with type 63 gives 2. Any other type for that action
			// gives -1, as does an unknown action.
			if (params.type == 61) {
				n = 1;
			} else if (params.type == 63) {
				n = 2;
			} else if (params.type == 79) {
				n = 3;
			} else {
				n = -1;
			}
		} else if (TextUtils.equals(params.action, "openWeather")) {
			n = 3;
		} else if (TextUtils.equals(params.action, "third_main")) {
			n = 2;
		} else {
			n = -1;
		}
		startType = n;
	}

	public static int getStartType () {
		return startType;
	}

	public static boolean isMainStart () {
		return startType == 0;
	}
}
