/*
 * Launches the external ad activity and keeps the ad state it needs between calls. showAd first
 * gates on the time since the app went to background. canShowAd then picks a source by the
 * installed ad package's version: up to 3 it consumes a flag in this app's preferences, and above
 * 3 it reads a secure-settings entry or, when that is absent, a JSON list cached in preferences.
 * Every call past the time gate also calls refreshAd, so AdOpenReporter stores fresh config for
 * later checks.
 */
package com.app.ad.display;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应客户端的启动工具类
 * 
 */
public final class AdLauncher {

	/** Request code used when starting the ad activity. */
	public static int requestCode = 1512091631;
	public static String legacyOpenCountKey = "yunos_ad_open";
	public static String openAdJsonKey = "yunos_ad_open_pre";
	/**
	 * Version of the installed ad package, set by canShowAd and read by AdOpenReporter; while it
	 * is 0, canShowAd skips both branches and returns true.
	 */
	public static int adVersionCode = 0;
	/** Optional fifth field of the settings entry, passed on to the ad activity. */
	private static String feature = "";
	private static long adId = 0;
	/**
	 * A settings entry replaces this with its fourth field when that value exceeds 10000 ms.
	 */
	private static long minInterval = 30 * 60 * 1000; // 30 mins

	/**
	 * 判断广告app是否存在&是否有广告可以展示
	 * 
	 * @return 如果广告app存在且有广告返回true
	 */
	private static boolean canShowAd(Activity activity) {
		boolean result = true;
		if (activity == null) {
			return false;
		}

		// 设置版本code
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo info = pm.getPackageInfo(
					"com.yunos.ad", 0);
			if (info != null) {
				adVersionCode = info.versionCode;
			}
		} catch (Exception e) {
			// ignore
		}

