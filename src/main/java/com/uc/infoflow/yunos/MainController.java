/*
 * Runs app-wide work for the main activity. onInit subscribes this controller to four events and
 * five messages, and the events and messages then arrive in onEvent, handleMessage and
 * handleMessageSync. The ON_INIT event routes the launch intent through handleStartupIntent, which
 * turns it into dispatcher messages. openUrl and openUrlWithType hand a url either to a PageOpener
 * or to an OPEN_URL message. The state used across calls is the activity passed in plus the
 * dispatcher, context and window manager inherited from AbstractController.
 */
package com.uc.infoflow.yunos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.text.TextUtils;

import com.f.a.a.d_2;
import com.f.a.a.e_2;
import com.uc.base.crash.CrashReporter;
import com.uc.base.push.PushErrorLog;
import com.uc.base.push.PushServiceBridge;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.state.AppState;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.TempFileCleaner;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.tracking.TrackingSetup;
import com.uc.config.CloudConfig;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;
import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.base.ConnectivityMonitor;
import com.uc.infoflow.yunos.base.LaunchParams;
import com.uc.infoflow.yunos.base.LaunchSource;
import com.uc.infoflow.yunos.base.stat.InstalledAppsReporter;
import com.uc.infoflow.yunos.base.stat.LoginStats;
import com.uc.infoflow.yunos.base.stat.WemediaCountReporter;
import com.uc.infoflow.yunos.base.stat.report.StatReporter;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.ad.AdHolder;
import com.uc.infoflow.yunos.business.ad.AdReporter;
import com.uc.infoflow.yunos.business.backup.BackupDirectory;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.page.PageOpener;
import com.uc.settings.SettingFlags;
import com.uc.util.UninstallTask;
import com.uc.util.UninstallWebsite;

import java.util.Date;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.AbstractController;
import com.uc.framework.BaseWindow;
import com.uc.framework.MsgDef;
import com.uc.framework.WindowMessage;
import com.uc.infoflow.yunos.base.HomeVisibilityListener;
import com.uc.infoflow.yunos.base.InitThemeManagerTask;

/**
 * Handles startup statistics, the uninstall page, foreground state for crash reports and
 * first-init work, and the messages of the activity's own: finishing it, the back key it leaves,
 * the home wait of the start, the night-mode switch and new weather, which it hands to the push
 * process's ongoing notification (business message 25).
 */
public final class MainController extends AbstractController {

    /**
     * The activity this controller serves; FINISH_ACTIVITY closes it, and it supplies the
     * application context for the monitor below.
     */
    public final Activity mActivity;
    /**
     * Built once from the application context rather than the activity, so it does not hold the
     * activity itself.
     */
    public final ConnectivityMonitor statsHelper;

    /**
     * No parameters go up to AbstractController; the activity is kept here instead.
     */
    public MainController(final Activity baseActivity) {
        super(null);
        mActivity = baseActivity;
        statsHelper = new ConnectivityMonitor(mActivity.getApplicationContext());
    }

    /**
     * Each event registered here reaches onEvent, and each message reaches handleMessage or
     * handleMessageSync. Anything not registered never arrives, so a new branch below also needs a
     * register call here.
     */
    @Override
    public final void onInit(final Params params) {
        // The base setup runs first, so the EventCenter and message registration below build on
        // it.
        super.onInit(params);
        EventCenter.getInstance().register(this, EventIds.ON_INIT);
        EventCenter.getInstance().register(this, EventIds.ON_STARTUP_STATS);
        EventCenter.getInstance().register(this, EventIds.ON_UNINSTALL_WEBSITE);
        EventCenter.getInstance().register(this, EventIds.ON_FOREGROUND);
        registerMessages(MessageIds.FINISH_ACTIVITY, MessageIds.HANDLE_BACK_PRESSED, WindowMessage.HOME_WAIT,
                MsgDef.MSG_NIGHT_MODE_CHANGED, MessageIds.MSG_WEATHER_DATA_UPDATED);
    }

