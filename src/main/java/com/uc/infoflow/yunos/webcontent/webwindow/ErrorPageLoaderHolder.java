/*
 * Holds the one ErrorPageLoader, created eagerly when this class first loads.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public final class ErrorPageLoaderHolder {
    private static final ErrorPageLoader INSTANCE = new ErrorPageLoader((byte) 0);

    public static ErrorPageLoader getInstance() {
        return INSTANCE;
    }
}
