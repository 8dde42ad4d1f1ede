/*
 * Runs on its own thread after a connect. It delivers each queued AdTask to the service, drops the
 * task's context, and removes its entry, then unbinds. An exception escaping any step ends the
 * loop and skips unbind, leaving the remaining tasks queued.
 */
package com.app.ad.display;

import java.util.Iterator;
import java.util.Map;

import com.app.ad.aidl.IAdService;

final class PendingTaskFlusher implements Runnable {

	final IAdService service;

	PendingTaskFlusher(IAdService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			Iterator iterator = AdServiceManager.pendingTasks.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				java.util.Map.Entry pair = (java.util.Map.Entry) iterator
						.next();
				AdTask value = (AdTask) pair.getValue();
				if (value != null) {
					value.deliver(service);
					value.release();
				}
				iterator.remove();
			}
			AdServiceManager.unbind();
		} catch (Exception e) {
			// ignore
		}
	}
}
