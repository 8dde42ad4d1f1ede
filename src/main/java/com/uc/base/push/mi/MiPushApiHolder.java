/*
 * Holds one shared SafeMiPushApi, created when this class is initialized.
 */
package com.uc.base.push.mi;

public final class MiPushApiHolder {
    private static SafeMiPushApi proxy = new SafeMiPushApi((byte) 0);

    public static SafeMiPushApi getProxy() {
        return proxy;
    }
}
