package com.uc.base;

/**
 * The network state sent with NETWORK_CHANGED and AD_REPORT.
 */
public class NetworkInfo {
    public boolean isConnected;
    public boolean isWifi;
}
