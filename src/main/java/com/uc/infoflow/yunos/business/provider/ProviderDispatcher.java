/*
 * Routes a feedback report to the URL provider registered for its type, then queues it on a new
 * ReportHandler as message 2. Types 0, 1 and 2 map to the click, download and impression URL
 * lists. Types 4 and 5 map to the click and impression event templates. Type 3 and any other value
 * have no provider, and the report is dropped.
 */
package com.uc.infoflow.yunos.business.provider;

import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.feedback.report.FeedbackRecord;
import com.uc.infoflow.yunos.business.feedback.report.ReportDispatcher;
import com.uc.infoflow.yunos.business.feedback.report.ReportHandler;
import com.uc.infoflow.yunos.business.feedback.report.ReportToken;
import com.uc.infoflow.yunos.business.feedback.report.UrlProvider;

public final class ProviderDispatcher implements ReportDispatcher {
    private SparseArray providers = new SparseArray();

    public ProviderDispatcher() {
        this.providers.put(0, new ClickUrlProvider());
        this.providers.put(1, new DownloadUrlProvider());
        this.providers.put(2, new ImpressionUrlProvider());
        this.providers.put(4, new ClickEventProvider());
        this.providers.put(5, new ImpressionEventProvider());
    }

    @Override
    public final void deliver(AdInfo data, int type, ReportToken token) {
        // An unregistered type returns null from the SparseArray, so nothing is sent.
        UrlProvider provider = (UrlProvider) this.providers.get(type);
        if (provider != null) {
            ReportHandler handler = new ReportHandler();
            // A creative with an empty adUrl is not reported; AdLoader and AdLoadCallback write
            // the slot id into that field.
            if (!(provider == null || data == null || TextUtils.isEmpty(data.adUrl))) {
                FeedbackRecord record = new FeedbackRecord(handler);
                record.adData = data;
                record.token = null;
                record.urlProvider = provider;
                // The record travels as the message object, so the handler receives the creative
                // and its provider together.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = record;
                handler.sendMessage(msg);
            }
        }
    }
}
