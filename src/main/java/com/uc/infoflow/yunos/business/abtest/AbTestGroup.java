package com.uc.infoflow.yunos.business.abtest;

/**
 * A/B TEST 组
 *
 */
public enum AbTestGroup {
    /**
     * 无法预期的组，代表不参与某项 abtest
     */
    NONE,
    /**
     * 第一组
     */
    A,
    /**
     * 第二组
     */
    B,
}
