package com.uc.base.system.core;

public final class WebCoreStatus {
    /** Set once the web core has been loaded. */
    public static boolean coreLoaded;
}
