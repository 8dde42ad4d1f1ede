package com.uc.base.push.lockscreen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads LockScreenData back from a parcel, in the order writeToParcel wrote it.
 */
final class LockScreenDataCreator implements Parcelable.Creator<LockScreenData> {
    @Override
    public final LockScreenData createFromParcel(Parcel source) {
        return new LockScreenData(source);
    }

    @Override
    public final LockScreenData[] newArray(int size) {
        return new LockScreenData[size];
    }
}