    /**
     * Each branch checks msg for null on its own, so a null message does nothing here beyond the
     * base handler.
     */
    @Override
    public final void handleMessage(final Message msg) {
        // The base class sees every message before the branches below act on it.
        super.handleMessage(msg);
        if (msg != null && msg.what == MessageIds.FINISH_ACTIVITY) {
            if (mActivity != null) {
                mActivity.finish();
            }
        } else if (msg != null && msg.what == WindowMessage.HOME_WAIT) {
            // The start waits for the home: every init task has run by now, so it may show.
            if (msg.obj instanceof HomeVisibilityListener) {
                ((HomeVisibilityListener) msg.obj).onHomeShown();
            }
        } else if (msg != null && msg.what == MsgDef.MSG_NIGHT_MODE_CHANGED) {
            // Re-reads the stored night flag rather than anything carried in the message.
            InitThemeManagerTask.applyNightMode();
        } else if (msg != null && msg.what == MessageIds.MSG_WEATHER_DATA_UPDATED && msg.obj instanceof Object[]) {
            // obj: the weather and its refresh position; the city is the one the weather names.
            WeatherData weather = (WeatherData) ((Object[]) msg.obj)[0];
            // Only element 0 of the array is read; a non-array obj skips this branch entirely.
            Bundle bundle = new Bundle();
            bundle.putParcelable("weather", weather);
            bundle.putString("city", weather.windLevel);
            // The bundle travels under business code 25 to the push service process.
            PushServiceBridge.sendToService(25, bundle);
        }
    }

