package com.uc.base.system.config;

public final class SystemConfig {
    /** A fixed screen orientation; 0 or less follows the configuration. */
    public static int screenOrientation;
    public static boolean updateCheckEnabled = true;
}