		// 根据versionCode做分支
		if (adVersionCode != 0) {
			if (adVersionCode <= 3) {
				result = consumeLegacyOpenFlag(activity);
			} else {
				ContentResolver resolver = activity.getContentResolver();
				String tmpAdID = Settings.Secure.getString(resolver,
						activity.getPackageName() + "_AliAD");
				if (tmpAdID != null) {
					// start_end_adId_interval[_feature]
					String[] adf = tmpAdID.split("_");
					// Example: "1000_5000_42_3600000" at now 2000 sets adId 42 and a one-hour
					// interval, while at now 6000 it returns false; an entry with fewer than four
					// fields falls through to false.
					if (adf != null && adf.length >= 4) {
						try {
							long sTime = Long.parseLong(adf[0]);
							long eTime = Long.parseLong(adf[1]);
							long interval = Long.parseLong(adf[3]);
							if (interval > 10000) {
								minInterval = Long.parseLong(adf[3]);
							}
							long now = System.currentTimeMillis();
							if (sTime <= now && now <= eTime)
								adId = Long.parseLong(adf[2]);
							else
								result = false;
						} catch (NumberFormatException e) {
							result = false;
						}

						if (adf.length > 4) {
							feature = adf[4];
						}
						return result;
					}
				} else {
					// With no settings entry, a positive id from the cached JSON list allows the
					// ad.
					if ((adId = readPendingAdId(activity)) > 0) {
						return result;
					}
				}
				result = false;
			}
		}
		return result;
	}

	/**
	 * 启动广告
	 * 
	 * @param activity 启动广告的Activity
	 * @param backgroundColor 背景色
	 * @param mLastTime 上次进入后台的时间
	 * @return 未到间隔时间时返回true，否则返回是否有广告可以展示
	 */
	public static boolean showAd(Activity activity, String backgroundColor,
			long mLastTime) {
		// Example: with the default 30 minutes, a mLastTime of 0 passes, while a stamp 10 minutes
		// old returns true without launching or refreshing.
		long interval = System.currentTimeMillis() - mLastTime;
		boolean result = true;
		if (interval < minInterval) {
			new StringBuilder().append(
					"interval time not reach =").append(interval);
		} else {
			result = canShowAd(activity);
			if (result) {
				try {
					int orientation = activity.getResources()
							.getConfiguration().orientation;

					Intent intent = new Intent();
					intent.setClassName("com.yunos.ad",
							"com.yunos.ad.activity.OpenAdActivity");

					Bundle bundle = new Bundle();

					bundle.putInt("activity_orientation", orientation);

					// 客户端VersionCode&VersionName
					String packageName = activity.getPackageName();
					PackageManager pm = activity.getPackageManager();
					PackageInfo info = pm.getPackageInfo(packageName, 0);

					if (info != null) {
						bundle.putInt("versionCode", info.versionCode);
						bundle.putString("versionName", info.versionName);
					}

					if (backgroundColor != null && !"".equals(backgroundColor)) {
						bundle.putString("bgcolor", backgroundColor);
					}

					bundle.putBoolean("loaddb", true);
					bundle.putLong("adid", adId);
					if (!TextUtils.isEmpty(feature)) {
						bundle.putString("feature", feature);
					}
					// adId is cleared once packed, so the same id is not sent again unless
					// canShowAd reads it anew.
					adId = 0;
					intent.putExtras(bundle);
					ActivityOptions activityOptions = ActivityOptions
							.makeCustomAnimation(activity, 0,
									android.R.anim.fade_out);
					Bundle option = activityOptions.toBundle();
					activity.startActivityForResult(intent,
							AdLauncher.requestCode, option);

				} catch (ActivityNotFoundException e) {
					// ignore
				} catch (Exception e) {
				}
			}

			// Runs whether or not an ad was launched, refreshing the cached config on a background
			// thread.
			refreshAd(activity);
		}
		return result;
	}

	/**
	 * 更新广告配置信息
	 */
	public static void refreshAd(Activity activity) {
		Context context = activity.getApplicationContext();
		AdOpenReporter refreshTask = new AdOpenReporter(context);
		AdServiceManager.runAsync(refreshTask, context);
	}

	/**
	 * 检测是否有广告需要展示，并清除标记
	 * 
	 * @return 有广告为true
	 */
	private static boolean consumeLegacyOpenFlag(Activity act) {
		boolean result = false;
		try {
			SharedPreferences sp = act.getSharedPreferences(act
					.getPackageName(), 0);
			int flag = sp.getInt(legacyOpenCountKey, 0);
			// Only the lowest bit counts: a stored count of 3 shows an ad and is reset to 0, while
			// a count of 2 does not.
			if ((flag & 1) != 0) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt(legacyOpenCountKey, 0);
				editor.apply();
				result = true;
			}
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	/**
	 * 检测是否有广告需要展示
	 * 
	 * @return 当前时间在投放期间内且今日展示次数未达上限的广告id，没有则为0
	 */
	private static long readPendingAdId(Activity activity) {
		long result = 0;
		try {
			SharedPreferences sp = activity.getSharedPreferences(activity
					.getPackageName(), 0);
			// List written by AdOpenReporter; each element needs id, start, end and max, plus an
			// optional count keyed by today's date as yyyyMMdd.
			String adDidJson = sp.getString(openAdJsonKey, "");
			if (adDidJson != null && !"".equals(adDidJson)) {
				JSONArray jsonArray = new JSONArray(adDidJson);
				if (jsonArray.length() != 0) {
					long c_time = System.currentTimeMillis();
					Date d = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
							Locale.US);
					String counter = format.format(d);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject entry = jsonArray.getJSONObject(i);
						long id = entry.getLong("id");
						long stime = entry.getLong("start");
						long etime = entry.getLong("end");
						int max = entry.getInt("max");
						if (c_time >= stime && c_time <= etime) {
							int count;
							try {
								// A missing key for today means no shows yet, so the id is
								// returned. A count of -1 skips the entry, and otherwise the id is
								// returned while count is below max. Example: with max 3, count 2
								// returns the id, while count 3 moves on to the next entry.
								count = entry.getInt(counter);
							} catch (JSONException e) {
								return id;
							}
							if (count != -1) {
								if (count < max)
									return id;
							}
						}
					}
					return result;
				}
			}
		} catch (Exception e) {
			// ignore
		}
		// Malformed JSON or a missing required field ends here with 0.
		return result;
	}

}
