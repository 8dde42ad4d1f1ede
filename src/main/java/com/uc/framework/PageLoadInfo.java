/*
 * Plain holder of one page load's data: public mutable fields and no logic, filled in and read by
 * other code.
 */
package com.uc.framework;

/**
 * 用来记录一次页面载入的各种数据信息
 */
public final class PageLoadInfo {

    public String url = null;
    public boolean useCache = false;
    public boolean isLoaded = false;
    public boolean isError = false;
    public boolean shouldShowProgress = true;

    public boolean isReload = false;

    public boolean isHistory = false;

    public boolean isNoImage = false;
    public boolean isSecure = false;

    public int errorCode = 0;
    public String referrer = null;
    public String mimeType = null;
    public String encoding = null;
    public String userAgent = null;

    /**
     * mainFrame and timestamp have no initializer, so they start as false and 0; loadId starts at
     * -1, while progress and errorCode start at 0.
     */
    public boolean mainFrame;
    public boolean isForceLoad = false;
    public boolean isPrivate = false;

    public int progress = 0;
    public int loadId = -1;
    public Object obj = null;
    public long timestamp;
    public String title;
    public boolean isEnabled = true;
}
