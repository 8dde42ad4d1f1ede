/*
 * Reads the battery state on a background thread and, back on the UI thread, maps it to one of
 * four BatteryLevel steps set on the signalView of both the top bar and the title bar of a
 * FullScreenPanel. The panel is held by a WeakReference, so a running task does not keep it alive;
 * if it has been collected, the result is dropped.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.BatteryLevel;

import java.lang.ref.WeakReference;

public final class BatteryLevelTask extends AsyncTask<String, Integer, Integer> {
	private Context mContext;
	private WeakReference<FullScreenPanel> activityRef;

	@Override
	protected final Integer doInBackground(String[] params) {
		return readBatteryLevel();
	}

	@Override
	protected final void onPostExecute(Integer result) {
		if (result != null) {
			int level;
			// Above 70 gives FULL, 31 to 70 MEDIUM and 1 to 30 LOW; 0 and the charging marker -1
			// both give CHARGING. For example, 45 gives MEDIUM.
			if (result > 70) {
				level = BatteryLevel.FULL;
			} else if (result > 30) {
				level = BatteryLevel.MEDIUM;
			} else if (result > 0) {
				level = BatteryLevel.LOW;
			} else {
				level = BatteryLevel.CHARGING;
			}
			FullScreenPanel panel = activityRef.get();
			if (panel != null) {
				panel.topBarView.signalView.setLevel(level);
				panel.fullPanelView.signalView.setLevel(level);
			}
		}
	}

	public BatteryLevelTask(Context context,
			FullScreenPanel fullScreenPanel) {
		mContext = context;
		activityRef = new WeakReference<FullScreenPanel>(fullScreenPanel);
	}

	// -1 while charging, otherwise the percentage; 50 when unknown
	private Integer readBatteryLevel() {
		Integer batteryLevel = Integer.valueOf(50);
		try {
			// A null receiver only returns the sticky battery intent; if that intent is null,
			// getIntExtra throws and the catch keeps the default of 50.
			Intent batteryStatus = mContext.registerReceiver(null,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				batteryLevel = Integer.valueOf(-1);
			} else {
				int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				if ((level != -1) && (scale != -1)) {
					float percent = level * 100.0F / scale;
					batteryLevel = Integer.valueOf((int) percent);
				}
			}
		} catch (Exception e) {
			AssertHelper.logException();
		}
		return batteryLevel;
	}
}
