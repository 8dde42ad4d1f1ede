package com.uc.webview.export;

/**
 * Stand-in for the browser core's web storage: hands on to android.webkit.WebStorage.
 */
public class WebStorage {
    private static WebStorage sInstance;

    private WebStorage() {
    }

    public static synchronized WebStorage getInstance() {
        if (sInstance == null) {
            sInstance = new WebStorage();
        }
        return sInstance;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
