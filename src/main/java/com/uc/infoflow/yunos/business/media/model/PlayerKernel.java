/*
 * Lists the kernel kinds. PlayerUtils maps APOLLO to code 1 and every other kind to 0.
 */
package com.uc.infoflow.yunos.business.media.model;

public enum PlayerKernel {
    UNKNOWN,
    SYSTEM,
    VITAMIO,
    SYSTEM_UC,
    APOLLO,
    SYSTEM_MULTI_THREAD
}
