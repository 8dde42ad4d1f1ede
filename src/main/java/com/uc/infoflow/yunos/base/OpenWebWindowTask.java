package com.uc.infoflow.yunos.base;

import com.uc.framework.WindowManager;
import com.uc.framework.task.Task;

/**
 * Opens the launch url in a web window with the launch type, as a new intent's external url is
 * opened.
 */
public final class OpenWebWindowTask extends Task {

	final BaseInitializer initializer;
	private LaunchParams launchParams;

	public OpenWebWindowTask (BaseInitializer initializer, LaunchParams params) {
		super("OpenWebWindow");
		this.initializer = initializer;
		this.launchParams = params;
	}

	@Override
	public final void run () {
		if (this.launchParams != null) {
			// Home is entered after this window: until then the window goes on a stack of a blank
			// root, whose place the home takes (WindowContainer.addStack).
			WindowManager windowManager = this.initializer.framework.windowManager;
			if (windowManager.getStackCount() == 0) {
				windowManager.addWindowStack(null);
			}
			this.initializer.host.openUrlWithType(this.launchParams.extra, this.launchParams.type);
		}
	}
}
