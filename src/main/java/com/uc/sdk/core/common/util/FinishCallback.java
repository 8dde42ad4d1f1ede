/*
 * One callback method, onFinishScroll, told when a scroll finishes.
 */
package com.uc.sdk.core.common.util;

public interface FinishCallback {
    void onFinishScroll();
}
