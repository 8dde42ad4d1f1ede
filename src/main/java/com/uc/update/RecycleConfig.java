package com.uc.update;

/**
 * Bounds of the update cycle the server may set (cd_recycle), in hours.
 */
public final class RecycleConfig {
    public static final int MIN_RECYCLE = 1;
    public static final int MAX_RECYCLE = 168;
    public static final int DEFAULT_RECYCLE = 24;
}
