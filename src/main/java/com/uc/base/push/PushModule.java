package com.uc.base.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushClient;
import com.uc.base.push.client.PushMessage;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.receiver.ScreenChangeReceiver;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.settings.SettingFlags;

/**
 * The push module of the app's process: at start it gives the push process the app's handlers and
 * registration, and from then on keeps the push process in step with the push settings (the push
 * switch and the ongoing notification switch).
 */
public final class PushModule implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** Setting: push messages are shown (true when unset). */
    static final String KEY_PUSH_SWITCH = "1C76DC43E3317A9771373ACD8729473A";
    /** Setting: the ongoing weather and hot-news notification is on (true when unset). */
    static final String KEY_ONGOING_SWITCH = "8465F3D44C9714D91F849A871461B2CA";
    private static final String AGOO_APPKEY = "YOUR_AGOO_APP_KEY";
    private static final String AGOO_APPSECRET = "YOUR_AGOO_APP_SECRET";
    private static final String AGOO_TTID = "YOUR_AGOO_TTID";
    private static final String MI_APPID = "YOUR_MI_APP_ID";
    private static final String MI_APPKEY = "YOUR_MI_APP_KEY";

    private static PushModule instance;
    private static boolean toastShowing = false;
    boolean isToastShowing = false;

    private PushModule() {
    }

    static void setToastShowing(boolean showing) {
        toastShowing = showing;
    }

    /** Runs once, in the app's process, after PushClient.initialize. */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new PushModule();
            instance.start();
        }
    }

    private void start() {
        Context context = AppContextHolder.getApplicationContext();
        PushClient client = PushClient.getInstance();
        client.setNotificationHandler("com.uc.base.push.handler.PushNotificationHandler");
        client.registerHandler("com.uc.base.push.handler.PushStatsHandler", PParameter.ID.RECV_MESSAGE,
                PParameter.ID.RECV_NOTIFICATION_DELETED, PParameter.ID.RECV_NOTIFICATION_CLICKED);
        syncPushSwitch();
        TaskScheduler.post(2, new SwitchSyncTask(this));
        // The settings store notifies through a weak reference; this module lives for the process.
        context.getSharedPreferences(SettingFlags.PREFS_NAME, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        // The lock-screen card waits for the screen to go off (LockScreenManager).
        ScreenChangeReceiver.register(context);
    }

    /**
     * The push switch is read by the push process from PushParams; switched off it also pauses
     * the Mi channel. Sent with the registration, which the push process repeats on each send.
     */
    private static void syncPushSwitch() {
        boolean on = SettingFlags.getBoolean(KEY_PUSH_SWITCH, true);
        PushParams.putBoolean(KEY_PUSH_SWITCH, on);
        PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().setID(PParameter.ID.REGISTER)
                .setString(PParameter.KEY.AGOO_APPKEY, AGOO_APPKEY)
                .setString(PParameter.KEY.AGOO_APPSECRET, AGOO_APPSECRET)
                .setString(PParameter.KEY.AGOO_TTID, AGOO_TTID)
                .setString(PParameter.KEY.MI_APPID, MI_APPID)
                .setString(PParameter.KEY.MI_APPKEY, MI_APPKEY)
                .setString(PParameter.KEY.MI_PAUSE_PUSH, on ? PParameter.VALUE.FALSE : PParameter.VALUE.TRUE)
                .build());
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (KEY_PUSH_SWITCH.equals(key)) {
            syncPushSwitch();
        } else if (KEY_ONGOING_SWITCH.equals(key)) {
            new SwitchSyncTask(this).run();
        }
    }
}
