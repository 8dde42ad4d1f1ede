/*
 * Adapts the base NetClient to the wemedia HttpClient interface. The setters only record the url,
 * method, content type, accept encoding and body, and send builds and executes one request from
 * them, so the setters must run before send. NetClient callbacks are forwarded to the HttpCallback
 * given at construction.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import android.os.Looper;

import com.uc.base.net.NetCallback;
import com.uc.base.net.NetClient;
import com.uc.base.net.HttpRequest;
import com.uc.base.net.model.HeaderEntry;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.infoflow.yunos.business.wemedia.request.HttpCallback;
import com.uc.infoflow.yunos.business.wemedia.request.HttpClient;

import java.util.HashMap;
import java.util.Map;

public final class WeMediaRequest implements NetCallback, HttpClient {
    private String method;
    private String url;
    private byte[] body;
    private String contentType;
    private String contentEncoding;
    private HttpCallback callback;
    private NetClient httpClient;

    public WeMediaRequest(HttpCallback callback) {
        this.callback = callback;

        // Looper.myLooper is null on a thread without a looper, so the client then binds to the
        // main looper.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        httpClient = new NetClient(this, looper);
    }

    @Override
    public final void send() {
        // Any field still unset at this point is passed on as null.
        HttpRequest request = httpClient.createRequest(url);
        request.setMethod(method);
        request.setContentType(contentType);
        request.setAcceptEncoding(contentEncoding);
        // A null or empty body sends no body and no Content-Encoding header.
        if (body != null && body.length > 0) {
            request.addHeader("Content-Encoding", "gzip,m9");
            request.setBody(body);
        }
        httpClient.execute(request);
    }

    @Override
    public final void setConnectionTimeout(int timeout) {
        httpClient.setConnectionTimeout(timeout);
    }

    @Override
    public final void setSocketTimeout(int timeout) {
        httpClient.setSocketTimeout(timeout);
    }

    @Override
    public final void addHeader(String header) {
        // Headers go straight to the client, unlike the other setters, which wait for send.
        httpClient.addHeader(header);
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final void setMethod(String method) {
        this.method = method;
    }

    @Override
    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public final void setCharset(String charset) {
        // The value is sent as Accept-Encoding, not as a charset.
        this.contentEncoding = charset;
    }

    @Override
    public final void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public final void onResponseLine(String protocol, int code, String phrase) {
    }

    @Override
    public final void onError(int errorCode, String error) {
        callback.onHttpError(errorCode, error);
    }

    @Override
    public final void onHeaders(ResponseHeaders headers) {
        // Later headers with the same name replace earlier ones in this map.
        Map headerMap = new HashMap();
        if (headers != null) {
            for (HeaderEntry header : headers.getHeaderList()) {
                headerMap.put(header.name, header.value);
            }
        }
    }

    @Override
    public final void onData(byte[] data, int size) {
        // Each chunk is passed through as received, with its byte count.
        callback.onRawData(data, size);
    }

    @Override
    public final void onComplete() {
        callback.onCancel();
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation is never reported.
        return false;
    }

    @Override
    public final void onCancel() {
    }
}
