package com.uc.infoflow.yunos.channel.city;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.system.app.AppContextHolder;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeMediaManagerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theUpdateCheckAsksTheConfiguredAddressAndAReportedCountSetsTheFlag() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/wemedia/update", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply = "{\"status\":0,\"data\":[{\"type\":1,\"info\":{\"update_cnt\":2}}]}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        ParamManager.getInstance().update(ParamType.US, Collections.singletonMap("infoflow_param",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/wemedia/update"));

        WeMediaManager manager = new WeMediaManager(null);
        manager.checkUpdate();
        for (int i = 0; i < 500 && !manager.hasUpdate; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(manager.hasUpdate);
    }
}
