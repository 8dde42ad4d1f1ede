/*
 * Fetches a device token in run(), on a separate thread when started with Thread.start(). It posts
 * the app key and the DeviceInfo's uuid and package name over HTTPS as a URL-encoded form, then
 * reads the whole response body. A non-empty body is stored in the devicetoken.cache file that
 * CacheFile reads, and the body is passed to the callback. When the status is not 200 or an
 * exception is thrown, the callback gets null instead. Exceptions thrown by the callback are
 * swallowed, and the connection is disconnected once it has been opened.
 */
package com.daldelix.devicetoken;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;

public final class TokenFetcher extends Thread {
    final DeviceInfo clientInfo;
    final String appKey;
    final TokenCallback callback;

    /**
     * Requests a device token from the server, caches it and reports it to the callback.
     */
    public TokenFetcher(final DeviceInfo deviceClient, final String appKey,
                           final TokenCallback callback) {
        this.clientInfo = deviceClient;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpsURLConnection connection = null;
        try {
            URL httpsUrl = new URL("https://" + Constants.host + ":" + 443 + "/genDeviceToken");
            connection = (HttpsURLConnection) httpsUrl.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Must be set before getOutputStream opens the connection, because the TLS handshake
            // checks the host at that point.
            connection.setHostnameVerifier(new TokenHostnameVerifier(this));

            StringBuilder builderOfDataToServer = new StringBuilder();
            builderOfDataToServer.append("appKey").append('=')
                    .append(URLEncoder.encode(appKey, "UTF-8"));
            builderOfDataToServer.append("&");
            // URLEncoder.encode throws NullPointerException on a null value, so a null uuid or
            // packageName ends in the outer catch and the callback gets null.
            builderOfDataToServer.append("uuid").append('=')
                    .append(URLEncoder.encode(clientInfo.uuid, "UTF-8"));
            builderOfDataToServer.append("&");
            builderOfDataToServer.append("packageName").append('=')
                    .append(URLEncoder.encode(clientInfo.packageName, "UTF-8"));

            // Example: appKey "a b", uuid "u1" and packageName "p.q" give
            // appKey=a+b&uuid=u1&packageName=p.q.
            String dataOut = builderOfDataToServer.toString();
            final DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough here because the
            // encoded form is ASCII.
            outputStream.writeBytes(dataOut);
            outputStream.flush();
            outputStream.close();
            // Blocks until the server answers or the 30-second read timeout fires; a timeout
            // throws and is reported as null.
            int result = connection.getResponseCode();
            if (result == HttpsURLConnection.HTTP_OK) {
                try {
                    InputStream is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    StringBuffer sb = new StringBuffer();
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without their line breaks, so a multi-line body arrives
                        // as one string.
                        sb.append(line);
                    }
                    reader.close();
                    // An empty body is not cached, but it is still passed on below as an empty
                    // string rather than null.
                    if (!sb.toString().isEmpty()) {
                        String token = sb.toString();
                        CacheFile cache;
                        OutputStreamWriter writer = null;
                        try {
                            cache = new CacheFile("devicetoken.cache");
                            // FileOutputStream replaces any earlier cached token; if writing
                            // fails, the error is ignored and the token is still delivered.
                            writer = new OutputStreamWriter(new FileOutputStream(cache.file));
                            writer.write(token);
                            writer.flush();
                        } catch (IOException e) {
                        } catch (Exception e) {
                        } finally {
                            if (writer != null) {
                                try {
                                    writer.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                    // a failing callback is not reported again
                    try {
                        callback.onTokenReceived(sb.toString());
                    } catch (Exception ex) {
                    }
                    // Returning here skips the outer handlers, while the finally block still
                    // disconnects.
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    try {
                        callback.onTokenReceived(null);
                    } catch (Exception ex) {
                    }
                    return;
                }
            } else {
                try {
                    // Any status other than 200 is treated as a failure.
                    callback.onTokenReceived(null);
                    return;
                } catch (Exception e) {
                }
            }
        } catch (ClientProtocolException e) {
            try {
                callback.onTokenReceived(null);
            } catch (Exception ex) {
            }
        } catch (Exception e) {
            try {
                callback.onTokenReceived(null);
            } catch (Exception ex) {
            }
        } finally {
            // Runs on every exit path, including the early returns above.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
