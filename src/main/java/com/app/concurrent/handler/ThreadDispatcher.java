/*
 * Routes a Runnable by a WHERE_ constant to the main looper or to one of three singleton handler
 * threads, each started on first use; other values post nothing. Worker tasks are wrapped in
 * TimedRunnable, which sets runStartTime while the task runs, so getCurrentRunDuration reports how
 * long the current worker task has run, or 0 when none is running.
 */
package com.app.concurrent.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程调度器
 * 
 */

public final class ThreadDispatcher {

	public static final int WHERE_UI_THREAD = 1;
	public static final int WHERE_BACK_THREAD = 2;
	public static final int WHERE_WORKER_THREAD = 3;
	public static final int WHERE_DATABASE_THREAD = 4;

	static long runStartTime = 0;

	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void post(int where, Runnable task) {
		if (where == WHERE_UI_THREAD) {
			mainHandler.post(task);
		} else if (where == WHERE_BACK_THREAD) {
			BackgroundHandler.getInstance().post(task);
		} else if (where == WHERE_WORKER_THREAD) {
			WorkerHandler.getInstance().post(new TimedRunnable(task));
		} else if (where == WHERE_DATABASE_THREAD) {
			DatabaseHandler.getInstance().post(task);
		} else {
			Throwable buggedCallFrom = new Throwable();
		}
	}

	public static Looper getWorkerLooper() {
		return WorkerHandler.getInstance().getLooper();
	}

	public static long getCurrentRunDuration() {
		return runStartTime == 0 ? 0 : System.currentTimeMillis() - runStartTime;
	}

}
