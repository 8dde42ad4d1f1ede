package com.uc.infoflow.yunos.base.download.net;

import java.net.HttpURLConnection;
import java.net.URL;

/** Whether a host answers at all, to tell a dead network from a failing download. */
public final class NetworkChecker {
    public static boolean isReachable(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("HEAD");
            try {
                return connection.getResponseCode() > 0;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
