package com.uc.infoflow.yunos.base.download.net;

import java.io.InputStream;
import java.net.HttpURLConnection;

/** An open response of a download: its connection and body, read on by the thread given it. */
public final class ConnectionInfo {
    public final HttpURLConnection connection;
    public final InputStream body;

    public ConnectionInfo(HttpURLConnection connection, InputStream body) {
        this.connection = connection;
        this.body = body;
    }

    public final void close() {
        try {
            this.body.close();
        } catch (Exception e) {
            // the connection goes anyway
        }
        this.connection.disconnect();
    }
}
