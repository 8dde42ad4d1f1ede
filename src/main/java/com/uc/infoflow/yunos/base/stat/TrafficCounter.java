/*
 * Running request counts and traffic totals that TrafficStats reports and then zeroes; apiTraffic
 * is kept in kilobytes.
 */
package com.uc.infoflow.yunos.base.stat;

public final class TrafficCounter {
    public int apiCount = 0;
    public float apiTraffic = 0.0f;
    public int picCount = 0;
    public float picTraffic = 0.0f;
    public int thumbnailCount = 0;
    public float thumbnailTraffic = 0.0f;
}
