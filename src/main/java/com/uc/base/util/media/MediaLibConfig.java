package com.uc.base.util.media;

public final class MediaLibConfig {
    /** Which of the player library paths is in use. */
    public static int libIndex;
}
