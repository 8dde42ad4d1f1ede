package com.uc.infoflow.yunos.base;

import com.uc.framework.task.Task;

/**
 * Loads the app's native library. Loading it again in a process that has it does nothing.
 */
final class LoadSoTask extends Task {

	final BaseInitializer initializer;

	LoadSoTask (BaseInitializer initializer) {
		super("LoadSo");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		System.loadLibrary("infoflow");
	}
}
