/*
 * Android service that hosts the push layer. It binds clients to a PushMessengerService binder and
 * dispatches the PushMessage extra of start intents, such as the notification click and delete
 * intents.
 */
package com.uc.base.push.shell;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;

public class PushProxyService extends Service {
    final PushMessengerService binder = new PushMessengerService();

    /**
     * Gives the binder this service and the manager the application context before any start or
     * bind call arrives, then logs build identifiers.
     */
    public void onCreate() {
        super.onCreate();
        this.binder.context = this;
        PushMessengerService.handlerManager.context = getApplicationContext();
        PushLogcat.i("VERSION_NAME:1.0.0.3");
        PushLogcat.i("BUILD_SEQ:201609181109");
        PushLogcat.i("BUILD_REV:e956b1d");
    }

    public void onDestroy() {
        super.onDestroy();
        this.binder.callbacks.kill();
    }

    /**
     * START_STICKY lets the system restart the service with a null intent, so a null intent, a
     * missing extra or a non-PushMessage extra is ignored.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushMessage message;
        if (intent != null) {
            Parcelable extra = intent.getParcelableExtra("buildin_key_pmessage");

            if ((extra != null) && ((extra instanceof PushMessage))) {
                message = (PushMessage) extra;
                PushMessengerService.dispatch(message);
            }
        }


        return START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
