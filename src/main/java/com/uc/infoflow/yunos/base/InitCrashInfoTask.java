package com.uc.infoflow.yunos.base;

import com.uc.base.crash.CrashReporter;
import com.uc.base.system.state.AppState;
import com.uc.framework.task.Task;

/**
 * Makes sure crashes are logged (the application installs the reporter in the main process) and
 * gives the reporter the foreground state the logs note. Needs nothing of the base env.
 */
public final class InitCrashInfoTask extends Task {

	final BaseInitializer initializer;

	public InitCrashInfoTask (BaseInitializer initializer) {
		super("InitCrashInfo");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		CrashReporter.initialize(this.initializer.mActivity.getApplicationContext());
		CrashReporter.setForeground(AppState.sForeground);
	}
}
