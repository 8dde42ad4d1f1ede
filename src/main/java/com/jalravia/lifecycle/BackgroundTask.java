/*
 * Runnable that ActivityTracker builds when its started count reaches zero. run clears
 * inForeground before notifying, so the next onActivityStarted sees false and reports the
 * foreground again.
 */
package com.jalravia.lifecycle;

import java.util.Iterator;

//Marks the application as in the background and notifies the listeners
final class BackgroundTask implements Runnable {

	final ActivityTracker tracker;

	private BackgroundTask(ActivityTracker tracker) {
		this.tracker = tracker;
	}

	BackgroundTask(ActivityTracker tracker, byte b) {

		this(tracker);
	}

	@Override
	public final void run() {
		this.tracker.inForeground = false;
		synchronized (this.tracker.listenersLock) {
			Iterator iterator = this.tracker.listeners.iterator();
			while (iterator.hasNext()) {
				((ForegroundListener)iterator.next()).onBackground();
			}
		}
	}
}
