/*
 * Tracks whether the app has any started activity and relays the changes to the ForegroundListener
 * objects in listeners, as one shared instance registered for activity lifecycle callbacks.
 * onActivityStarted raises startedCount and, if inForeground is false, calls onForeground on each
 * listener. onActivityStopped lowers the count and, at zero, hands a BackgroundTask with id 11 and
 * 1000L to ab.aR().b; when that task runs it clears inForeground and calls onBackground. Paused
 * and resumed callbacks pass straight through to the listeners. The listener list is shared with
 * LifecycleRegistrar and BackgroundTask under listenersLock.
 */
package com.jalravia.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.mtl.log.e.ab;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

@TargetApi(14)
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks  {

	private static ActivityTracker instance     = null;
	private int          startedCount = 0;
	/**
	 * Package-private so BackgroundTask can clear it; onActivityStarted reads it so that
	 * onForeground is sent only once per return from the background.
	 */
	boolean              inForeground = false;
	private ScheduledFuture pendingTask  = null;
	private Object          timerLock    = new Object();
	// Holds ForegroundListener objects
	List   listeners   = new LinkedList();
	/**
	 * Guards listeners for every reader and writer, including LifecycleRegistrar.addListener and
	 * BackgroundTask.run. Callbacks run while this lock is held, so a listener must not add
	 * listeners from inside a callback.
	 */
	Object listenersLock = new Object();

	private ActivityTracker() {}

	public synchronized static ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	private void cancelPendingTask() {
		synchronized (this.timerLock) {
			ab.aR().f(11);
		}
	}

	//Listeners have no callback for this event
	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		synchronized (this.listenersLock) {
			Iterator iterator = this.listeners.iterator();
			while (iterator.hasNext()) {
				iterator.next();
			}
		}
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		synchronized (this.listenersLock) {
			Iterator iterator = this.listeners.iterator();
			while (iterator.hasNext()) {
				iterator.next();
			}
		}
	}

	//onPause Executed here
	@Override
	public final void onActivityPaused(Activity activity) {
		//Notify when activity is paused
		synchronized (this.listenersLock) {
			Iterator iterator = this.listeners.iterator();
			while (iterator.hasNext()) {
				((ForegroundListener)iterator.next()).onActivityPaused(activity);
			}
		}
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		//Notify when activity is resumed
		synchronized (this.listenersLock) {
			Iterator iterator = this.listeners.iterator();
			while (iterator.hasNext()) {
				ForegroundListener listener = (ForegroundListener)iterator.next();
				listener.onActivityResumed(activity);
			}
		}
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
		synchronized (this.listenersLock) {
			Iterator iterator = this.listeners.iterator();
			while (iterator.hasNext()) {
				iterator.next();
			}
		}
	}

	//onStart Executed here
	@Override
	public final void onActivityStarted(Activity activity) {

		// Passes id 11 to ab.aR().f first, the same id the stop path uses. For example, starting
		// activity B after A stops leaves startedCount at 1, and because inForeground is still
		// true, no onForeground is sent.
		cancelPendingTask();
		this.startedCount = (1 + this.startedCount);

		//Notify only on the switch from background to foreground
		if (!this.inForeground) {
			synchronized (this.listenersLock){
				Iterator iterator = this.listeners.iterator();
				while (iterator.hasNext()) {
					((ForegroundListener)iterator.next()).onForeground();
				}
			}
		}
		//Indicates that it is now foreground
		this.inForeground = true;
	}

	//onStop Executed here
	@Override
	public final void onActivityStopped(Activity activity) {

		//Number of started activities minus 1
		this.startedCount = (-1 + this.startedCount);
		//No activity is started any more, report the background after a delay
		if (this.startedCount == 0) {
			cancelPendingTask();
			ab.aR().b(11, new BackgroundTask(this, (byte) 0), 1000L);
		}
	}
}
