/*
 * Checks that NetworkChangeReceiver announces each connectivity change through EventCenter as a
 * NETWORK_CHANGED event. The event carries the app's own NetworkInfo built from the active network
 * at the moment onReceive runs. The test sets Wi-Fi, then mobile, as the active network before
 * each call. It expects two events in that order, the first connected over Wi-Fi and the second
 * connected but not over Wi-Fi.
 */
package com.uc.base.system.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkChangeReceiverTest {

    @Test
    public void aConnectivityChangeIsAnnouncedWithTheNewNetworkState() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        final List<Event> events = new ArrayList<Event>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(Event event) {
                events.add(event);
            }
        };
        // The listener only hears NETWORK_CHANGED events.
        EventCenter.getInstance().register(listener, EventIds.NETWORK_CHANGED);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The shadow makes this connected Wi-Fi network the active one that the receiver reads.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // onReceive runs directly on the test thread; the receiver must read the active network on
        // each call, since the intent carries no network details.
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The listener is removed before the checks, so the EventCenter singleton keeps no
        // reference to it.
        EventCenter.getInstance().unregister(listener, EventIds.NETWORK_CHANGED);

        // One event per onReceive call, in call order.
        assertEquals(2, events.size());
        // The event data is the app's com.uc.base.NetworkInfo, not Android's class, hence the full
        // name.
        com.uc.base.NetworkInfo wifi = (com.uc.base.NetworkInfo) events.get(0).data;
        com.uc.base.NetworkInfo mobile = (com.uc.base.NetworkInfo) events.get(1).data;
        assertTrue(wifi.isConnected && wifi.isWifi);
        assertTrue(mobile.isConnected);
        assertFalse(mobile.isWifi);
    }
}
