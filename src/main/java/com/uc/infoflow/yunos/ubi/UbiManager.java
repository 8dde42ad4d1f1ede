/*
 * Holds the single UbiClient shared by every caller through getClient.
 */
package com.uc.infoflow.yunos.ubi;

public final class UbiManager {
    private static final UbiClient sClient = new UbiClient();

    public static UbiClient getClient() {
        return sClient;
    }
}
