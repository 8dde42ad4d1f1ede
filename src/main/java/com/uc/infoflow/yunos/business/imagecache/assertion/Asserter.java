/*
 * Contract for the three checks that Assert forwards: a condition, a non-null object, and running
 * on the UI thread.
 */
package com.uc.infoflow.yunos.business.imagecache.assertion;

public interface Asserter {
    void ensure(boolean condition, String detailInfo_);

    void mustNotNull(Object obj_, String detailInfo_);

    void mustInUiThread(String detailInfo_);
}
