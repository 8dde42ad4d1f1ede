package com.uc.infoflow.yunos.business.media;

public final class MediaFlags {

    /**
     * Whether the video tab is shown; starts false. Since it is a non-final static, any class may
     * change it at runtime.
     */
    public static boolean inVideoTab = false;
}