    /**
     * Unlike handleMessage, this method reads msg.what without a null check, so callers must pass
     * a message.
     */
    @Override
    public final Object handleMessageSync(final Message msg) {
        if (msg.what == MessageIds.HANDLE_BACK_PRESSED) {
            // The back key that no window took: the top window's owner has it first, as a key that
            // reaches the window; else the window goes back when it can.
            BaseWindow top = windowManager != null ? windowManager.getCurrentWindow() : null;
            // Returns false when there is no window manager, no current window, or the window does
            // not consume the synthetic back key-up.
            return Boolean.valueOf(top != null
                    && top.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        }
        // Every other synchronous message is answered by the base class.
        return super.handleMessageSync(msg);
    }

    /**
     * i stays -1 for any login type the switch does not list, and that -1 is what gets reported.
     */
    @Override
    public final void onEvent(final Event e) {
        int i = -1;
        if (e.id == EventIds.ON_STARTUP_STATS) {
            e_2.fU(1);
            // Example: an account with login type 1001 is reported as (0, 2), while no account at
            // all is reported as (1, -1).
            AccountInfo accountInfo = AccountManager2.getInstance().getCurrentAccount();
            if (accountInfo == null) {
                LoginStats.reportLoginStatus(1, -1);
            } else {
                switch (accountInfo.loginType) {
                case 1002:
                    i = 3;
                    break;
                case 1001:
                    i = 2;
                    break;
                case 1006:
                    i = 4;
                    break;
                case 1000:
                    i = 5;
                    break;
                case 1003:
                    i = 1;
                    break;
                case 1005:
                    i = 0;
                    break;
                default:
                    break;
                }
                LoginStats.reportLoginStatus(0, i);
            }

            // Three display settings are read here; the fourth value, ntstat, is added to the same
            // builder only after the flush below.
            d_2 settingsEvent = new d_2()
                    .bi("ev_ct", "op_st")
                    .bi("ev_ac", "setting_st")
                    .bi("wordsize", String.valueOf(SettingFlags.getInt("24b0296570b11c955538116c4024db2d", 1)))
                    .bi("night", SettingFlags.getBoolean("IsNightMode", false) ? "1" : "0")
                    .bi("nopic", SettingFlags.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false) ? "1" : "0");
            SettingFlags.flush();
            
            e_2.b("status", settingsEvent
                    .bi("ntstat", SettingFlags.getBoolean("8465F3D44C9714D91F849A871461B2CA", true) ? "1" : "0")
                    .MG());

            // These two values are inverted: a stored true, which is also the default, is reported
            // as "0".
            e_2.b("status", new d_2()
                    .bi("ev_ct", "op_st")
                    .bi("ev_ac", "sys_sw")
                    .bi("push", SettingFlags.getBoolean("1C76DC43E3317A9771373ACD8729473A", true) ? "0" : "1")
                    .bi("sys_push", SettingFlags.getBoolean("45DCAB9F2D1CF9F55C784D7023DA7738", true) ? "0" : "1")
                    .MG());

            // The reporter is added as a listener of the subscription list, so it stays attached
            // to that model after this method returns.
            SubscribeListModel subscribeList =
                    ComponentsProvider.getComponents().getSubscribeList();
            WemediaCountReporter reporter = new WemediaCountReporter(subscribeList);
            subscribeList.listeners.add(reporter);

            // Runs on queue 0 one second later, which keeps the installed-apps scan off the
            // startup path.
            TaskScheduler.postDelayed(0, new InstalledAppsReporter(), 1000L);

            // The start type is read here and read again for the check_from report below; the two
            // reports are sent through different calls.
            final int iStartType = LaunchSource.getStartType();
            e_2.b("corepv", new d_2()
                    .bi("ev_ct", "startup")
                    .bi("ev_ac", "from")
                    .bi("type", String.valueOf(iStartType))
                    .MG());

            int checkType = LaunchSource.getStartType();
            e_2.a("corepv", new d_2()
                    .bi("ev_ct", "startup")
                    .bi("ev_ac", "check_from")
                    .bi("type", String.valueOf(checkType))
                    .MG(),
                    
                    new String[0]);


            // "icon" is used only when LaunchSource says the app was started from the main entry.
            String source;
            if (LaunchSource.isMainStart()) {
                source = "icon";
            } else {
                source = "others";
            }
            com.e.b.d_2 pageEvent = new com.e.b.d_2("Page_app_start");
            pageEvent.bh("source", source);
            com.e.b.b_2.Mr().Ms().q(pageEvent.Mt());

            TrackingSetup.init(mContext);

            TempFileCleaner.clean();
            // Only the first run sends the activation record; its active_time is local time as
            // fourteen digits, year down to second.
            if (SystemUtil.isFirstRun(AppContextHolder.mContext)) {
                String curTime = SystemTimeUtils.getFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                e_2.b("app", new d_2()
                        .bi("ev_ct", "firstopen")
                        .bi("ev_ac", "active")
                        .bi("mac", DeviceUtil.getMacAddress())
                        .bi("imsi", DeviceUtil.getImsi())
                        .bi("active_time", curTime));
            }
            
            // Active stats
            StatReporter.reportActiveCheck("Active");

            // Ad state is set up before the ad preload that follows.
            AdHolder.instance.init();
            AdReporter.preloadAds();
        } else if (e.id == EventIds.ON_UNINSTALL_WEBSITE) {
            UninstallWebsite website = UninstallWebsite.getInstance();
            // Runs only below API level 20 and only when DeviceUtil reports the device as
            // unsupported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH && !DeviceUtil.isSupported()) {
                website.url = CloudConfig.getInstance().getValue("cd_uninstall_url");
                website.url = UrlHelper.normalize(website.url);

                // An empty or missing config url after normalizing starts nothing.
                if (!TextUtils.isEmpty(website.url)) {
                    // The static flag makes the uninstall task start at most once per process,
                    // even when this event arrives again.
                    if (!UninstallWebsite.mStarted) {
                        UninstallWebsite.mStarted = true;
                        // Handed to TaskScheduler with type 19.
                        TaskScheduler.execute(new UninstallTask(website), null, 19);
                    }
                }
            }
        } else if (e.id == EventIds.ON_FOREGROUND) {
            // The foreground flag is only passed on once AppState actually has foreground info.
            if (AppState.hasForegroundInfo) {
                CrashReporter.setForeground(AppState.sForeground);
            }
        } else if (e.id == EventIds.ON_INIT) {
            // On a first run the directory is not created here; otherwise it is created ten
            // seconds later on queue 0.
            BackupDirectory backupDirectory = new BackupDirectory(mContext);
            if (!SystemUtil.isFirstRun(backupDirectory.mContext)) {
                TaskScheduler.postDelayed(0, backupDirectory.dirCreator, 10000L);
            }

            // Posts STARTUP_COMPLETED, and does so at most once per process however often ON_INIT
            // arrives.
            StartupHelper.init();
            //处理startupIntentTag
            if (e.data instanceof LaunchParams) {
                // Only applies when the event data is LaunchParams; other payloads leave the
                // intent unhandled.
                handleStartupIntent(((LaunchParams) e.data).mIntent);
            }
            
            // The lookup below runs only while the stored value under this key is still empty.
            if (TextUtils.isEmpty(SettingFlags.getString("2A57979524B99A1C222E02CAC1C94859", ""))) {
                com.g.b.a.b uuidClient = new com.g.b.a.b();
                Context applicationContext = AppContextHolder.getApplicationContext();
                com.g.b.a.a_2 callback = new ConfigCallback(this);
                uuidClient.b = com.g.b.a.a.a.a("ro.yunos.version", "--");
                // When the ro.yunos.version lookup returns its default "--", the callback gets
                // null and no further lookup is made.
                if ("--".equals(uuidClient.b)) {
                    callback.eo(null);
                } else {
                    if (applicationContext != null) {
                        com.g.b.a.c.b = applicationContext.getCacheDir().getAbsolutePath();
                        uuidClient.c = com.g.b.a.b.a(applicationContext);
                    }
                    // A non-empty cached value goes straight to the callback, so no lookup thread
                    // is started.
                    String cachedUuid = com.g.b.a.b.a();
                    if (cachedUuid != null && !cachedUuid.equals("")) {
                        callback.eo(cachedUuid);
                    } else {
                        // The second property name is tried only when the first one returns its
                        // default "false"; if both do, the callback gets null.
                        uuidClient.a = com.g.b.a.a.a.a("ro.aliyun.clouduuid", "false");
                        if (uuidClient.a.equals("false")) {
                            uuidClient.a = com.g.b.a.a.a.a("ro.sys.aliyun.clouduuid", "false");
                        }
                        if (uuidClient.a.equals("false")) {
                            callback.eo(null);
                        } else {
                            new com.g.b.a.e(uuidClient, "YOUR_APP_KEY", callback).start();
                        }
                    }
                }
            }
        }
    }

    /**
     * The request is sent through the inherited dispatcher by PageOpener rather than as an
     * OPEN_URL message.
     */
    public final void openUrl(final String url) {
        PageOpener pageOpener = new PageOpener(mDispatcher);
        PageLoadInfo loadInfo = new PageLoadInfo();
        loadInfo.url = url;
        loadInfo.timestamp = 500;
        pageOpener.open(loadInfo);
    }

    /**
     * The type travels to the OPEN_URL handler in errorCode. The page load is marked as a cached
     * reload with no error.
     */
    public final void openUrlWithType(final String url, final int type) {
        PageLoadInfo loadInfo = new PageLoadInfo();
        loadInfo.useCache = true;
        loadInfo.isError = false;
        loadInfo.isReload = true;
        loadInfo.url = url;
        loadInfo.errorCode = type;
        Message m = new Message();
        m.what = MessageIds.OPEN_URL;
        m.obj = loadInfo;
        sendMessage(m);

        // Only types 61 and 63 are counted as clicks; type 61 also logs the channel id parsed from
        // the url with status "0".
        if (type == 61) {
            StatReporter.reportClick(4, 0);
            PushErrorLog.report(ChannelDrawables.parseCid(url), "0");
        } else if (type == 63) {
            StatReporter.reportClick(6, 0);
        }
    }

    /**
     * A null intent, a missing startupFrom (read as -1) or any other from/type pair does nothing.
     */
    public final void handleStartupIntent(final Intent intent) {
        if (intent != null) {
            final int from = intent.getIntExtra("startupFrom", -1);
            // A missing startupType becomes "", so the equals checks below never see null.
            final String type = StringUtils.nullToEmpty(intent.getStringExtra("startupType"));
            if (from >= 0) {
                // From 79 opens a hot news item, but only when hot_new_id is non-empty.
                if (79 == from && "openUrl".equals(type)) {
                    String hotNewId = intent.getStringExtra("hot_new_id");
                    if (!TextUtils.isEmpty(hotNewId)) {
                        final Message msg = Message.obtain();
                        msg.what = MessageIds.OPEN_HOT_NEW;
                        msg.obj = hotNewId;
                        mDispatcher.sendDelayed(msg, 0);
                    }
                } else if (61 == from && "openUrl".equals(type)) {
                    Message msg = Message.obtain();
                    msg.what = MessageIds.OPEN_WITH_EXTRAS;
                    msg.obj = intent.getExtras();
                    mDispatcher.sendDelayed(msg, 0);
                }
            }
        }
    }
}
