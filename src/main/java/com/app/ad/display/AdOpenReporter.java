/*
 * Task run once the ad service is bound; it stores the service's current ad config in this app's
 * shared preferences, where AdLauncher reads it, following the same version split as
 * AdLauncher.canShowAd.
 */
package com.app.ad.display;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ad.aidl.IAdService;

public final class AdOpenReporter extends AdTask {

	public AdOpenReporter(Context context) {
		super(context);
	}

	/**
	 * 获取广告的配置信息
	 */
	@Override
	public void deliver(IAdService gdService) {
		try {
			if (AdLauncher.adVersionCode <= 3) {
				int count = gdService.getOpenCount();
				// A count of 0 or less leaves the old flag in place; otherwise the count is stored
				// for consumeLegacyOpenFlag.
				if (count > 0) {
					SharedPreferences sp = context.getSharedPreferences(
							context.getPackageName(), 0);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt(AdLauncher.legacyOpenCountKey, count);
					editor.apply();
				}
			} else {
				String adConfigJson = gdService.getOpenAdConfig();
				if (adConfigJson != null && !"".equals(adConfigJson)) {
					SharedPreferences sp = context.getSharedPreferences(
							context.getPackageName(), 0);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(AdLauncher.openAdJsonKey, adConfigJson);
					editor.apply();
				}
			}

		} catch (Exception e) {
			// ignore
		}
	}

}
