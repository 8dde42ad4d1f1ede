/*
 * Checked exception telling the executor to resend instead of reporting.
 */
package com.uc.net.request;

/**
 * 请求重试异常，抛出进行重试，不处理接口回调
 * 
 */
final class RetryException extends Exception {

	private static final long serialVersionUID = 1L;

	public RetryException() {
	}

}
