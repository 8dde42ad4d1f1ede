/*
 * Message-driven report sender. A report-action message issues an HTTP GET either for the URL in
 * its bundle or for each URL the record's provider returns, and each response's callback posts a
 * remove message on success or a retry message on failure. A retry re-sends the action for that
 * URL 5 seconds later while the record's counter is positive; the counter is shared by all of a
 * record's URLs, so with the initial 2 at most two retries happen in total. Removal, exhausted
 * retries and missing URLs all clear the token.
 */
package com.uc.infoflow.yunos.business.feedback.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.imagecache.http.HttpClient;
import com.uc.infoflow.yunos.business.imagecache.http.ResponseCallback;

import java.util.List;

public class ReportHandler extends Handler {
	private static final String TAG = ReportHandler.class.getSimpleName();

	private static final String BUNDLE_URL = "BUNDLE_URL";

	static final int MSG_REMOVE = 0;
	private static final int MSG_RETRY_REPORT = 1;
	private static final int MSG_REPORT_AD_ACTION = 2;

	private static final int RETRY_DELAY_TIMEMS = 5000;  

	public ReportHandler() {
		// Uses the constructing thread's looper, so every message is handled on that thread.
		super(Looper.myLooper());
	}

	// Queues a retry of the report for the given URL.
	void onCaughtError(String reportUrl, FeedbackRecord recoder) {
		Message message = Message.obtain();
		message.what = MSG_RETRY_REPORT;
		message.obj = recoder;
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_URL, reportUrl);
		message.setData(bundle);
		sendMessage(message);
	}

	@Override
	public void handleMessage(Message msg) {
		FeedbackRecord recoder = (FeedbackRecord) msg.obj;
		String reportUrl = null;
		// The bundle URL is set by onCaughtError and carried into the delayed re-send; without it
		// the action message reports every provider URL.
		if (msg.peekData() != null && msg.peekData().containsKey(BUNDLE_URL)) {
			reportUrl = msg.peekData().getString(BUNDLE_URL);
		}

		if (recoder == null) {
			return;
		}

		switch (msg.what) {
		case MSG_REMOVE:
			if (recoder.token != null) {
				recoder.token = null;
			}
			break;
		case MSG_RETRY_REPORT:
			if (recoder.retryCount > 0) {
				Message message = Message.obtain();
				message.what = MSG_REPORT_AD_ACTION;
				message.obj = msg.obj;
				// Forwards the same bundle so the re-sent action targets only the failed URL, not
				// every provider URL.
				message.setData(msg.peekData());              
				sendMessageDelayed(message, RETRY_DELAY_TIMEMS);
				recoder.retryCount--;
			} else {
				if (recoder.token != null) {
					AdErrorCode errorCode = AdErrorCode
							.FEED_BACK_RETRY_TIME_OVER_COUNT;
					recoder.token = null;
				}
			}
			break;
		case MSG_REPORT_AD_ACTION:
			// With no URL provider nothing is sent, even when a retry URL is present.
			if (recoder.urlProvider == null) {
				return;
			}
			if (!TextUtils.isEmpty(reportUrl)) {
				requestReport(recoder, reportUrl);
			} else {
				List<String> urlList = recoder.urlProvider
						.getUrls(recoder.adData);
				if (urlList != null && urlList.size() > 0) {
					for (int i = 0; i < urlList.size(); i++) {
						reportUrl = urlList.get(i);
						if (TextUtils.isEmpty(reportUrl)) {
							if (recoder.token != null) {
								AdErrorCode errorCode = AdErrorCode.FEED_BACK_CAN_NOT_GET_REPORT_URL;
								recoder.token = null;
							}
						} else {
							requestReport(recoder, reportUrl);
						}
					}
				} else {
					if (recoder.token != null) {
						AdErrorCode errorCode = AdErrorCode.FEED_BACK_CAN_NOT_GET_REPORT_URL;
						recoder.token = null;
					}

				}
			}
			break;
		}
	}

	private void requestReport(FeedbackRecord recoder, String reportUrl) {
		ResponseCallback callback = new UrlFetchCallback(this, recoder,
				reportUrl);
		HttpClient.get(reportUrl, callback);
	}

}
