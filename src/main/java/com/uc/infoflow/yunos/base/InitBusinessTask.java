package com.uc.infoflow.yunos.base;

import com.uc.startup.AppStartup;
import com.uc.framework.task.Task;

/**
 * Only calls AppStartup.init. BaseInitializer.createInitGroup runs it after the base env task.
 */
public final class InitBusinessTask extends Task {

	final BaseInitializer initializer;

	public InitBusinessTask (BaseInitializer initializer) {
		super("InitBusiness");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		AppStartup.init();
	}
}
