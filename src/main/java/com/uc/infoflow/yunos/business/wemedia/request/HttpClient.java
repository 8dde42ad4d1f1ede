/*
 * Minimal HTTP client surface: Request sets the url, the method and an optional body, then calls
 * send.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public interface HttpClient {
    void addHeader(String str);

    void setCharset(String str);

    void setUrl(String str);

    void send();

    void setConnectionTimeout(int i);

    void setContentType(String str);

    void setMethod(String str);

    void setSocketTimeout(int i);

    void setBody(byte[] bArr);
}
