package com.uc.infoflow.yunos.ubi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The feed client's id: made once and kept, and told to the parts that upload it only when it is
 * new.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UbiClientTest {

    @Test
    public void aNewClientIdIsToldOnceAndKeptAcrossRuns() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        final List<Object> told = new ArrayList<Object>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(Event event) {
                told.add(event.data);
            }
        };
        EventCenter.getInstance().register(listener, EventIds.CLIENT_ID_UPDATED);
        try {
            UbiClient client = new UbiClient();
            client.init();
            String id = client.getClientId();
            assertFalse(id.isEmpty());
            client.clientInfo.clientId = client.getClientId();
            client.flush();
            client.flush();

            UbiClient nextRun = new UbiClient();
            nextRun.init();
            assertEquals(id, nextRun.clientInfo.clientId);
            assertEquals(id, nextRun.getClientId());
            nextRun.clientInfo.clientId = nextRun.getClientId();
            nextRun.flush();
            assertEquals(1, told.size());
            assertEquals(id, told.get(0));
        } finally {
            EventCenter.getInstance().unregister(listener, EventIds.CLIENT_ID_UPDATED);
        }
    }
}
