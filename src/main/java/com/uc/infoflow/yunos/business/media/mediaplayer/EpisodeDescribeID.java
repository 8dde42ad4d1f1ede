/*
 * Parcelable identifier for an episode, made of four integers: album, episode, index and source
 * type. writeToParcel and the private Parcel constructor must agree on field order, or values land
 * in the wrong fields. The package-private constructor with an unused byte gives code in the same
 * package a way to reach the private one.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeDescribeID implements Parcelable, Cloneable {

    public int mIndex;
    public int albumId;
    public int episodeId;
    public int sourceType;

    public EpisodeDescribeID() {
    }

    /**
     * 支持克隆.
     */
    protected final EpisodeDescribeID cloneId() throws CloneNotSupportedException {
        // Object.clone copies the four int fields, so the copy shares no state with the original;
        // the class implements Cloneable, so the exception is not raised.
        return (EpisodeDescribeID) super.clone();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags value is 0.
        return 0;
    }

    /**
     * Written as albumId, episodeId, mIndex, sourceType; the Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(albumId);
        dest.writeInt(episodeId);
        dest.writeInt(mIndex);
        dest.writeInt(sourceType);
    }

    /**
     * The byte only gives this constructor its own signature; it is otherwise ignored.
     */
    EpisodeDescribeID(Parcel source, byte unused) {
        this(source);
    }

    private EpisodeDescribeID(Parcel source) {
        albumId = source.readInt();
        episodeId = source.readInt();
        mIndex = source.readInt();
        sourceType = source.readInt();
    }

    public static final Parcelable.Creator CREATOR = new EpisodeDescribeIDCreator();

}
