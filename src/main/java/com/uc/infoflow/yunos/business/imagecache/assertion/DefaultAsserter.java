/*
 * Implements Asserter by passing each check straight to UCAssert, so what happens when a check
 * fails is decided there.
 */
package com.uc.infoflow.yunos.business.imagecache.assertion;

import com.uc.base.util.assistant.UCAssert;

public final class DefaultAsserter implements Asserter {
    @Override
    public final void ensure(boolean condition, String detailInfo_) {
        UCAssert.mustOk(condition, detailInfo_);
    }

    @Override
    public final void mustNotNull(Object obj_, String detailInfo_) {
        UCAssert.mustNotNull(obj_, null);
    }

    @Override
    public final void mustInUiThread(String detailInfo_) {
        UCAssert.mustInUiThread(detailInfo_);
    }
}
