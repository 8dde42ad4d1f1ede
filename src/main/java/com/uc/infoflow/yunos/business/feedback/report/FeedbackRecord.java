/*
 * Per-report state carried through ReportHandler messages: the ad, its URL provider, an optional
 * token, and a per-record retry budget that starts at 2.
 */
package com.uc.infoflow.yunos.business.feedback.report;

import com.uc.infoflow.yunos.business.ad.content.AdInfo;

public final class FeedbackRecord {

    final ReportHandler owner;

    //the retry Count
    int retryCount;
    public AdInfo adData;
    public UrlProvider urlProvider;
    public ReportToken token;

    public FeedbackRecord(ReportHandler owner) {
        this.owner = owner;
        this.retryCount = 2;
    }

}
