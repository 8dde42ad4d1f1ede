package com.uc.infoflow.yunos.business.media;

public final class MediaFlags {

    /**
     * Starts false; since it is a non-final static, any class may change it at runtime.
     */
    public static boolean enabled = false;
}
