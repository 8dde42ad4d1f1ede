/*
 * Allows one retry per instance: the first retry call throws RetryException, and every later call
 * returns.
 */
package com.uc.net.request;

/**
 * 重试策略
 * 
 * 
 */
final class RetryPolicy {

	private int retryCount = 0;

	/**
	 * 重试请求
	 * 
	 * @throws RetryException
	 */
	final void retry() throws RetryException {
		if (retryCount > 0) {
			return;
		}
		retryCount++;
		throw new RetryException();
	}

}
