/*
 * Startup task that opens the URL held in the launch params' extra field through the host
 * controller. With no params it does nothing.
 */
package com.uc.infoflow.yunos.base;

import com.uc.framework.task.Task;

public final class ExternalTask extends Task {

	final BaseInitializer initializer;
	private LaunchParams launchParams;

	public ExternalTask (BaseInitializer initializer, LaunchParams params) {
		super("ExtTask");
		this.initializer = initializer;
		this.launchParams = params;
	}

	@Override
	public final void run () {
		if (this.launchParams != null) {
			this.initializer.host.openUrl(this.launchParams.extra);
		}
	}
}
