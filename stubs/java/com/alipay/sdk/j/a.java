package com.alipay.sdk.j;

/**
 * Stand-in for the payment SDK's result of a web (H5) payment, named as its callers name it:
 * the result code and hb, the page to return to, which is empty unless the order was paid.
 */
public class a {
    public final String resultCode;
    public final String hb;

    public a(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.hb = returnUrl;
    }
}
