package com.uc.infoflow.yunos.base;

import com.uc.startup.AppStartup;
import com.uc.framework.task.Task;

/**
 * Only calls AppStartup.init. It is not among the tasks added by BaseInitializer.createInitGroup.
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
