/*
 * Runs one AdTask on a background thread: directly when the service is already bound, otherwise by
 * queuing it before asking for a bind so the connection callback finds it.
 */
package com.app.ad.display;

import android.content.Context;

final class BindAndRunTask implements Runnable {

	final AdTask task;
	final Context context;

	BindAndRunTask(AdTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public final void run() {
		if (AdServiceManager.isBound && AdServiceManager.adService != null) {
			task.deliver(AdServiceManager.adService);
		} else {
			AdServiceManager.pendingTasks.put(task.id, task);
			AdServiceManager.bindAdService(context);
		}
	}

}
