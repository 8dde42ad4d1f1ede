package com.app.concurrent.handler;

/**
 * Wrapper that records in ThreadDispatcher when the wrapped task started, so
 * the running time of the current worker task can be queried.
 * 
 */

final class TimedRunnable implements Runnable {
	private final Runnable wrappedRunnable;

	TimedRunnable(Runnable wrappedRunnable) {
		this.wrappedRunnable = wrappedRunnable;
	}

	@Override
	public final void run() {
		ThreadDispatcher.runStartTime = System.currentTimeMillis();
		wrappedRunnable.run();
		// Not reached if the wrapped task throws, so the start time then stays set.
		ThreadDispatcher.runStartTime = 0;
	}

}
