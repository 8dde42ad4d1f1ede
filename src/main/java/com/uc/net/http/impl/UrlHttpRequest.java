/*
 * Wraps one HttpURLConnection opened from a URL, and lets callers set the method, headers and body
 * on it before the client connects. If the URL cannot be opened, connection stays null and every
 * setter does nothing.
 */
package com.uc.net.http.impl;

import com.uc.net.http.api.HttpRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 
 * 基于HttpURLConnection的请求
 * 
 */
public final class UrlHttpRequest implements HttpRequest {

	/**
	 * Package-private so UrlHttpClient can set timeouts and connect; it is null after a failed
	 * open.
	 */
	HttpURLConnection connection;

	public UrlHttpRequest(String url) {
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
		} catch (MalformedURLException e) {
			// 无需处理
		} catch (IOException e) {
			// 无需处理
		}
	}

	@Override
	public final void setHeader(String name, String value) {
		if (connection != null) {
			connection.setRequestProperty(name, value);
		}
	}

	@Override
	public final void setContentType(String contentType) {
		if (connection != null) {
			connection.setRequestProperty("Content-Type", contentType);
		}
	}

	@Override
	public final void setContentEncoding(String contentEncoding) {
		if (connection != null) {
			connection.setRequestProperty("Content-Encoding", contentEncoding);
		}
	}

	@Override
	public final void setMethod(String method) {
		if (connection == null) {
			return;
		}
		try {
			connection.setRequestMethod(method);
		} catch (ProtocolException e) {
			// 无需处理
		}
	}

	@Override
	public final void writeBody(byte[] bytes) {
		if (connection == null) {
			return;
		}
		try {
			// Output must be enabled before getOutputStream, or the stream cannot be obtained.
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			os.write(bytes);
			os.close();
		} catch (IOException e) {
			// 无需处理
		}
	}
}
