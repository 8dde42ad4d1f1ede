/*
 * Holds the state that the startup tasks share and builds those tasks into one task group. Each
 * task gets this object and reads the activity and host controller from it. InitBaseEnvTask fills
 * in framework, and later tasks and listeners reach the dispatcher through it. createInitGroup
 * fixes which tasks must wait for others.
 */
package com.uc.infoflow.yunos.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.uc.framework.task.Task;
import com.uc.framework.task.TaskGroup;
import com.uc.infoflow.yunos.MainController;
import com.uc.framework.core.Environment;

public final class BaseInitializer {

	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Stays null until InitBaseEnvTask runs. Anything that touches framework.dispatcher must be
	 * ordered after that task, as the disclaimer and its listener are.
	 */
	Environment framework = null;

	public final Activity mActivity;

	final MainController host;

	public BaseInitializer (MainController controller) {
		this.host = controller;
		this.mActivity = this.host.mActivity;
	}

	/**
	 * runAfter chains theme manager, then base env, then controller, then disclaimer, with
	 * business also after base env. The load and utils tasks have no predecessor.
	 */
	public final Task createInitGroup () {
		TaskGroup group = new TaskGroup("Init Base group");
		Task loadTask = new LoadSoTask(this);
		Task initThemeMgrTask = new InitThemeManagerTask(this);
		Task initUtil = new InitUtilsTask(this);
		Task initBaseEnv = new InitBaseEnvTask(this).runAfter(initThemeMgrTask);
		Task initController = new InitControllerTask(this).runAfter(initBaseEnv);
		Task disclaimer = new DisclaimerTask(this).runAfter(initController);
		// The update service (AppStartup.init) starts once the base env is up.
		Task initBusiness = new InitBusinessTask(this).runAfter(initBaseEnv);
		group.addTasks(loadTask, initThemeMgrTask, initUtil, initBaseEnv, initController, disclaimer, initBusiness);
		return group;
	}
}
