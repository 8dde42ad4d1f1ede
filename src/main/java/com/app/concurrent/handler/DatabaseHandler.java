/*
 * Singleton Handler whose looper runs on one dedicated default-priority thread, started when the
 * class first loads; ThreadDispatcher posts WHERE_DATABASE_THREAD tasks here, so they run one at a
 * time in posting order.
 */
package com.app.concurrent.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

final class DatabaseHandler extends Handler {
	private static HandlerThread thread = null;
	private static DatabaseHandler instance = null;

	static {
		thread = new HandlerThread("WaDatabaseHandlerEx",
				Process.THREAD_PRIORITY_DEFAULT);
		thread.start();
		instance = new DatabaseHandler(thread.getLooper());
	}

	private DatabaseHandler(Looper looper) {
		super(looper);
	}

	public static Handler getInstance() {
		return instance;
	}

	@Override
	public final String toString() {
		return "HandlerEx (WaDatabaseHandlerEx) {}";
	}
}
