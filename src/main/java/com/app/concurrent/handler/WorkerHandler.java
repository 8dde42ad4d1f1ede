/*
 * Singleton Handler on a dedicated thread started when the class loads, with priority 11 passed to
 * HandlerThread; ThreadDispatcher posts worker tasks to it and exposes its looper through
 * getWorkerLooper.
 */
package com.app.concurrent.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

final class WorkerHandler extends Handler {
	private static HandlerThread thread = null;
	private static WorkerHandler instance = null;

	static {
		thread = new HandlerThread("WaHandlerThread", 11);
		thread.start();
		instance = new WorkerHandler(thread.getLooper());
	}

	public WorkerHandler(Looper looper) {
		super(looper);
	}

	public static Handler getInstance() {
		return instance;
	}

	@Override
	public final String toString() {
		return "HandlerEx (WaHandlerThread) {}";
	}
}
