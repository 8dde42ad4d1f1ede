package com.uc.net.request;

import com.uc.net.result.NetResult;

/**
 * 请求句柄接口
 * 
 * 
 */
public interface Request {

	/**
	 * 设置请求状态
	 * 
	 * @param state
	 */
	void setState(RequestState state);

	/**
	 * 是否可执行
	 * 
	 * @return
	 */
	boolean isEnabled();

	/**
	 * 获得url
	 * 
	 * @return
	 */
	String getBaseUrl();

	/**
	 * 获取请求method
	 * 
	 * @return
	 */
	String getRequestMethod();

	/**
	 * 请求网络错误
	 * 
	 */
	void reportNoNetwork();

	/**
	 * 获取请求状态
	 * 
	 * @return
	 */
	RequestState getState();

	/**
	 * 获取请求消息体
	 * 
	 * @return
	 */
	byte[] getRequestBody();

	/**
	 * 获取请求Url
	 * 
	 * @return
	 */
	String getRequestUrl();

	/**
	 * 处理网络错误
	 * 
	 */
	void onError(NetResult error) throws RetryException;

	/**
	 * 处理返回结果
	 * 
	 * @throws RetryException
	 */
	void handleResponse(byte[] resultBytes) throws RetryException;
}
