/*
 * Singleton Handler whose looper runs on one dedicated background-priority thread, started in the
 * static initializer when the class first loads; ThreadDispatcher posts WHERE_BACK_THREAD tasks
 * here, so they run one at a time in posting order.
 */
package com.app.concurrent.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

final class BackgroundHandler extends Handler {
	private static HandlerThread thread = null;
	private static BackgroundHandler instance = null;

	static {
		thread = new HandlerThread("WaBackgroundHandlerThread",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		instance = new BackgroundHandler(thread.getLooper());
	}

	private BackgroundHandler(Looper looper) {
		super(looper);
	}

	public static Handler getInstance() {
		return instance;
	}

	@Override
	public final String toString() {
		return "HandlerEx (WaBackgroundHandlerThread) {}";
	}
}
