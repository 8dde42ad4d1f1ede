package com.ucweb.message;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Stand-in for the push SDK's intent service base. The app's subclass, declared in the manifest
 * with an intent filter for ACTION_RECEIVE, is started with what the SDK hands the app
 * (registration, messages, commands, errors), each sorted to its callback.
 */
public abstract class UcwebBaseIntentService extends IntentService {
    public static final String ACTION_RECEIVE = "com.ucweb.message.intent.action.RECEIVE";
    public static final String EXTRA_EVENT = "ucweb_event";
    public static final String EVENT_REGISTERED = "registered";
    public static final String EVENT_UNREGISTERED = "unregistered";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_COMMAND = "command";
    public static final String EVENT_ERROR = "error";
    public static final String EXTRA_VALUE = "ucweb_value";

    public UcwebBaseIntentService() {
        super("UcwebBaseIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_REGISTERED.equals(event)) {
            onRegistered(this, intent.getStringExtra(EXTRA_VALUE));
        } else if (EVENT_UNREGISTERED.equals(event)) {
            onUnregistered(this, intent.getStringExtra(EXTRA_VALUE));
        } else if (EVENT_MESSAGE.equals(event)) {
            onMessage(this, intent);
        } else if (EVENT_COMMAND.equals(event)) {
            onUserCommand(this, intent);
        } else if (EVENT_ERROR.equals(event)) {
            onError(this, intent.getStringExtra(EXTRA_VALUE));
        }
    }

    protected abstract void onError(Context context, String error);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onUserCommand(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String deviceToken);

    protected abstract void onUnregistered(Context context, String registrationId);

    /**
     * Starts the app's service that takes ACTION_RECEIVE with the event in the intent. Returns
     * false when the app declares none.
     */
    public static boolean deliver(Context context, String event, Intent intent) {
        intent.setAction(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtra(EXTRA_EVENT, event);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return false;
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
        return context.startService(intent) != null;
    }
}
