package com.uc.infoflow.yunos.base;

import com.uc.framework.resources.ThemeDefaults;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.task.Task;
import com.uc.settings.SettingFlags;

/**
 * Binds the theme and puts on the night or day theme the settings hold ("IsNightMode"). Comes
 * before the base env, whose windows take their colors from the theme.
 */
public final class InitThemeManagerTask extends Task {

	final BaseInitializer initializer;

	InitThemeManagerTask (BaseInitializer initializer) {
		super("InitThemeManager");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		ThemeManager.init(this.initializer.mActivity);
		applyNightMode();
	}

	/**
	 * Switches the theme to the night mode the settings hold; the theme tells its listeners only
	 * when that changes it.
	 */
	public static void applyNightMode () {
		boolean night = SettingFlags.getBoolean("IsNightMode", false);
		ThemeManager.getInstance().theme.setThemePath(night ? ThemeDefaults.NIGHT_PATH : ThemeDefaults.DEFAULT_PATH);
	}
}
