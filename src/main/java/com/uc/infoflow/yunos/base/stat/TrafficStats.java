/*
 * Sends technical stats events. reportYfEvent sends one event per non-empty url. reportTraffic
 * adds the sent and received bytes recorded for "Infoflow" to the api traffic in kilobytes and
 * resets those metrics. It then reports all counters, rounded to two decimals, and zeroes them,
 * but only when some traffic is above zero.
 */
package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.metrics.core.MetricsManager;
import com.uc.base.metrics.core.MetricsType;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;

import java.math.BigDecimal;

public final class TrafficStats {
    public TrafficCounter counter = new TrafficCounter();
    private MetricsManager metricsRecorder = null;

    public static void reportYfEvent(String url, String action) {
        if (!StringUtils.isEmpty(url)) {
            StatClient.report("infoflow", new EventBuilder().put("ev_ct", "yf_tech").put("ev_ac", action).put("url", url).build());
        }
    }

    public final void reportTraffic() {
        if (this.metricsRecorder == null) {
            this.metricsRecorder = new MetricsManager(null);
        }
        String receivedText = MetricsManager.getMetric("Infoflow", MetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT);
        String sentText = MetricsManager.getMetric("Infoflow", MetricsType.METRICS_TYPE_SENT_BYTES_COUNT);
        // Missing or unparsable metric text counts as 0 bytes.
        long receivedBytes = StringUtils.parseLong(receivedText, 0L);
        long sentBytes = StringUtils.parseLong(sentText, 0L);
        if (receivedBytes > 0 || sentBytes > 0) {
            // For example, 1536 sent and 512 received bytes add 2048 / 1024 = 2.0 KB.
            this.counter.apiTraffic = (((float) (sentBytes + receivedBytes)) / 1024.0f) + this.counter.apiTraffic;
            // Resetting keeps the same bytes from being added again on the next call.
            MetricsManager.sInstance.reset("Infoflow");
        }
        // Request counts are reported only together with traffic; counts with zero traffic stay
        // for a later report.
        if (this.counter.apiTraffic > 0.0f || this.counter.thumbnailTraffic > 0.0f || this.counter.picTraffic > 0.0f) {
            EventBuilder bi = new EventBuilder().put("ev_ct", "yf_tech").put("ev_ac", "traffic");
            bi.put("api_traffic", String.valueOf(roundTo2(this.counter.apiTraffic)));
            bi.put("api_count", String.valueOf(this.counter.apiCount));
            bi.put("thumbnail_traffic", String.valueOf(roundTo2(this.counter.thumbnailTraffic)));
            bi.put("thumbnail_count", String.valueOf(this.counter.thumbnailCount));
            bi.put("pic_traffic", String.valueOf(roundTo2(this.counter.picTraffic)));
            bi.put("pic_count", String.valueOf(this.counter.picCount));
            bi.put("apn", DeviceUtil.getApnName());
            StatClient.report("infoflowdev", bi);
            this.counter.apiCount = 0;
            this.counter.thumbnailCount = 0;
            this.counter.picCount = 0;
            this.counter.apiTraffic = 0.0f;
            this.counter.thumbnailTraffic = 0.0f;
            this.counter.picTraffic = 0.0f;
        }
    }

    private static float roundTo2(float f) {
        try {
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 2.347 becomes 2.35.
            f = new BigDecimal((double) f).setScale(2, 4).floatValue();
            return f;
        } catch (Exception e) {
            // On failure the unrounded value is returned.
            AssertHelper.handleSilentException();
            return f;
        }
    }
}
