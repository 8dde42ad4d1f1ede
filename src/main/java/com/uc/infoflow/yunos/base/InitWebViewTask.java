package com.uc.infoflow.yunos.base;

import com.uc.framework.task.Task;
import com.uc.infoflow.yunos.webcontent.webwindow.WebSettingsManager;

/**
 * Gives the web core the app's global settings before a web window opens.
 */
public final class InitWebViewTask extends Task {

	final BaseInitializer initializer;

	public InitWebViewTask (BaseInitializer initializer) {
		super("InitWebView");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		WebSettingsManager.getInstance().applyGlobalSettings();
	}
}
