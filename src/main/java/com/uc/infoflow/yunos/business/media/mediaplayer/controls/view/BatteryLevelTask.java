package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.BatteryLevel;

import java.lang.ref.WeakReference;

/**
 * Reads the battery level in the background. It holds the panel weakly so a pending task does not
 * keep it alive.
 */
public final class BatteryLevelTask extends AsyncTask<String, Integer, Integer> {
	private Context mContext;
	private WeakReference<FullScreenPanel> activityRef;

	@Override
	protected final Integer doInBackground(String[] paramArrayOfString) {
		return readBatteryLevel();
	}

	@Override
	protected final void onPostExecute(Integer result) {
		if (result != null) {
			int i;
			// 71–100 is FULL, 31–70 MEDIUM and 1–30 LOW. 0 or below, including the -1 charging
			// marker, is CHARGING.
			if (result > 70) {
				i = BatteryLevel.FULL;
			} else if (result > 30) {
				i = BatteryLevel.MEDIUM;
			} else if (result > 0) {
				i = BatteryLevel.LOW;
			} else {
				i = BatteryLevel.CHARGING;
			}
			FullScreenPanel localFullScreen = activityRef.get();
			// The panel may have been collected by now; the result is then dropped.
			if (localFullScreen != null) {
				localFullScreen.topBarView.signalView.setLevel(i);
				localFullScreen.fullPanelView.signalView.setLevel(i);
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
		// Any failure while reading keeps this 50.
		Integer localInteger = Integer.valueOf(50);
		try {
			// A null receiver returns the last sticky BATTERY_CHANGED intent without registering
			// anything.
			Intent localIntent = mContext.registerReceiver(null,
					new IntentFilter("android.intent.action.BATTERY_CHANGED"));
			int i = localIntent.getIntExtra("status", -1);
			if (i == BatteryManager.BATTERY_STATUS_CHARGING) {
				localInteger = Integer.valueOf(-1);
			} else {
				int j = localIntent.getIntExtra("level", -1);
				int k = localIntent.getIntExtra("scale", -1);
				if ((j != -1) && (k != -1)) {
					// Float math avoids integer truncation before scaling; level 45, scale 200
					// gives 22.5, which becomes 22 (LOW).
					float f = j * 100.0F / k;
					localInteger = Integer.valueOf((int) f);
				}
			}
		} catch (Exception e) {
			AssertHelper.logException();
		}
		return localInteger;
	}
}
