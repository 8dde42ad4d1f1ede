/*
 * Wraps a VideoFromType in a serializable value whose equality and hash depend only on that type.
 * Both factories start each instance at TYPE_DEFUALT.
 */
package com.uc.infoflow.yunos.business.media.model;

import java.io.Serializable;

public final class VideoSource implements Serializable {
    public VideoFromType videoFromType;

    private VideoSource() {
        this.videoFromType = VideoFromType.TYPE_DEFUALT;
    }

    public static VideoSource create() {
        return new VideoSource();
    }

    /**
     * A null argument falls back to TYPE_DEFUALT, so this factory never yields an instance that
     * holds null.
     */
    public static VideoSource ofType(VideoFromType videoFromType) {
        VideoSource videoSource = new VideoSource();
        if (videoFromType != null) {
            videoSource.videoFromType = videoFromType;
        } else {
            videoSource.videoFromType = VideoFromType.TYPE_DEFUALT;
        }
        return videoSource;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (!(obj instanceof VideoSource)) {
            return false;
        }
        VideoSource videoSource = (VideoSource) obj;
        // Two sources are equal when they hold the same constant; the == test also makes two null
        // types equal. Any non-VideoSource argument, including null, gives false.
        if (this.videoFromType != videoSource.videoFromType && (this.videoFromType == null || !this.videoFromType.equals(videoSource.videoFromType))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Uses the enum ordinal, so equal sources hash alike. For example, TYPE_CARD gives 1,
        // while TYPE_DEFUALT gives 0, the same as null.
        return this.videoFromType == null ? 0 : this.videoFromType.ordinal();
    }

    @Override
    public final String toString() {
        return "videoFromType:" + this.videoFromType;
    }
}
