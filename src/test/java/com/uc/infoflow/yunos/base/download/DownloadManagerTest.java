/*
 * Runs the download code against a real HTTP server on a loopback port. The server serves one
 * 100000-byte body under /files/, answers a Range header with 206 and the asked span, and answers
 * 404 for any path ending in missing.bin. Each test starts a download, and awaitState polls until
 * a listener has seen the wanted event code for that url; the task's fields and the written file
 * are then checked against the body. The handler records Range headers and the listener records
 * event codes in synchronized lists, since both run off the test thread.
 */
package com.uc.infoflow.yunos.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    private HttpServer server;
    private final byte[] body = new byte[100000];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());

    @Before
    public void setUp() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        // The pattern mixes i*31 with i/7 so neighbouring spans differ: byte 7 is 217+1 = 218 cast
        // to a byte. A range written at the wrong offset would therefore fail the array compare.
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31 + i / 7);
        }
        // Port 0 takes a free port; url() reads it back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestURI().getPath().endsWith("missing.bin")) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
                int from = 0;
                int to = body.length - 1;
                if (range != null) {
                    ranges.add(range);
                    // split with limit -1 keeps a trailing empty field, so an open-ended
                    // "bytes=100-" gives ["100", ""] and to stays at the last byte, 99999.
                    String[] span = range.substring("bytes=".length()).split("-", -1);
                    from = Integer.parseInt(span[0]);
                    if (span[1].length() > 0) {
                        to = Integer.parseInt(span[1]);
                    }
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                    // The declared length is the span's inclusive size: bytes=33334-66667 gives
                    // 66667-33334+1 = 33334 bytes.
                    exchange.sendResponseHeaders(206, to - from + 1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                }
                OutputStream out = exchange.getResponseBody();
                out.write(body, from, to - from + 1);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    private void awaitState(final String url, int state) throws InterruptedException {
        DownloadManager.getInstance().addListener(new DownloadListener() {
            @Override
            public void onEvent(String u, int s, float progress) {
                if (u.equals(url)) {
                    states.add(s);
                }
            }
        });
        // Tries at most 1000 rounds of a 10 ms sleep, idling the main looper each round so events
        // posted to it reach the listener. On timeout it returns silently and the caller's asserts
        // report the failure.
        for (int i = 0; i < 1000 && !states.contains(state); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFileOfferedByAPageIsDownloadedWhole() throws Exception {
        String url = url("report.bin");
        // Starts through DownloadHelper, as for a file a page offers; the finished task must then
        // be the one DownloadFacade finds by url.
        DownloadTask task = DownloadHelper.getInstance().startDownload(url, true);
        awaitState(url, 1005);

        assertTrue(states.contains(1005));
        assertEquals(2, task.state);
        assertEquals(body.length, task.totalSize);
        assertEquals(1.0f, task.progress, 0.0f);
        assertArrayEquals(body, Files.readAllBytes(new File(task.filePath + task.fileName).toPath()));
        assertEquals(task, DownloadFacade.getInstance().findByUrl(url));
    }

    @Test
    public void onWifiAFileIsFetchedInThreeRangesThatMakeItWhole() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected Wi-Fi; under that the task is expected to
        // use three threads.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = url("ranged.bin");
        DownloadTask task = DownloadManager.getInstance().download(url, RuntimeEnvironment.getApplication().getFilesDir().getPath(), "ranged");
        awaitState(url, 1005);

        assertEquals(3, task.threadCount);
        // Three ranges cover all 100000 bytes: 0-33333 and 33334-66667 are 33334 bytes each, and
        // 66668-99999 is the 33332 left.
        assertTrue(ranges.containsAll(java.util.Arrays.asList("bytes=0-33333", "bytes=33334-66667", "bytes=66668-99999")));
        assertArrayEquals(body, Files.readAllBytes(new File(task.filePath + task.fileName).toPath()));
        assertEquals(task, DownloadManager.getInstance().findTask("ranged"));
    }

    @Test
    public void aFileTheServerDoesNotHaveFailsAtOnceWithoutRetries() throws Exception {
        String url = url("missing.bin");
        DownloadTask task = DownloadManager.getInstance().download(url, RuntimeEnvironment.getApplication().getFilesDir().getPath(), null);
        awaitState(url, 1006);

        assertTrue(states.contains(1006));
        // A 404 must end the task without retrying: retryCount stays 0 and errCode holds the HTTP
        // status.
        assertEquals(3, task.state);
        assertEquals(404, task.errCode);
        assertEquals(0, task.retryCount);
    }
}
