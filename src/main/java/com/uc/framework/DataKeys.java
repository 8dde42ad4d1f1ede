package com.uc.framework;

/**
 * Keys of the values kept in DataCenter.
 */
public final class DataKeys {
    /** The video definition (quality name) chosen for playback. */
    public static final String VIDEO_DEFINITION = "video_definition";

    private DataKeys() {
    }
}
