/*
 * Static front for assertions; it forwards each call to one Asserter, a DefaultAsserter created
 * when the class loads.
 */
package com.uc.infoflow.yunos.business.imagecache.assertion;

public final class Assert {
    private static Asserter delegate = new DefaultAsserter();

    public static void ensure(boolean condition, String detailInfo_) {
        delegate.ensure(condition, detailInfo_);
    }

    public static void mustNotNull(Object obj_) {
        // No detail text is passed for this check.
        delegate.mustNotNull(obj_, null);
    }

    public static void mustInUiThread(String detailInfo_) {
        delegate.mustInUiThread(detailInfo_);
    }
}
