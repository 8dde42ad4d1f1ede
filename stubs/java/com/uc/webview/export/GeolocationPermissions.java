package com.uc.webview.export;

/**
 * Stand-in for the browser core's location permissions: hands on to
 * android.webkit.GeolocationPermissions.
 */
public class GeolocationPermissions {
    private static GeolocationPermissions sInstance;

    private GeolocationPermissions() {
    }

    public static synchronized GeolocationPermissions getInstance() {
        if (sInstance == null) {
            sInstance = new GeolocationPermissions();
        }
        return sInstance;
    }

    public void clearAll() {
        try {
            android.webkit.GeolocationPermissions.getInstance().clearAll();
        } catch (UnsupportedOperationException e) {
            // A host without a system web view provider (Robolectric) keeps no permissions to clear.
        }
    }

    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
