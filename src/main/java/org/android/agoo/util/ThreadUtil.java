/*
 * Starts each runnable on its own new thread, named with a counter that a synchronized method
 * increments so names stay distinct across callers. A failure to start is logged, not thrown.
 */
package org.android.agoo.util;

import com.xiaomi.mipush.sdk.Logger;

/**
 * <p>
 * 线程管理
 * </p>
 * 
 */
public final class ThreadUtil {

	private static int threadCounter;

	private static final synchronized int nextThreadId() {
		return threadCounter++;
	}

	public final static void execute(Runnable runnable) {

		try {

			Thread thread = new Thread(runnable, "agoo-thread-" + nextThreadId());
			thread.start();
		} catch (Throwable t) {
			Logger.error("ThreadUtil", "startTread", t);

		}
	}
}
