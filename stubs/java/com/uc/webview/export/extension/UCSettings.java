package com.uc.webview.export.extension;

/**
 * Stand-in for the browser core's global settings. The system core reads none of them, so they
 * change nothing; only the custom error page switch is kept, as callers read it back.
 */
public class UCSettings {
    private static boolean sEnableCustomErrorPage;

    private UCSettings() {
    }

    public static void setGlobalStringValue(String key, String value) {
    }

    public static void setGlobalIntValue(String key, int value) {
    }

    public static void setNightMode(boolean night) {
    }

    public static void setEnableUCVideoViewFullscreen(boolean enable) {
    }

    public static void setEnableUCParam(boolean enable) {
    }

    public static void setEnableAdblock(boolean enable) {
    }

    public static void setEnableDispatcher(boolean enable) {
    }

    public static void setGlobalEnableUCProxy(boolean enable) {
    }

    public static void setEnableMultiThreadParser(boolean enable) {
    }

    public static void setEnableCustomErrorPage(boolean enable) {
        sEnableCustomErrorPage = enable;
    }

    public static boolean isEnableCustomErrorPage() {
        return sEnableCustomErrorPage;
    }

    public static void updateBussinessInfo(int type, int action, String key, String[] values) {
    }
}
