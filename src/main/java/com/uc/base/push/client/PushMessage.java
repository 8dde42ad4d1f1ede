/*
 * Parcelable message made of an integer ID, taken from PParameter.ID, and an optional Bundle of
 * params. Builder creates it, and it travels through intents and the binder. writeToParcel and the
 * Parcel constructor must keep the same field order: the int first, then the Bundle.
 */
package com.uc.base.push.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PushMessage implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    int id;
    Bundle params;

    public int getID() {
        return id;
    }

    public Bundle getAllParams() {
        return params;
    }

    public String getString(String key) {
        return params != null ? params.getString(key) : null;
    }

    /**
     * An empty array comes back only when there are no params at all. A key missing from an
     * existing Bundle still yields null.
     */
    public String[] getStringArray(String key) {
        return params != null ? params.getStringArray(key) : new String[0];
    }

    public Serializable getSerializable(String key) {
        return params != null ? params.getSerializable(key) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeBundle(params);
    }

    private PushMessage(Parcel source) {
        id = source.readInt();
        params = source.readBundle();
    }

    PushMessage() {

    }

    @Override
    public String toString() {
        return "id:" + id + ", args:" + params;
    }

    public static class Builder {

        private int mID;
        private Bundle mParams;

        private void ensureBundle() {
            if (mParams == null) {
                mParams = new Bundle();
            }
        }

        public Builder setID(int id) {
            mID = id;
            return this;
        }

        public Builder setString(String key, String value) {
            ensureBundle();
            mParams.putString(key, value);
            return this;
        }

        public Builder setAllParams(Bundle bundle) {
            ensureBundle();
            mParams.putAll(bundle);
            return this;
        }

        /**
         * params stays null if no setter was called. The message takes the Builder's own Bundle,
         * so setting more values on this Builder afterwards also changes the built message.
         */
        public PushMessage build() {
            PushMessage msg = new PushMessage();
            msg.id = mID;
            msg.params = mParams;
            return msg;
        }
    }
}
