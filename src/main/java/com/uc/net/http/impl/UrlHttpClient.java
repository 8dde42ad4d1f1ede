/*
 * Runs HTTP requests with HttpURLConnection and reports each outcome to an HttpCallback.
 * setSocketTimeout stores a value that createRequest applies as both the connect and read timeout
 * of the new UrlHttpRequest, so the timeout must be set first. execute blocks the calling thread
 * and reads the whole body of a 200 response into memory for onResponse. Any other status, or an
 * IOException, goes to onHttpError.
 */
package com.uc.net.http.impl;

import android.os.Looper;

import com.uc.sdk.base.core.net.http.HttpCallback;
import com.uc.net.http.api.HttpClient;
import com.uc.net.http.api.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class UrlHttpClient implements HttpClient {

	final private HttpCallback callback;
	private UrlHttpRequest currentRequest;
	private int socketTimeout;

	public UrlHttpClient(HttpCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void setTag(String ua) {
		// 无需实现
	}

	@Override
	public final HttpRequest createRequest(String url) {
		// Replaces any earlier request, so the client holds one request at a time.
		currentRequest = new UrlHttpRequest(url);
		// socket超时同时用作连接超时
		if (currentRequest.connection != null) {
			currentRequest.connection.setConnectTimeout(socketTimeout);
			currentRequest.connection.setReadTimeout(socketTimeout);
		}
		return currentRequest;
	}

	@Override
	public final void setConnectionTimeout(int timeout) {
		// 无需实现
	}

	@Override
	public final void setSocketTimeout(int timeout) {
		socketTimeout = timeout;
	}

	@Override
	public final void execute(HttpRequest request) {
		// The argument is not read; the request that runs is the one last built by createRequest,
		// so createRequest must come before execute on the same client.
		UrlHttpRequest urlRequest = currentRequest;

		// Comparing loopers detects the Android main thread, where this blocking network call is
		// refused.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			throw new RuntimeException("Do not send a network request in main thread!");
		}

		InputStream is = null;
		OutputStream os = null;
		try {
			// A URL that could not be opened left no connection; it fails like one that cannot connect.
			if (urlRequest.connection == null) {
				throw new IOException("no connection");
			}
			urlRequest.connection.connect();
			int responseCode = urlRequest.connection.getResponseCode();
			// Only status 200 counts as success; any other code, such as 204 or 301, reaches
			// onHttpError with the server's reason phrase.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				is = urlRequest.connection.getInputStream();
				os = new ByteArrayOutputStream();
				byte[] bs = new byte[1024];
				int read;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((read = is.read(bs)) > 0) {
					os.write(bs, 0, read);
				}
				byte[] body = ((ByteArrayOutputStream) os).toByteArray();

				((ByteArrayOutputStream) os).size();
				callback.onResponse(body);
			} else {
				callback.onHttpError(responseCode, urlRequest.connection.getResponseMessage());
			}
		} catch (IOException e) {
			// A request that cannot connect or read fails like an HTTP error, so it completes.
			callback.onHttpError(-1, e.toString());
		} finally {
			// Errors while closing are swallowed, because the callback has already been made by
			// this point.
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
			}
		}
	}

}
