package com.uc.sdk.base.core.net.http;

/**
 * The request layer's client factory and server settings. The feed server address is the
 * system property feed.server (default http://feed.example/); feed.server.backup may list
 * backup addresses separated by '|'.
 */
public final class HttpService {
    public static final String SERVER_PROPERTY = "feed.server";
    public static final String BACKUP_PROPERTY = "feed.server.backup";
    public static final String DEFAULT_SERVER = "http://feed.example/";

    public HttpClientFactory clientFactory;
    private final Config config = new Config();

    public final Config getConfig() {
        return config;
    }

    public static final class Config {
        private volatile int errorCount;
        private volatile long lastErrorTime;

        public final String getDefaultUrl() {
            String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
            return url.endsWith("/") ? url : url + "/";
        }

        public final String getBackupUrls() {
            return System.getProperty(BACKUP_PROPERTY, "");
        }

        public final String getAppName() {
            return "yunos-iflow";
        }

        public final void onRequestError() {
            errorCount++;
            lastErrorTime = System.currentTimeMillis();
        }
    }
}
