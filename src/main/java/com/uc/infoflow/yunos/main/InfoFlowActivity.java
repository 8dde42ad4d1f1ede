/*
 * Forwards the main activity's lifecycle to a StartupController, which owns the MainController
 * used here as flowManager. The lifecycle callbacks set the AppState flags, send events through
 * EventCenter and report stay time from resumeTime, which onResume sets and onPause reads and then
 * sets to -1. Back presses, activity results and new intents become messages or calls on
 * flowManager. Both finish and onDestroy call controller.finish, which ends the process.
 */
package com.uc.infoflow.yunos.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;

import com.analytics.sdk.core.StatClient;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.state.AppState;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.LaunchTimer;
import com.uc.base.util.url.UrlUtils;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.MainController;
import com.uc.infoflow.yunos.base.LaunchParams;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.report.StatReporter;
import com.uc.infoflow.yunos.base.stat.report.TimeRecord;
import com.uc.infoflow.yunos.base.stat.report.TimeRecordHolder;
import com.uc.infoflow.yunos.business.weather.view.WeatherView;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public class InfoFlowActivity extends Activity {

    private StartupController controller;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TimeRecord timeRecord = TimeRecordHolder.record;
        long currentTimeMillis = System.currentTimeMillis();
        // endTime becomes now minus lastTime; if lastTime is still 0, as onPause leaves it,
        // endTime is the raw current time.
        timeRecord.endTime = currentTimeMillis - timeRecord.lastTime;
        // The window itself draws no background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every later callback goes through controller, so it must exist before them; onCreate
        // also starts the startup task group.
        controller = new StartupController(this);
        controller.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StartupController controller = this.controller;
        AppState.sForeground = true;
        AppState.hasForegroundInfo = true;
        // StartupController.onCreate clears sInitFinished, so no foreground event is sent until
        // startup has set it again.
        if (AppState.sInitFinished) {
            EventCenter.getInstance().send(new Event(EventIds.ON_FOREGROUND_CHANGED, Boolean.valueOf(AppState.sForeground)));
        }
        // onPause reads this to report stay time, and StartupController.finish reads it too.
        controller.resumeTime = System.currentTimeMillis();
        LaunchTimer.onResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TimeRecordHolder.record.lastTime = 0L;
        StartupController controller = this.controller;
        AppState.sForeground = false;
        EventCenter.getInstance().send(new Event(EventIds.ON_PAUSE, Boolean.valueOf(false)));
        EventCenter.getInstance().send(new Event(EventIds.ON_FOREGROUND_CHANGED, Boolean.valueOf(AppState.sForeground)));
        // The span since the last resume is reported here, then resumeTime is set to -1 so finish,
        // which reports only a positive resumeTime, does not count it again.
        StatReporter.reportStayTime(System.currentTimeMillis() - controller.resumeTime);
        controller.resumeTime = -1L;
        StatClient.onLifecycleEvent(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventCenter.getInstance().send(new Event(EventIds.ON_STOP));
        ToastManager.getInstance().cancelCurrent();
    }

    @Override
    public void onBackPressed() {
        // flowManager replies with a Boolean; true means the back press was handled inside the
        // app, so the default back handling is skipped.
        if ((Boolean) controller.flowManager.sendMessageSync(MessageIds.HANDLE_BACK_PRESSED)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy and finish both call controller.finish, which kills the process, so whichever
        // runs first ends the app.
        controller.finish();
    }

    @Override
    public void finish() {
        super.finish();
        controller.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        StartupController controller = this.controller;
        // -1 is Activity.RESULT_OK, so for request codes 21, 22, 5 and 7 only successful results
        // are forwarded, while 27 forwards every result.
        if (requestCode == 21) {
            if (resultCode == -1) {
                controller.flowManager.sendMessageWithArgs(MessageIds.REQUEST_21_RESULT, resultCode, -1, intent);
                return;
            }
            return;
        }
        if ((requestCode == 32973) || (requestCode == 32974)) {
            // The reply to QUERY_ALT_RESULT_HANDLER decides whether results for 32973 and 32974 go
            // to the alternate handler or to the default one.
            if (((Boolean) controller.flowManager.sendMessageSync(MessageIds.QUERY_ALT_RESULT_HANDLER)).booleanValue()) {
                controller.flowManager.sendMessageWithArgs(MessageIds.ALT_HANDLER_RESULT, requestCode, resultCode, intent);
                return;
            } else {
                controller.flowManager.sendMessageWithArgs(MessageIds.DEFAULT_HANDLER_RESULT, requestCode, resultCode, intent);
                return;
            }
        }
        if (requestCode == 5) {
            if (resultCode == -1) {
                MainController flowManager = controller.flowManager;
                if (intent != null) {
                    try {
                        // Barcode result type 2 carries a URI string to open; any other type only
                        // shows the "result" extra as a toast.
                        switch (intent.getIntExtra("barcode_result_type", 0)) {
                            case 2:
                                String scanned = intent.getStringExtra("barcode_result_string_uri");
                                ToastManager.getInstance().showToast(scanned, 0);
                                // Prefixes are matched on a lower-case copy, then the length
                                // difference is cut from the front of scanned, so the rest keeps
                                // its original case. For a 20-character scan whose stripped copy
                                // has 13 characters, substring(7) keeps the last 13 characters of
                                // scanned.
                                String lowerCase = scanned.toLowerCase();
                                if (lowerCase.startsWith("http://")) {
                                    lowerCase = ChannelDrawables.stripPrefix(lowerCase, "http://", true);
                                } else if (lowerCase.startsWith("https://")) {
                                    lowerCase = ChannelDrawables.stripPrefix(lowerCase, "https://", true);
                                } else if (lowerCase.startsWith("url:")) {
                                    lowerCase = ChannelDrawables.stripPrefix(lowerCase, "url:", false);
                                }
                                if (scanned.length() != lowerCase.length()) {
                                    scanned = scanned.substring(scanned.length() - lowerCase.length());
                                }
                                // Links in the infoflow: scheme go to the app's own handler;
                                // everything else is opened as a URL with open type 8.
                                if (scanned.startsWith("infoflow:")) {
                                    flowManager.sendMessageWithArgs(MessageIds.OPEN_INFOFLOW_URL, 0, 0, scanned);
                                } else {
                                    flowManager.openUrlWithType(scanned, 8);
                                }
                                return;
                            default:
                                Bundle extras = intent.getExtras();
                                ToastManager.getInstance().showToast(extras.getString("result"), 0);
                                return;
                        }
                    } catch (Exception e) {}
                    return;
                }
                return;
            }
            return;
        }
        if (requestCode == 27) {
            controller.flowManager.sendMessageWithArgs(MessageIds.REQUEST_27_RESULT, requestCode, resultCode, intent);
            return;
        }
        if (requestCode == 22) {
            if (resultCode == -1) {
                controller.flowManager.sendMessageWithArgs(MessageIds.REQUEST_22_RESULT, requestCode, resultCode, intent);
            }
        } else {
            if ((requestCode != 7) || (resultCode != -1)) {
                return;
            }
            controller.flowManager.sendMessageWithObject(MessageIds.REQUEST_7_RESULT, intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        StartupController controller = this.controller;
        // parseIntent returns null for intents it does not recognise; each branch checks for null,
        // and handleStartupIntent still gets the intent at the end.
        LaunchParams launchParams = StartupController.parseIntent(intent);
        if ((launchParams != null) && TextUtils.equals(launchParams.action, "openUrl")) {
            // Internal URLs are opened directly; other URLs carry the launch source from
            // launchParams.type.
            if (UrlUtils.isInternalUrl(launchParams.extra)) {
                controller.flowManager.openUrl(launchParams.extra);
            } else {
                controller.flowManager.openUrlWithType(launchParams.extra, launchParams.type);
            }
        } else if ((launchParams != null) && TextUtils.equals(launchParams.action, "audios_push")) {
            int type = launchParams.type;
            // The push's launch source travels to the audio handler as arg1.
            Message message = Message.obtain();
            message.what = MessageIds.OPEN_AUDIOS_PUSH;
            message.arg1 = type;
            controller.flowManager.sendMessage(message);
        } else if ((launchParams != null) && TextUtils.equals(launchParams.action, "openWeather")) {
            MainController flowManager = controller.flowManager;
            // Only open the weather window when it is not already on top
            if (!(flowManager.windowManager.getCurrentWindow() instanceof WeatherView)) {
                // The prepare and open messages are queued in this order with zero delay rather
                // than run inline.
                flowManager.messageDispatcher.sendMessageDelayed(MessageIds.PREPARE_WEATHER_WINDOW, 0L);
                flowManager.messageDispatcher.sendMessageDelayed(MessageIds.OPEN_WEATHER_WINDOW, 0L);
            }
            HomeStatReporter.getInstance();
            // The notification status is reported whether or not a new weather window was opened.
            HomeStatReporter.reportNotifyStatus(1, 0);
        }
        controller.flowManager.handleStartupIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        StartupController controller = this.controller;
        // The cached sizes describe the
        // previous orientation, so they are read again from the display only when the new
        // orientation differs.
        int newOrientation = DeviceUtil.screenHeight >= DeviceUtil.screenWidth ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        // Example: cached sizes 1080x1920 count as portrait; if newConfig says landscape, the
        // sizes are read again, and windowHeight is screenHeight minus the status bar height.
        if (newConfig.orientation != newOrientation) {
            int statusBarHeight;
            // A status bar height that is zero or negative is treated as 0, so windowHeight then
            // equals screenHeight.
            if (SystemTimeUtils.statusBarHeight > 0) {
                statusBarHeight = SystemTimeUtils.statusBarHeight;
            } else {
                statusBarHeight = 0;
            }
            Display defaultDisplay = controller.mActivity.getWindowManager().getDefaultDisplay();
            DeviceUtil.screenWidth = defaultDisplay.getWidth();
            DeviceUtil.screenHeight = defaultDisplay.getHeight();
            DeviceUtil.windowWidth = DeviceUtil.screenWidth;
            DeviceUtil.windowHeight = DeviceUtil.screenHeight - statusBarHeight;
        }
        // Listeners get the orientation event whether or not the cached sizes were read again.
        Event event = Event.obtain(EventIds.ON_ORIENTATION_CHANGED);
        event.arg = newConfig.orientation;
        EventCenter.getInstance().send(event);
    }
}
