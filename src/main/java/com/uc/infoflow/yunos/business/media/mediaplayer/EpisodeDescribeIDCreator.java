package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an EpisodeDescribeID back from the Parcel it was written to.
 */
final class EpisodeDescribeIDCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new EpisodeDescribeID(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EpisodeDescribeID[size];
    }
}
