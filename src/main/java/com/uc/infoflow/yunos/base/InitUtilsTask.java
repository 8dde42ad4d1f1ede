package com.uc.infoflow.yunos.base;

import android.view.Display;

import com.uc.base.image.ImageLoaderSetup;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.device.DeviceUtil;
import com.uc.framework.task.Task;

/**
 * Sets up the utilities the windows use: the screen and window sizes of the activity's display
 * (the window less the status bar) and the image loader.
 */
final class InitUtilsTask extends Task {

	final BaseInitializer initializer;

	InitUtilsTask (BaseInitializer initializer) {
		super("InitUtils");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		Display display = this.initializer.mActivity.getWindowManager().getDefaultDisplay();
		DeviceUtil.screenWidth = display.getWidth();
		DeviceUtil.screenHeight = display.getHeight();
		DeviceUtil.windowWidth = DeviceUtil.screenWidth;
		DeviceUtil.windowHeight = DeviceUtil.screenHeight - Math.max(SystemTimeUtils.statusBarHeight, 0);
		ImageLoaderSetup.init();
	}
}
