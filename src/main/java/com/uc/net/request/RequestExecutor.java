/*
 * Sends a Request through the shared HttpService client and acts as that client's callback. start
 * builds one executor per request and calls send, which sets the timeouts, method, headers and
 * body, then executes. Callbacks hand the result to the request. A RetryException makes the
 * executor call send again; otherwise finish marks the request COMPLETE and removes it from
 * RequestManager's list under its lock.
 */
package com.uc.net.request;

import android.text.TextUtils;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.sdk.base.core.net.http.HttpCallback;
import com.uc.sdk.base.core.net.http.HttpClientFactory;
import com.uc.sdk.base.core.net.http.HttpService;
import com.uc.sdk.base.core.net.http.HttpServiceProvider;
import com.uc.net.http.api.HttpClient;
import com.uc.net.http.api.HttpRequest;
import com.uc.net.result.NetResult;
import com.uc.base.system.NetworkUtil;

import java.util.Map;
import java.util.Set;

/**
 * Request执行器
 * 
 * 
 */
public final class RequestExecutor implements HttpCallback {

	/**
	 * Static, so the setting applies to every executor that sends after setWsgEncoding is called.
	 */
	private static boolean wsgEncoding = true;
	private Request request;

	private RequestExecutor(Request request) {
		this.request = request;
		this.request.setState(RequestState.INIT);
	}

	/**
	 * 发起请求
	 *
	 */
	public static boolean start(Request request) {
		if (!request.isEnabled()) {
			return false;
		}

		RequestExecutor executor = new RequestExecutor(request);
		return executor.send();
	}

	private boolean send() {
		HttpService service = HttpServiceProvider.getService();
		// The factory is created on first use and kept on the shared service.
		if (service.clientFactory == null) {
			service.clientFactory = new HttpClientFactory(service);
		}
		HttpClient client = service.clientFactory.createClient(this);
		client.setTag("Infoflow");
		// Wi-Fi gets 10 s timeouts and other networks 15 s; they are set before createRequest,
		// which UrlHttpClient needs.
		if (NetworkUtil.isWifi()) {
			client.setConnectionTimeout(10 * 1000);
			client.setSocketTimeout(10 * 1000);
		} else {
			client.setConnectionTimeout(15 * 1000);
			client.setSocketTimeout(15 * 1000);
		}
		String url = request.getRequestUrl();
		// An empty URL stops here and returns false before anything is sent; during a retry,
		// retryOrFinish then finishes the request.
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		HttpRequest httpRequest = client.createRequest(url);
		httpRequest.setMethod(request.getRequestMethod());

		httpRequest.setContentType("application/json");

		httpRequest.setContentEncoding("gzip");

		byte[] body = request.getRequestBody();

		if (body != null && body.length > 0) {
			if (wsgEncoding) {
				// This header is set only when the body is non-empty, and it replaces the gzip
				// value set just above.
				httpRequest.setHeader("Content-Encoding", "gzip,wsg");
			} else {
				httpRequest.setHeader("Content-Encoding", "gzip");
			}

			httpRequest.writeBody(body);


		}
		
		client.execute(httpRequest);
		request.setState(RequestState.STARTED);
		return true;
	}

	/**
	 * A resend gets a fresh client and connection, both built by send.
	 */
	private void retryOrFinish() {
		// 发送失败直接按finish处理
		if (!send()) {
			finish();
		}
	}

	private void finish() {
		request.setState(RequestState.COMPLETE);
		RequestManager manager = RequestManager.getInstance();
		// The removal is done while holding RequestManager.LOCK, so it cannot interleave with
		// other code that holds that lock.
		synchronized (RequestManager.LOCK) {
			manager.requests.remove(request);
		}
	}

	@Override
	public final void onResponse(byte[] body) {
		try {
			request.handleResponse(body);
			finish();
		} catch (RetryException e) {
			// For BaseRequest, whose policy throws only once, this leads to at most one resend.
			retryOrFinish();
		}
	}

	@Override
	public final void onHttpError(int errorCode, String status) {
		try {

			NetResult error = new NetResult();
			error.errorCode = errorCode;
			error.message = status;
			error.isError = true;

			request.onError(error);
			finish();
		} catch (RetryException e) {
			retryOrFinish();
		}
	}

	@Override
	public final void onCancelled() {
		finish();
	}

	@Override
	public final void onStatusMessage(String protocol, int code, String status) {
		StringBuilder sb = new StringBuilder();
		sb.append("onStatusMessage ").append("protocol: ").append(protocol).append(" statusCode: ").append(code)
				.append(" statusMessage: ").append(status);

	}

	@Override
	public final void onHeaders(Map headers) {
		Set<Map.Entry<Object, Object>> entrySet = headers.entrySet();
		for (Map.Entry<Object, Object> entry : entrySet) {
			new StringBuilder("Name: ").append(entry.getKey()).append(" Value: ").append(entry.getValue());
		}
	}

	public static void setWsgEncoding(boolean encoding) {
		wsgEncoding = encoding;
	}

}
