/*
 * Sends GET and POST requests through NetClient with a 3000 ms connection timeout and a new
 * connection for each call. Responses go to a GetResponseHandler or PostResponseHandler that wraps
 * the caller's callback. Results therefore arrive later through ResponseCallback, not as return
 * values.
 */
package com.uc.infoflow.yunos.business.imagecache.http;

import com.uc.base.net.NetClient;
import com.uc.base.net.HttpRequest;
import com.uc.base.util.text.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Sends requests through the base http connection with a 3 second connection timeout.
 */
public final class DefaultHttpSender extends HttpSender {
    @Override
    public final void post(String url, Map headers, byte[] content, ResponseCallback callback) {
        // A new client and handler for each request means that calls share no state.
        NetClient httpConnection = new NetClient(new PostResponseHandler(DefaultHttpSender.this, callback));
        httpConnection.setConnectionTimeout(3000);
        HttpRequest request = httpConnection.createRequest(url);

        // Only headers whose key and value are both non-empty are added; others are dropped
        // without notice. A null or empty map adds none. Keys and values are cast to String, so a
        // map holding other types fails here.
        if (null != headers && !headers.isEmpty()) {
            Set set = headers.entrySet();
            if (null != set) {
                Iterator iter = set.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();

                    if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                        request.addHeader(key, value);
                    }
                }
            }
        }

        // The body is set as given, before the method is set and the request is sent.
        request.setBody(content);
        request.setMethod("POST");
        httpConnection.sendRequest(request);
    }

    @Override
    public final void get(String url, ResponseCallback callback) {
        NetClient httpConnection = new NetClient(new GetResponseHandler(DefaultHttpSender.this, callback));
        httpConnection.setConnectionTimeout(3000);
        HttpRequest request = httpConnection.createRequest(url);
        request.setMethod("GET");
        httpConnection.sendRequest(request);
    }
}
