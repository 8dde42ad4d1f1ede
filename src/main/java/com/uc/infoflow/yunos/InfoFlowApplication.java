/*
 * Sets up process-wide state when the application process starts. It first records timing and
 * fills the context holders, then starts account and crash reporting. Native and service setup
 * follows in the main process only, and ad tracking for the main activity comes last.
 * AppInitializer.sInited guards the one-time block, and the disclaimer state decides whether the
 * ad lifecycle callbacks are registered.
 */
package com.uc.infoflow.yunos;

import android.app.Application;

import com.uc.base.crash.CrashReporter;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.state.AppState;
import com.uc.base.util.perf.PerfTracer;
import com.uc.base.util.storage.CoreInit;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.stat.ProcessStatConfig;
import com.uc.infoflow.yunos.base.stat.report.TimeRecordHolder;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.disclaimer.DisclaimerWindow;
import com.uc.infoflow.yunos.main.InfoFlowActivity;
import com.uc.util.ProcessUtil;

import java.util.HashMap;
import java.util.Map;

public class InfoFlowApplication extends Application {

    /**
     * Set when the class is loaded, before onCreate runs, so the start time given to PerfTracer
     * and TimeRecordHolder includes the time spent before onCreate.
     */
    private static long startTime = System.currentTimeMillis();

    @Override
	public void onCreate() {
        super.onCreate();
        PerfTracer.init();
        PerfTracer.setStartTime(startTime);
        TimeRecordHolder.instance.lastTime = startTime;
        AppContextHolder.init(this.getApplicationContext());
        AppState.dataDir = getApplicationInfo().dataDir;
        com.f.a.a.a.a.a(this, new ProcessStatConfig());

        AccountManager2.init();

        // 初始化错误日志
        CrashReporter.initialize(this);

        // 初始化
        if (!AppInitializer.sInited) {
            if (ProcessUtil.isMainProcess(this)) { // 只在主进程初始化
                AppContextHolder.mContext = this;
                CoreInit.init(this);
                System.loadLibrary("infoflow");
                ThemeManager.init(AppContextHolder.getApplicationContext());
                // 初始化其他内容
                AppInitializer.initServices(this);
            }
            // Set in every process, not only the main one, so the block runs at most once per
            // process, including in processes that skip the setup.
            AppInitializer.sInited = true;
        }

        // Activity tracking for ads is registered only when no disclaimer is required; the map
        // lists activities by simple class name with null values.
        if (!DisclaimerWindow.isDisclaimerRequired()) {
            Map pageMap = new HashMap();
            pageMap.put(InfoFlowActivity.class.getSimpleName(), null);
            registerActivityLifecycleCallbacks(com.app.ad.display.ActivityLifecycleTracker.registerPageAds(pageMap));
        }
    }
}
