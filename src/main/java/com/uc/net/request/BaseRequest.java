/*
 * Base for requests that turns raw response bytes or transport errors into listener callbacks
 * posted to the main thread. Subclasses supply parseResult, whose status code 0 means success, and
 * parseJson for the payload. The retry policy lets onError and handleResponse throw RetryException
 * once, which tells the executor to resend instead of reporting. After that, failures reach the
 * listener with mData attached.
 */
package com.uc.net.request;

import android.text.TextUtils;

import com.uc.feed.sdk.core.data.stats.ReadStatsManager;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;
import com.uc.sdk.base.core.net.result.ResponseStatus;
import com.uc.base.system.NetworkUtil;
import com.uc.sdk.base.core.util.TaskRunner;

import org.json.JSONObject;

/**
 * Request基类
 * 
 * 
 */
public abstract class BaseRequest implements Request {

	RequestListener listener;

	private RequestState state;

	/**
	 * One policy per request object, so a request is retried at most once across both the error
	 * path and the parse path.
	 */
	private RetryPolicy retryPolicy;

	public Object mData;

	public BaseRequest(RequestListener listener, Object errorData) {
		this.mData = errorData;
		this.state = RequestState.INIT;
		this.listener = listener;
		this.retryPolicy = new RetryPolicy();
	}

	@Override
	public void onError(NetResult error) throws RetryException {
		// On the first eligible call, retry throws and skips dispatchError, so the listener hears
		// nothing; on a later failure it returns and the error is reported.
		if (shouldRetry() && NetworkUtil.isNetworkConnected()) {
			retryPolicy.retry();
		}
		dispatchError(error);
	}

	/**
	 * 处理返回结果
	 * 
	 * @param bytes
	 */
	@Override
	public void handleResponse(byte[] bytes) throws RetryException {
		// Null or empty bytes are parsed as the empty string.
		String resultStr = "";
		if (bytes != null && bytes.length != 0) {
			try {
				resultStr = new String(bytes);
			} catch (OutOfMemoryError e) {
				dispatchError(NetResult.error(-1003, "outOfMemory"));
				return;
			}
		}
		ResponseStatus status = parseResult(resultStr);
		// A null status means the body was not understood; the first time, this asks for a retry,
		// and later the raw text is wrapped in a ResponseStatus.
		if (status == null) {
			if (shouldRetry()) {
				retryPolicy.retry();
			}
			status = new ResponseStatus(resultStr);
		}
		if (status.status == 0) {
			if (listener != null) {
				JSONObject json = parseJson(resultStr);
				HttpResponse2 result = new HttpResponse2();
				result.data = json;
				result.extra = mData;
				TaskRunner.post(TaskRunner.MAIN, new ResponseDispatcher(this, result));
			}
		} else {
			dispatchError(NetResult.error(status.status, status.message));
		}
	}

	@Override
	public byte[] getRequestBody() {
		return null;
	}

	private void dispatchError(NetResult error) {
		if (listener != null) {
			error.data = mData;
			TaskRunner.post(TaskRunner.MAIN, new ErrorDispatcher(this, error));
		}

	}

	/**
	 * Subclasses may return false so that every failure is reported at once.
	 */
	public boolean shouldRetry() {
		return true;
	}

	@Override
	public final String getRequestUrl() {
		String baseUrl = getBaseUrl();
		if (TextUtils.isEmpty(baseUrl)) {
			return baseUrl;
		}
		// 填充url中的公共参数
		if (baseUrl.contains("uc_param_str=")) {
			// Spaces left by parameter filling are escaped; for example "a b" becomes "a%20b".
			String replaceStr = ReadStatsManager.getInstance().getUrlParamHandler().fillParams(baseUrl);
			return replaceStr.replace(" ", "%20");
		} else {
			return baseUrl;
		}
	}

	@Override
	public final void reportNoNetwork() {
		// 回调错误
		if (listener != null) {
			// Unlike the other errors, this one calls the listener on the current thread, with
			// code -1002.
			NetResult result = NetResult.error(-1002, "");
			result.data = mData;
			listener.onError(result);
		}
	}

	public abstract ResponseStatus parseResult(String status);

	public abstract JSONObject parseJson(String status);

	public abstract boolean isSameAs(Object obj);

	@Override
	public final RequestState getState() {
		return state;
	}

	@Override
	public final void setState(RequestState state) {
		this.state = state;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append(" state:").append(state);
		return sb.toString();
	}

	
	@Override
	public boolean equals(Object obj) {
		return this == obj || isSameAs(obj);
	}
}
