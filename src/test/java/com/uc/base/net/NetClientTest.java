package com.uc.base.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.metrics.core.MetricsManager;
import com.uc.base.metrics.core.MetricsType;
import com.uc.base.net.model.HeaderEntry;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.base.system.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetClientTest {
    private HttpServer server;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Version")
                        + " " + body.toString("UTF-8")).getBytes("UTF-8");
                exchange.getResponseHeaders().add("X-Served", "yes");
                exchange.sendResponseHeaders(201, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private NetListener recorder() {
        return new NetListener() {
            public void onStart() {
                events.add("start");
            }

            public void onStatusMessage(String protocol, int code, String message) {
                events.add("status " + code);
            }

            public void onHeadersReceived(ResponseHeaders headers) {
                for (HeaderEntry header : headers.getHeaders()) {
                    if ("X-Served".equalsIgnoreCase(header.name)) {
                        events.add("header " + header.value);
                    }
                }
            }

            public void onBodyReceived(byte[] data, int length) {
                events.add("body " + new String(data, 0, length));
            }

            public void onFinish() {
                events.add("finish");
            }

            public void onError(int errorCode, String message) {
                events.add("error " + errorCode);
            }

            public boolean isCancelled() {
                return false;
            }
        };
    }

    private void awaitEvent(String last) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(last); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postReachesTheServerAndTheResponseComesBackOnTheLooperInOrder() throws Exception {
        NetClient client = new NetClient(recorder());
        client.setTag("Infoflow");
        client.addHeader("X-Version: 2.0");
        HttpRequest request = client.createRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/echo");
        request.setMethod("POST");
        request.setBody("hello".getBytes("UTF-8"));
        client.send(request);
        awaitEvent("finish");

        assertEquals("[start, status 201, header yes, body POST 2.0 hello, finish]", events.toString());
        assertEquals("5", MetricsManager.getMetric("Infoflow", MetricsType.METRICS_TYPE_SENT_BYTES_COUNT));
        assertEquals("14", MetricsManager.getMetric("Infoflow", MetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT));
    }

    @Test
    public void aWholeBodyListenerHearsSuccessFor2xxAndFailureOtherwise() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        NetClient client = new NetClient();
        final HttpRequest post = client.createRequest(base + "/echo");
        post.setBody(new byte[0]);
        client.setListener(new com.uc.core.HttpListener() {
            public void onSuccess(com.uc.core.HttpTask task, byte[] body) {
                events.add("success " + new String(body).trim() + (task == post));
            }

            public void onFailure(int errorCode, String message, com.uc.core.HttpTask task) {
                events.add("failure " + errorCode);
            }
        });
        client.send(post);
        awaitEvent("success POST nulltrue");
        client.send(client.createRequest(base + "/missing"));
        awaitEvent("failure 404");
        assertEquals("[success POST nulltrue, failure 404]", events.toString());
    }

    @Test
    public void aRefusedConnectionIsOneError() throws Exception {
        int port = server.getAddress().getPort();
        server.stop(0);
        server = null;
        NetClient client = new NetClient(recorder());
        client.send(client.createRequest("http://127.0.0.1:" + port + "/echo"));
        awaitEvent("error " + NetClient.ERROR_IO);
        assertEquals("[start, error " + NetClient.ERROR_IO + "]", events.toString());
    }
}
