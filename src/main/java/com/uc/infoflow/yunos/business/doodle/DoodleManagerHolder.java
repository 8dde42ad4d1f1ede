/*
 * Holds the single DoodleManager, created eagerly when this class is first loaded.
 */
package com.uc.infoflow.yunos.business.doodle;

public final class DoodleManagerHolder {
    private static final DoodleManager INSTANCE = new DoodleManager((byte) 0);

    public static DoodleManager getInstance() {
        return INSTANCE;
    }
}
