package com.uc.lib.infoflow.core.config.type;

/**
 * How a channel loads: its first or second list.
 */
public final class LoadType {
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    private static final int[] VALUES = {TYPE_PRIMARY, TYPE_SECONDARY};

    public static int[] values() {
        return VALUES.clone();
    }
}
