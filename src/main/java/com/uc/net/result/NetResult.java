/*
 * Carries an error code, message, error flag and attached data for one request outcome; error()
 * builds one with isError set.
 */
package com.uc.net.result;

/**
 * 请求结果封装类
 * 
 * 
 */
public final class NetResult {

	public int errorCode;
	public boolean isError;
	public String message;
	public Object data;

	public static NetResult error(int errorCode, String message) {
		NetResult result = new NetResult();
		result.errorCode = errorCode;
		result.message = message;
		result.isError = true;
		return result;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// Renders, for example, "code : -1 msg : timeout".
		sb.append("code : ").append(errorCode).append(" msg : ")
				.append(message);
		return sb.toString();
	}
}
