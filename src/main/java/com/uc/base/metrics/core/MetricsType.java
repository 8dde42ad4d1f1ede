/*
 * Integer counter kinds NetClient passes to MetricsManager.record, one per traffic direction.
 */
package com.uc.base.metrics.core;

/**
 * Counters MetricsManager keeps per category.
 */
public final class MetricsType {
    public static final int METRICS_TYPE_SENT_BYTES_COUNT = 1;
    public static final int METRICS_TYPE_RECEIVED_BYTES_COUNT = 2;

    private MetricsType() {
    }
}
