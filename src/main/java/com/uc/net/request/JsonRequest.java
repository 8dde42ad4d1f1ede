/*
 * Request base that parses responses as JSON and ties each outcome to the shared UrlPool. A
 * completed onError or handleResponse clears the pool's failure flag. A RetryException first moves
 * the pool to its next URL and is then rethrown so the executor resends.
 */
package com.uc.net.request;

import android.text.TextUtils;

import com.uc.sdk.base.core.net.http.HttpServiceProvider;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.common.net.http.comment.params.StatBase;
import com.uc.sdk.base.core.net.result.ResponseStatus;
import com.uc.sdk.base.core.util.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 */
public abstract class JsonRequest extends BaseRequest {

	public JsonRequest(RequestListener listener) {
		this(listener, null);
	}

	public JsonRequest(RequestListener listener, StatBase errorData) {
		// Only the data field of the stat object is kept as mData; a null stat gives null.
		super(listener, errorData == null ? null : errorData.data);
	}

	@Override
	public final ResponseStatus parseResult(String status) {
		return ResultParser.parse(status);
	}

	/** 获取app参数 */
	public static String getAppParams() {
		StringBuilder sb = new StringBuilder();
		String app = HttpServiceProvider.getService().getConfig().getAppName();
		sb.append("app=").append(app);
		return sb.toString();
	}

	@Override
	public final void onError(com.uc.net.result.NetResult error)
			throws RetryException {
		try {
			super.onError(error);
			// Reached only when no retry was asked for, so the error went to the listener.
			UrlPool.getInstance().hasFailed = false;
		} catch (RetryException e) {
			UrlPool.getInstance().fail();
			throw e;
		}
	}

	@Override
	public final void handleResponse(byte[] jsonBytes) throws RetryException {
		try {
			super.handleResponse(jsonBytes);
			UrlPool.getInstance().hasFailed = false;
		} catch (RetryException e) {
			UrlPool.getInstance().fail();
			throw e;
		}
	}

	@Override
	public JSONObject parseJson(String status) {
		// Empty or unparsable text yields an empty object, so callers never get null.
		JSONObject json = null;
		if (!TextUtils.isEmpty(status)) {
			try {
				json = new JSONObject(status);
			} catch (JSONException e) {
				// 无需处理
			}

		}
		if (json == null) {
			json = new JSONObject();
		}
		return json;
	}
}
