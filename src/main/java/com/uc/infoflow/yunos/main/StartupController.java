/*
 * Runs the app's start-up. onCreate parses the launch intent, sets global state, and starts one of
 * three TaskGroups of init tasks, chosen by the launch action; their runAfter links set which
 * tasks wait for which. parseIntent turns an intent into LaunchParams and also serves
 * InfoFlowActivity.onNewIntent. resumeTime is written by the activity and read by finish, which
 * reports stay time, sends ON_EXIT and kills the process.
 */
package com.uc.infoflow.yunos.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.analytics.sdk.core.StatClient;
import com.uc.base.crash.CrashReporter;
import com.uc.base.push.PushErrorLog;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.state.AppState;
import com.uc.base.util.temp.LaunchTimer;
import com.uc.base.util.url.UrlUtils;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.task.Task;
import com.uc.framework.task.TaskGroup;
import com.uc.infoflow.yunos.MainController;
import com.uc.infoflow.yunos.base.BaseInitializer;
import com.uc.infoflow.yunos.base.EnterHomeTask;
import com.uc.infoflow.yunos.base.ExternalTask;
import com.uc.infoflow.yunos.base.InitBusinessTask;
import com.uc.infoflow.yunos.base.InitCrashInfoTask;
import com.uc.infoflow.yunos.base.InitInfoflowTask;
import com.uc.infoflow.yunos.base.InitWebViewTask;
import com.uc.infoflow.yunos.base.LaunchParams;
import com.uc.infoflow.yunos.base.LaunchSource;
import com.uc.infoflow.yunos.base.OpenSplashWindowTask;
import com.uc.infoflow.yunos.base.OpenWebWindowTask;
import com.uc.infoflow.yunos.base.stat.report.StatReporter;
import com.uc.infoflow.yunos.channel.widget.player.MorningAudioNotifier;
import com.uc.infoflow.yunos.splashscreen.SplashInitializer;

public final class StartupController {
    /**
     * Wall-clock time of the last resume, -1 after a pause; finish reports stay time only while it
     * is positive.
     */
    long resumeTime;
    final Activity mActivity;
    final MainController flowManager;

    public StartupController(Activity mActivity) {
        this.mActivity = mActivity;
        this.flowManager = new MainController(this.mActivity);
    }

    public final void onCreate() {
        AppState.sActivityCreated = true;
        LaunchParams params = parseIntent(this.mActivity.getIntent());
        LaunchSource.computeStartType(params);
        MainController flowManager = this.flowManager;
        // Cleared until start-up finishes; InfoFlowActivity.onResume checks it before sending
        // foreground events.
        AppState.sInitFinished = false;
        AppState.sTouchSlop = ViewConfiguration.get(flowManager.mActivity).getScaledTouchSlop();
        // The activity becomes the app-wide context, so code reading AppContextHolder.mContext
        // gets this activity.
        AppContextHolder.mContext = flowManager.mActivity;
        SystemTimeUtils.initialize(flowManager.mActivity);

        BaseInitializer initializer = new BaseInitializer(flowManager);
        // Of the actions parseIntent can produce, only openUrl enters this branch; null and the
        // other actions take the home path below.
        if (params != null && !TextUtils.equals(params.action, "main")
                && !TextUtils.equals(params.action, "third_main")
                && !TextUtils.equals(params.action, "audios_push")
                && !TextUtils.equals(params.action, "openWeather")) {
            if (TextUtils.equals(params.action, "openUrl")) {
                if (UrlUtils.isInternalUrl(params.extra)) {
                    // Internal URL: the same chain as a home launch, initGroup, then the splash
                    // window, then four init tasks, then EnterHome, plus an ExternalTask after
                    // EnterHome; SplashInitializer.init is not called here.
                    Task initGroup = initializer.createInitGroup();
                    Task openSplashTask = new OpenSplashWindowTask(initializer).runAfter(initGroup);
                    Task initBusinessTask = new InitBusinessTask(initializer).runAfter(openSplashTask);
                    Task initWebViewTask = new InitWebViewTask(initializer).runAfter(openSplashTask);
                    Task initInfoFlowTask = new InitInfoflowTask(initializer).runAfter(openSplashTask);
                    Task initCrashInfoTask = new InitCrashInfoTask(initializer).runAfter(openSplashTask);
                    Task enterHomeTask = new EnterHomeTask(initializer, params).runAfter(initBusinessTask, initCrashInfoTask, initInfoFlowTask, initWebViewTask);
                    Task externalTask = new ExternalTask(initializer, params).runAfter(enterHomeTask);
                    new TaskGroup("EXT StartUp Group").addTasks(initCrashInfoTask, initInfoFlowTask, initGroup,
                            openSplashTask, initBusinessTask, initWebViewTask, enterHomeTask, externalTask).start();
                } else {
                    // External URL: no splash. Crash info and infoflow init have no prerequisite,
                    // business and web view init wait for initGroup, the web window waits for
                    // infoflow and web view init, and EnterHome comes last.
                    Task initCrashInfoTask = new InitCrashInfoTask(initializer);
                    Task initInfoFlowTask = new InitInfoflowTask(initializer);
                    Task initGroup = initializer.createInitGroup();
                    Task initBusinessTask = new InitBusinessTask(initializer).runAfter(initGroup);
                    Task initWebViewTask = new InitWebViewTask(initializer).runAfter(initGroup);
                    Task openWebWindowTask = new OpenWebWindowTask(initializer, params);
                    openWebWindowTask.runAfter(initInfoFlowTask, initWebViewTask);
                    Task enterHomeTask = new EnterHomeTask(initializer, params).runAfter(openWebWindowTask);
                    new TaskGroup("OpenUrl StartUp Group").addTasks(initCrashInfoTask, initInfoFlowTask, initGroup,
                            initBusinessTask, initWebViewTask, openWebWindowTask, enterHomeTask).start();
                }
            }
        } else {
            // go home, first initialize SplashScreen
            initializer.mActivity.getApplicationContext();
            // Only the home path initialises the splash screen before its task chain opens the
            // splash window.
            SplashInitializer.init();
            Task initGroup = initializer.createInitGroup();
            Task openSplashTask = new OpenSplashWindowTask(initializer).runAfter(initGroup);
            Task initBusinessTask = new InitBusinessTask(initializer).runAfter(openSplashTask);
            Task initWebViewTask = new InitWebViewTask(initializer).runAfter(openSplashTask);
            Task initInfoFlowTask = new InitInfoflowTask(initializer).runAfter(openSplashTask);
            Task initCrashInfoTask = new InitCrashInfoTask(initializer).runAfter(openSplashTask);
            Task enterHomeTask = new EnterHomeTask(initializer, params).runAfter(initBusinessTask, initCrashInfoTask, initInfoFlowTask, initWebViewTask);
            new TaskGroup("Default StartUp Group").addTasks(initCrashInfoTask, initInfoFlowTask, initGroup,
                    openSplashTask, initBusinessTask, initWebViewTask, enterHomeTask).start();
        }
        LaunchTimer.onCreateFinished();
    }

