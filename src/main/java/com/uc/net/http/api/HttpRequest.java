package com.uc.net.http.api;

/**
 * HTTP请求接口
 * 
 */
public interface HttpRequest {

	/**
	 * 设置HTTP请求头
	 * 
	 * @param name
	 * @param value
	 */
	void setHeader(String name, String value);

	/**
	 * 设置Content-Type
	 * 
	 * @param contentType
	 */
	void setContentType(String contentType);

	/**
	 * 写入request body
	 * 
	 * @param bytes
	 */
	void writeBody(byte[] bytes);

	/**
	 * 设置Content-Encoding
	 * 
	 * @param contentEncoding
	 */
	void setContentEncoding(String contentEncoding);

	/**
	 * 设置Method
	 * @param method
	 */
	void setMethod(String method);

}
