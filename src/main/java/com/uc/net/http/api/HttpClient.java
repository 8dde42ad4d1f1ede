package com.uc.net.http.api;

/**
 * HTTP客户端接口
 * 
 */
public interface HttpClient {

	/**
	 * 设置客户端tag
	 * 
	 * @param ua
	 */
	void setTag(String ua);

	/**
	 * 创建请求句柄
	 * 
	 * @param url
	 * @return
	 */
	HttpRequest createRequest(String url);

	/**
	 * 设置连接超时
	 * 
	 * @param timeout
	 */
	void setConnectionTimeout(int timeout);

	/**
	 * 设置socket超时
	 * 
	 * @param timeout
	 */
	void setSocketTimeout(int timeout);

	/**
	 * 执行请求
	 * 
	 * @param request
	 */
	void execute(HttpRequest request);

}
