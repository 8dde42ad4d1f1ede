/*
 * Runs HTTP requests for several listener interfaces through one path: each public constructor,
 * and setListener, wraps its listener in a Sink; execute merges headers and queues perform on a
 * shared pool; perform posts every event through the handler to the client's looper. The whole
 * body is read into memory before any response event is posted, so status, headers, body and
 * finish arrive back to back. Cancellation is polled on the worker thread, before connecting and
 * after reading. A client from the no-argument constructor needs setListener before its first
 * execute, since perform calls the sink at once.
 */
package com.uc.base.net;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.http.HttpEventListener;
import com.uc.base.metrics.core.MetricsManager;
import com.uc.base.metrics.core.MetricsType;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.base.network.EngineCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP client: each request runs with HttpURLConnection on a background thread, and its events
 * reach the listener on the looper given (else the creating thread's, else the main one). A
 * response of any status is delivered as status line, headers, the whole body once, then finish;
 * a failure to connect or read as one error. With a tag set, the bytes sent and received are
 * counted under it in MetricsManager.
 */
public final class NetClient implements com.uc.net.http.api.HttpClient {
    /**
     * Negative codes for Sink.error and failure, apart from any HTTP status: timeout for
     * SocketTimeoutException, bad URL for a malformed or non-http address or an
     * IllegalArgumentException, IO for other IOExceptions.
     */
    public static final int ERROR_IO = -1;
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_BAD_URL = -3;

    /**
     * One pool for all clients: it starts a thread per concurrent request and reuses idle ones;
     * daemon threads don't keep the JVM from exiting.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NetClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The events of a request, whatever the listener calls them. */
    private abstract static class Sink {
        /**
         * Only the NetListener and HttpEventListener adapters report a start.
         */
        void start() {
        }

        abstract void status(String protocol, int code, String message);

        abstract void headers(ResponseHeaders headers);

        abstract void body(byte[] data, int length);

        abstract void finish();

        abstract void error(int code, String message);

        abstract boolean cancelled();

        /**
         * No-op by default, so NetListener, HttpEventListener and setListener clients hear nothing
         * for a cancelled request.
         */
        void cancel() {
        }

        /**
         * Runs inside one posted runnable; data is never null, so body runs once even for an empty
         * body. setListener replaces this.
         */
        void response(HttpRequest request, String protocol, int code, String message, ResponseHeaders headers, byte[] data) {
            status(protocol, code, message);
            headers(headers);
            body(data, data.length);
            finish();
        }

        void failure(HttpRequest request, int code, String message) {
            error(code, message);
        }
    }

    /**
     * Not final because setListener replaces it; posted runnables read it when they run, so a
     * listener set after execute still gets that request's events.
     */
    private Sink sink;
    private final Handler handler;
    /**
     * Names are matched case-sensitively, so "accept" and "Accept" stay two entries.
     */
    private final LinkedHashMap<String, String> clientHeaders = new LinkedHashMap<String, String>();
    /**
     * Milliseconds for setConnectTimeout and setReadTimeout; 30000 is 30 s each.
     */
    private int connectionTimeout = 30000;
    private int socketTimeout = 30000;
    private String tag;

    private NetClient(Sink sink, Looper looper) {
        this.sink = sink;
        // The Handler is bound here: a client created on a thread without a looper delivers on the
        // main thread, whatever thread calls execute.
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        this.handler = new Handler(looper);
    }

    /** A client whose listener is given later, through setListener. */
    public NetClient() {
        // The cast picks the private constructor; a bare null would match the NetCallback and
        // EngineCallback ones too.
        this((Sink) null, null);
    }

    public NetClient(final NetListener listener) {
        this(new Sink() {
            void start() {
                listener.onStart();
            }

            void status(String protocol, int code, String message) {
                listener.onStatusMessage(protocol, code, message);
            }

            void headers(ResponseHeaders headers) {
                listener.onHeadersReceived(headers);
            }

            void body(byte[] data, int length) {
                listener.onBodyReceived(data, length);
            }

            void finish() {
                listener.onFinish();
            }

            void error(int code, String message) {
                listener.onError(code, message);
            }

            boolean cancelled() {
                return listener.isCancelled();
            }
        }, null);
    }

    /**
     * Delivers on the given looper, or the fallback; a cancelled request reports onComplete.
     */
    public NetClient(final NetCallback callback, Looper looper) {
        this(new Sink() {
            void status(String protocol, int code, String message) {
                callback.onResponseLine(protocol, code, message);
            }

            void headers(ResponseHeaders headers) {
                callback.onHeaders(headers);
            }

            void body(byte[] data, int length) {
                callback.onData(data, length);
            }

            void finish() {
                // The whole body, given to onData, ends the request: no event of its own.
            }

            void error(int code, String message) {
                callback.onError(code, message);
            }

            boolean cancelled() {
                return callback.isCancelled();
            }

            void cancel() {
                callback.onComplete();
            }
        }, looper);
    }

    public NetClient(final HttpListener listener) {
        this(new Sink() {
            void status(String protocol, int code, String message) {
                listener.onStatusLine(protocol, code, message);
            }

            void headers(ResponseHeaders headers) {
                listener.onResponse(headers);
            }

            void body(byte[] data, int length) {
                listener.onBodyReceived(data, length);
            }

            void finish() {
                listener.onRequestFinish();
            }

            void error(int code, String message) {
                listener.onError(code, message);
            }

            boolean cancelled() {
                return listener.isCanceled();
            }

            void cancel() {
                listener.onRequestCancel();
            }
        }, null);
    }

    public NetClient(final HttpEventListener listener) {
        this(new Sink() {
            void start() {
                listener.onStart();
            }

            void status(String protocol, int code, String message) {
                listener.onResponse(protocol, code, message);
            }

            void headers(ResponseHeaders headers) {
                listener.onHeadersReceived(headers);
            }

            void body(byte[] data, int length) {
                listener.onDataReceived(data, length);
            }

            void finish() {
                listener.onFinish();
            }

            void error(int code, String message) {
                listener.onError(code, message);
            }

            boolean cancelled() {
                return listener.isCanceled();
            }
        }, null);
    }

    /**
     * onRelease follows each ending: after onComplete, after onError, or alone when cancelled.
     */
    public NetClient(final EngineCallback callback, Looper looper) {
        this(new Sink() {
            void status(String protocol, int code, String message) {
                callback.onStatus(protocol, code, message);
            }

            void headers(ResponseHeaders headers) {
                callback.onHeaders(headers);
            }

            void body(byte[] data, int length) {
                callback.onBody(data, length);
            }

            void finish() {
                callback.onComplete();
                callback.onRelease();
            }

            void error(int code, String message) {
                callback.onError(code, message);
                callback.onRelease();
            }

            boolean cancelled() {
                return callback.isCancelled();
            }

            void cancel() {
                callback.onRelease();
            }
        }, looper);
    }

    /**
     * The listener hears of each request once: onSuccess with the whole body for a 2xx status,
     * else onFailure with the status or the error; the request itself is the task.
     */
    public final void setListener(final com.uc.core.HttpListener listener) {
        // Replaces the constructor's sink, so the earlier listener stops hearing events. Only
        // response and failure report, and cancelled is always false. A 404 gives onFailure(404,
        // the reason phrase, request); a timeout gives onFailure(-2, its message, request).
        sink = new Sink() {
            void response(HttpRequest request, String protocol, int code, String message, ResponseHeaders headers, byte[] data) {
                // 2xx only: 204 gives onSuccess with an empty array; 304 goes to onFailure.
                if (code >= 200 && code < 300) {
                    listener.onSuccess(request, data);
                } else {
                    listener.onFailure(code, message, request);
                }
            }

            void failure(HttpRequest request, int code, String message) {
                listener.onFailure(code, message, request);
            }

            void status(String protocol, int code, String message) {
            }

            void headers(ResponseHeaders headers) {
            }

            void body(byte[] data, int length) {
            }

            void finish() {
            }

            void error(int code, String message) {
            }

            boolean cancelled() {
                return false;
            }
        };
    }

    @Override
    public final void setTag(String tag) {
        // count reads it on the worker thread, so it also applies to requests already running.
        this.tag = tag;
    }

    @Override
    public final void setConnectionTimeout(int timeout) {
        // Zero means no timeout to HttpURLConnection.
        connectionTimeout = timeout;
    }

    @Override
    public final void setSocketTimeout(int timeout) {
        socketTimeout = timeout;
    }

    /** A header line "Name: value" sent with every request of this client. */
    public final void addHeader(String line) {
        // Splits at the first colon: "Host: a:8080" gives Host and a:8080. A null line, or one
        // with no colon or starting with one, is dropped; a repeated name keeps the last value.
        int colon = line == null ? -1 : line.indexOf(':');
        if (colon > 0) {
            clientHeaders.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
    }

    @Override
    public final HttpRequest createRequest(String url) {
        return new HttpRequest(url);
    }

    public final HttpRequest newRequest(String url) {
        return createRequest(url);
    }

    /** Requests not made by a NetClient are ignored. */
    @Override
    public final void execute(com.uc.net.http.api.HttpRequest request) {
        // perform reads url, method, headers and body, fields only this package's HttpRequest has.
        if (!(request instanceof HttpRequest)) {
            return;
        }
        final HttpRequest httpRequest = (HttpRequest) request;
        final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>(clientHeaders);
        headers.putAll(httpRequest.headers);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(httpRequest, headers);
            }
        });
    }

    /**
     * Alias of execute, like sendRequest.
     */
    public final void send(HttpRequest request) {
        execute(request);
    }

    public final void sendRequest(HttpRequest request) {
        execute(request);
    }

    private void post(Runnable event) {
        // Listener calls run in posting order on the handler's looper.
        handler.post(event);
    }

    private void perform(HttpRequest request, Map<String, String> headers) {
        // Posted first, so start precedes every other event, even for a cancelled request.
        post(new Runnable() {
            public void run() {
                sink.start();
            }
        });
        // Called on the worker thread, not the looper; a request cancelled here opens no
        // connection.
        if (sink.cancelled()) {
            post(new Runnable() {
                public void run() {
                    sink.cancel();
                }
            });
            return;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.url);
            // URL accepts schemes like file or ftp, whose connections are no HttpURLConnection;
            // they become ERROR_BAD_URL before the cast. https passes.
            if (!url.getProtocol().startsWith("http")) {
                throw new MalformedURLException("not http: " + request.url);
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(socketTimeout);
            // An unknown method throws ProtocolException, an IOException, reported as ERROR_IO.
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getPostData();
            // A null body sends none; an empty array sends Content-Length 0 and counts 0 bytes.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                // Only body bytes count, not the request line or headers.
                count(MetricsType.METRICS_TYPE_SENT_BYTES_COUNT, body.length);
            }
            final int code = connection.getResponseCode();
            final String message = connection.getResponseMessage();
            // Field 0 is the status line: "HTTP/2 200" gives HTTP/2; anything without an HTTP/
            // prefix and a space falls back to HTTP/1.1.
            String statusLine = connection.getHeaderField(0);
            final String protocol = statusLine != null && statusLine.startsWith("HTTP/") && statusLine.indexOf(' ') > 0
                    ? statusLine.substring(0, statusLine.indexOf(' ')) : "HTTP/1.1";
            final ResponseHeaders responseHeaders = new ResponseHeaders(connection.getHeaderFields());
            // getInputStream throws for 4xx and 5xx, so their body comes from the error stream; a
            // null one leaves data empty, and the status still goes through response.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                // With this buffer read returns -1 only at end of stream, at least 1 otherwise.
                while ((n = in.read(buffer)) > 0) {
                    content.write(buffer, 0, n);
                }
                in.close();
            }
            final byte[] data = content.toByteArray();
            // Counted before the second cancel check, so a cancelled download still adds its
            // bytes.
            count(MetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT, data.length);
            // A cancel during the transfer still costs the full download but suppresses every
            // response event.
            if (sink.cancelled()) {
                post(new Runnable() {
                    public void run() {
                        sink.cancel();
                    }
                });
                return;
            }
            post(new Runnable() {
                public void run() {
                    sink.response(request, protocol, code, message, responseHeaders, data);
                }
            });
        } catch (MalformedURLException e) {
            // These two are IOExceptions, so they must be caught before IOException;
            // String.valueOf turns a null message into "null".
            postError(request, ERROR_BAD_URL, String.valueOf(e.getMessage()));
        } catch (SocketTimeoutException e) {
            postError(request, ERROR_TIMEOUT, String.valueOf(e.getMessage()));
        } catch (IOException e) {
            postError(request, ERROR_IO, String.valueOf(e.getMessage()));
        } catch (IllegalArgumentException e) {
            // For example a negative timeout given to setConnectTimeout or setReadTimeout.
            postError(request, ERROR_BAD_URL, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                // Runs on every path, cancel and error included.
                connection.disconnect();
            }
        }
    }

    private void postError(final HttpRequest request, final int code, final String message) {
        post(new Runnable() {
            public void run() {
                // The request is passed so setListener's onFailure can name it.
                sink.failure(request, code, message);
            }
        });
    }

    private void count(int type, long bytes) {
        // Adds to the stored total: two 1000-byte bodies under one tag add 2000.
        if (tag != null) {
            MetricsManager.record(tag, type, bytes);
        }
    }
}
