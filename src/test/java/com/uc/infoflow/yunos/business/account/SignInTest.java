package com.uc.infoflow.yunos.business.account;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.business.login3.LoginListener;
import com.uc.infoflow.yunos.business.login3.WeChatLogin;
import com.uc.infoflow.yunos.business.thirdparty.factory.WeChatApiFactory;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in with WeChat: the stand-in grants an auth code, the code is traded for a token at the
 * token server and the token for the account at the account server (both the stand-in server with
 * stubs/feed-data), and the account state change event follows.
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
    public void weChatSignInReachesTheAccountStateChange() throws Exception {
        final List<String> codes = new ArrayList<String>();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        assertTrue(WeChatApiFactory.send(RuntimeEnvironment.getApplication(), req, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq r) {
            }

            @Override
            public void onResp(BaseResp resp) {
                codes.add(((SendAuth.Resp) resp).code);
            }
        }));
        waitFor(codes);
        assertNotNull(codes.get(0));

        final List<HashMap> tokens = new ArrayList<HashMap>();
        WeChatLogin login = WeChatLogin.getInstance();
        login.listener = new LoginListener() {
            @Override
            public void onLoginSuccess(HashMap map) {
                tokens.add(map);
                AccountController.loginWithThirdPartyAccount((String) map.get("TOKEN"), (String) map.get("OPENID"),
                        Integer.parseInt((String) map.get("NAME")));
            }

            @Override
            public void onLoginFailure(HashMap map) {
                tokens.add(null);
            }
        };
        login.requester.execute(login.requester.newRequest(server.getUrl("feed.example") + "sns/oauth2/access_token?code=" + codes.get(0)));
        waitFor(states);

        assertEquals("wx-access-token-sample", tokens.get(0).get("TOKEN"));
        Bundle state = states.get(0);
        assertEquals(101, state.getInt("status"));
        assertEquals(1012, state.getInt("event"));
        AccountInfo account = AccountManager2.getInstance().getCurrentAccount();
        assertEquals("10086", account.mUid);
        assertEquals("资讯读者", account.nickname);
        assertEquals(1003, account.loginType);
        // the server heard the token and who it came from
        String posted = server.getPosts("/account/thirdparty_login").get(0).body;
        assertTrue(posted, posted.contains("token=wx-access-token-sample") && posted.contains("thirdparty_name=wechat"));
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
    }
}
