package com.uc.webview.export;

/**
 * Stand-in for the browser core's build facts. The core is the system one, so its version is the
 * system's.
 */
public class Build {
    public static final String CORE_VERSION = android.os.Build.VERSION.RELEASE;
}
