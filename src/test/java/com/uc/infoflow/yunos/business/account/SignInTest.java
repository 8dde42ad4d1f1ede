package com.uc.infoflow.yunos.business.account;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.stubs.feedserver.FeedServer;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in with a third-party account: the token goes to the account server that the cloud
 * parameters name, and the account state change event tells the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    private FeedServer server;
    private final List<Bundle> states = Collections.synchronizedList(new ArrayList<Bundle>());
    private final EventListener stateListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            states.add((Bundle) event.data);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = FeedServer.start(0, new File("stubs/feed-data"));
        HashMap params = new HashMap();
        params.put("op_login_with_thirdparty_account_code", server.getUrl("feed.example") + "account/thirdparty_login");
        ParamManager.getInstance().update(ParamType.US, params);
        EventCenter.getInstance().register(stateListener, EventIds.ACCOUNT_STATUS_CHANGED);
    }

    @After
    public void tearDown() {
        EventCenter.getInstance().unregister(stateListener, EventIds.ACCOUNT_STATUS_CHANGED);
        server.stop();
    }

    private static void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 500 && list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnconfiguredServerFailsTheSignInWithoutARequest() throws Exception {
        HashMap params = new HashMap();
        params.put("op_login_with_thirdparty_account_code", "");
        ParamManager.getInstance().update(ParamType.US, params);
        AccountController.loginWithThirdPartyAccount("t", "o", 1003);
        waitFor(states);
        assertEquals(102, states.get(0).getInt("status"));
        assertEquals(100000001, states.get(0).getInt("msg"));
        assertNull(AccountManager2.getInstance().getCurrentAccount());
        assertTrue(server.getPosts("/account/thirdparty_login").isEmpty());
    }
}
