/*
 * Holds the shared AdPrefs instance, created when this class loads.
 */
package com.uc.infoflow.yunos.business.util;

public final class AdGlobals {

    public static AdPrefs instance = new AdPrefs();
}
