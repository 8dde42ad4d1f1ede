/*
 * Holds the single binding to the external ad service. runAsync starts a thread that either runs a
 * task on the live service or queues it in pendingTasks and requests a bind. AdServiceConnection
 * then sets adService and isBound, and PendingTaskFlusher delivers the queue and calls unbind, so
 * the binding lasts only until the queue is drained.
 */
package com.app.ad.display;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.app.ad.aidl.IAdService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdServiceManager {

	static IAdService adService = null;
	private static Context mCtx = null;
	static volatile boolean isBound = false;

	/**
	 * Keyed by AdTask.id; it is a concurrent map because BindAndRunTask threads add to it while
	 * the flusher thread removes from it.
	 */
	static Map pendingTasks = new ConcurrentHashMap();

	private static ServiceConnection connection = new AdServiceConnection();

	public static synchronized void unbind() {
		try {
			if (mCtx != null && adService != null && isBound) {
				mCtx.unbindService(connection);
				isBound = false;
				adService = null;
				mCtx = null;
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * The application context of the first caller is kept; every bind and the later unbind use it.
	 */
	public static synchronized boolean bindAdService(Context context) {
		boolean success = false;
		if (context != null) {
			try {
				if (mCtx == null) {
					Context appCtx = context.getApplicationContext();
					mCtx = appCtx != null ? appCtx : context;
				}
				Intent intent = new Intent();
				intent.setClassName("com.yunos.ad",
						"com.yunos.ad.AdService");
				success = mCtx.bindService(intent, connection,
						Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
			}
		}
		return success;
	}

	public static void runAsync(AdTask task, Context context) {
		BindAndRunTask bindTask = new BindAndRunTask(task, context);
		new Thread(bindTask).start();
	}
}
