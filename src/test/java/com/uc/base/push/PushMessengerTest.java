/*
 * Checks PushClient's connection to PushProxyService. Robolectric's bindService hands out the
 * service's own binder. After initialize, the test drops the connection, so getParam must wait
 * until the main looper re-runs the connection callback. A callback registered through the binder
 * then hears a message sent back through the service. It may hear it on another thread, so the
 * test polls for it.
 */
package com.uc.base.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.uc.base.push.client.IGetParamCallback;
import com.uc.base.push.client.IPushCallback;
import com.uc.base.push.client.PushClient;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.shell.PushPrefs;
import com.uc.base.push.shell.PushProxyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's binder to the push process: calls made before it is bound wait and are made once
 * it is, and a registered callback hears of every message the process dispatches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessengerTest {

    @Test
    public void callsWaitForTheBindingAndCallbacksHearMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushProxyService service = Robolectric.buildService(PushProxyService.class).create().get();
        // Makes any bindService for PushProxyService connect to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushProxyService.class), service.onBind(null));
        // Stores the value that getParam is expected to return.
        PushPrefs.saveValue(app, "buildin_key_agoo_device_id", "token-1");
        PushClient client = PushClient.getInstance();
        client.initialize(app, false);
        // Simulates a lost connection, so the calls below have no binder yet.
        client.onServiceDisconnected(null);

        final List<String> values = new ArrayList<String>();
        final List<Integer> heard = new ArrayList<Integer>();
        client.getParam("buildin_key_agoo_device_id", new IGetParamCallback() {
            @Override
            public void onGetParam(String value) {
                values.add(value);
            }
        });
        // A binder stub; onMessage may run on a binder thread, so the list is guarded.
        client.registerCallback(new IPushCallback.Stub() {
            @Override
            public void onMessage(PushMessage message) {
                synchronized (heard) {
                    heard.add(message.getID());
                }
            }
        });
        // Nothing yet, because reconnecting needs the main looper.
        assertEquals(0, values.size());
        // Idling runs the connection callback, and the waiting getParam is made then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-1", values.get(0));

        client.sendMessage(new PushMessage.Builder().setID(0x10000014).build());
        // Polls for up to 250 × 20 ms = 5 seconds.
        for (int i = 0; i < 250 && !heard.contains(0x10000014); i++) {
            Thread.sleep(20);
        }
        synchronized (heard) {
            assertEquals(true, heard.contains(0x10000014));
        }
    }
}
