package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the payment SDK's pay task. No payment can be made on this machine: every order
 * is answered unpaid (result code 6001, no page to return to). Only a test may set, through
 * setPaidForTest, that orders are paid; then the result is 9000 with the order's return_url.
 */
public class PayTask {
    public static final String UNPAID = "6001";
    public static final String PAID = "9000";
    private static boolean sPaidForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether orders are answered paid from now on. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /** The order (the query of a payment page's url), or "" when the url is no payment page. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("alipay.com")) {
            return "";
        }
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? "" : query;
    }

    public com.alipay.sdk.j.a h5Pay(String orderInfo, boolean showLoading) {
        if (!sPaidForTest) {
            return new com.alipay.sdk.j.a(UNPAID, "");
        }
        String returnUrl = Uri.parse("pay:?" + orderInfo).getQueryParameter("return_url");
        return new com.alipay.sdk.j.a(PAID, returnUrl == null ? "" : returnUrl);
    }
}
