package com.uc.config;

/**
 * Build-time switches of the app.
 */
public final class AppConfig {
    /**
     * 1: the disclaimer is shown at first start until the user accepts it (DisclaimerWindow).
     */
    public static int disclaimerMode = 1;
}
