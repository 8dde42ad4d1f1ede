/*
 * Builds one WeMediaManager at class initialization; getInstance always returns that instance.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

public final class WeMediaManagerHolder {
    private static WeMediaManager instance = new WeMediaManager((byte) 0);

    public static WeMediaManager getInstance() {
        return instance;
    }
}
