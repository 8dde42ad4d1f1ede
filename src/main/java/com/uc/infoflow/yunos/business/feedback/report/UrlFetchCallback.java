/*
 * HTTP response callback tying one report URL to its record and handler. The status code arrives
 * through onError: HTTP 200 posts a remove message for the record, while codes below 200 or from
 * 400 up are passed back to the handler as a retry of this URL.
 */
package com.uc.infoflow.yunos.business.feedback.report;

import android.os.Message;

import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.imagecache.http.ResponseCallback;

import java.net.HttpURLConnection;

final class UrlFetchCallback implements ResponseCallback {

    final ReportHandler handler;
    final FeedbackRecord record;
    final String reportUrl;

    UrlFetchCallback(ReportHandler handler, FeedbackRecord record, String reportUrl) {
        this.handler = handler;
        this.record = record;
        this.reportUrl = reportUrl;
    }

    @Override
    public final void onResult(AdErrorCode errCode) {
        
    }

    @Override
    public final void onError(int errCode) {
        if (errCode == HttpURLConnection.HTTP_OK){
            Message message = Message.obtain();
            message.what = ReportHandler.MSG_REMOVE;
            message.obj = this.record;
            this.handler.sendMessage(message);
        } else if (errCode < 200 || errCode >= 400) {
            AdErrorCode errorCode = AdErrorCode.CONNECTION_ERROR_RESPONSE_CODE_NOT_OK;
            this.handler.onCaughtError(this.reportUrl, this.record);            
        }
    }

    @Override
    public final void onData(byte[] data, int len) {
        
    }
}