    static LaunchParams parseIntent(Intent intent) {
        String gotUrl;
        LaunchParams result;
        result = null;
        // A null intent gives null, which onCreate treats as a plain home launch.
        if (intent != null) {
            try {
                Uri uri = intent.getData();
                String type = intent.getStringExtra("startupType");
                String uriUrl = UrlUtils.getUrlFromUri(uri);
                // startupType "openUrl" takes its URL from the "url" extra, with startupFrom as
                // the type (-1 when absent). An empty URL gives null, even when the intent also
                // carries a data URI, because that URI is checked only when startupType is not
                // "openUrl".
                if (TextUtils.equals("openUrl", type)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        gotUrl = bundle.getString("url");
                        int openFrom = bundle.getInt("startupFrom", -1);
                        if (!TextUtils.isEmpty(gotUrl)) {
                            result = new LaunchParams();
                            result.extra = gotUrl;
                            result.action = "openUrl";
                            result.type = openFrom;
                            // Launch source 61 also records the push message id and title, with
                            // "nodata" when they are missing.
                            if (openFrom == 61) {
                                PushErrorLog.pushMsgId = bundle.getString("push_msg_id", "nodata");
                                PushErrorLog.pushMsgTitle = bundle.getString("push_msg_title", "nodata");
                            }
                            result.mIntent = intent;
                        }
                    }
                } else if (!TextUtils.isEmpty(uriUrl)) {
                    // A data URI comes before the third_main, audios_push and openWeather types
                    // and is opened with type 63.
                    gotUrl = uriUrl;
                    result = new LaunchParams();
                    result.extra = gotUrl;
                    result.action = "openUrl";
                    result.type = 63;
                    result.mIntent = intent;
                } else if (TextUtils.equals("third_main", type)) {
                    result = new LaunchParams();
                    result.action = "third_main";
                    result.type = 63;
                    result.mIntent = intent;
                } else if (TextUtils.equals("audios_push", type)) {
                    result = new LaunchParams();
                    result.action = "audios_push";
                    result.type = intent.getIntExtra("startupFrom", 0);
                    // The notifier sees the params before mIntent is set on them.
                    MorningAudioNotifier.onPushReceived(result);
                    result.mIntent = intent;
                } else if (TextUtils.equals("openWeather", type)) {
                    result = new LaunchParams();
                    result.action = "openWeather";
                    result.type = intent.getIntExtra("startupFrom", 0);
                    result.mIntent = intent;
                }
            } catch (Exception e) {
                // Any exception while reading the intent gives null, so a malformed intent starts
                // like a plain home launch.
                result = null;
            }
        }
        return result;
    }

    public final void finish() {
        CrashReporter.onExit();
        EventCenter.getInstance().send(Event.obtain(EventIds.ON_EXIT));
        // A resumeTime of -1 (after onPause) or 0 (never resumed) is skipped, so a span onPause
        // already reported is not counted twice.
        if (resumeTime > 0L) {
            StatReporter.reportStayTime(System.currentTimeMillis() - resumeTime);
        }
        StatClient.onLifecycleEvent(5);

        // The process ends here, so nothing after finish runs, including the rest of
        // Activity.finish's caller.
        Process.killProcess(Process.myPid());
    }
}
