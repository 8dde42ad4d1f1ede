/*
 * Carries one lock-screen push message: it is built from a PushPayload, wrapped in a Bundle under
 * the key "data", and passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel read and write the same fields in the same order, and fromBundle and getBundle
 * share the "data" key, so each pair must change together. expireTime is an absolute time in
 * seconds, which other code compares with the current time divided by 1000.
 */
package com.uc.base.push.lockscreen;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.uc.base.push.PushPayload;
import com.uc.base.util.text.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LockScreenData implements Parcelable {
    public static final Creator CREATOR = new LockScreenDataCreator();
    /**
     * Starts empty for payload-built objects; the Parcel constructor replaces it with whatever
     * bundle was written.
     */
    private Bundle extras = new Bundle();
    public String icon;
    public String icon2;
    public String id;
    public String openWith;
    public String poster;
    public String sourceId;
    public String status;
    public String style;
    public String styleBig;
    public String styleSmall;
    public String styleText;
    public String styleTitle;
    public String text;
    public String title;
    public long expireTime;
    public String url;

    /**
     * Field order must match writeToParcel exactly, because a Parcel is read by position and a
     * mismatch shifts every later value.
     */
    protected LockScreenData(Parcel in) {
        this.id = in.readString();
        this.sourceId = in.readString();
        this.expireTime = in.readLong();
        this.style = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.icon = in.readString();
        this.icon2 = in.readString();
        this.url = in.readString();
        this.openWith = in.readString();
        this.poster = in.readString();
        this.styleSmall = in.readString();
        this.styleBig = in.readString();
        this.styleTitle = in.readString();
        this.styleText = in.readString();
        this.status = in.readString();
        this.extras = in.readBundle();
    }

    /**
     * A null payload or null notificationData leaves every field null and expireTime 0. Each
     * notificationData value is cast to String outside the try, so a value of another type throws
     * here.
     */
    public LockScreenData(PushPayload payload) {
        if (payload != null) {
            this.id = payload.msgId;
            this.sourceId = payload.source;
            if (payload.notificationData != null) {
                this.style = (String) payload.notificationData.get("style");
                this.title = (String) payload.notificationData.get("title");
                this.text = (String) payload.notificationData.get("text");
                this.poster = (String) payload.notificationData.get("poster");
                this.icon = (String) payload.notificationData.get("icon");
                this.icon2 = (String) payload.notificationData.get("icon2");
                this.url = (String) payload.notificationData.get("url");
                this.openWith = (String) payload.notificationData.get("openWith");
                this.styleSmall = (String) payload.notificationData.get("styleSmall");
                this.styleBig = (String) payload.notificationData.get("styleBig");
                this.styleTitle = (String) payload.notificationData.get("styleTitle");
                this.styleText = (String) payload.notificationData.get("styleText");
                this.status = (String) payload.notificationData.get("status");
                try {
                    // Parses a duration of a number and a unit into seconds
                    String str = payload.alias;
                    Matcher matcher;
                    int i;
                    // Only the first match counts: group 1 must parse as an int and group 2 picks
                    // the multiplier, while an unmatched or empty alias or an unknown unit adds 0
                    // seconds.
                    if (!StringUtils.isEmpty(str) && (matcher = Pattern.compile("", 2).matcher(str)).find()) {
                        String amount = matcher.group(1);
                        String unit = matcher.group(2);
                        i = Integer.valueOf(amount).intValue();
                        if (unit.equalsIgnoreCase("")) {
                            i *= 3600;
                        } else if (unit.equalsIgnoreCase("")) {
                            // Example: amount 2 with this unit gives 2 * 3600 * 24 = 172800
                            // seconds. The arithmetic is int, so very large amounts wrap around.
                            i = (i * 3600) * 24;
                        } else if (unit.equalsIgnoreCase("")) {
                            i = ((i * 3600) * 24) * 7;
                        } else if (unit.equalsIgnoreCase("")) {
                            i *= 60;
                        } else {
                            i = 0;
                        }
                    } else {
                        i = 0;
                    }
                    // The base time is an int read from the statsData JSON, defaulting to
                    // payload.recvTime when the key is absent; any exception in this block, such
                    // as a non-numeric amount or invalid JSON, leaves expireTime at 0.
                    this.expireTime = i + new JSONObject(payload.statsData).optInt("", payload.recvTime);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns null when the bundle is null, lacks "data", or holds something other than a
     * LockScreenData under it.
     */
    public static LockScreenData fromBundle(Bundle payload) {
        LockScreenData data = null;
        if (payload != null && payload.containsKey("data")) {
            Object parcelable = payload.get("data");
            if (parcelable != null && (parcelable instanceof LockScreenData)) {
                data = (LockScreenData) parcelable;
            }
        }
        return data;
    }

    /**
     * Wraps this object under "data", the key that fromBundle and the lock-screen activity read
     * back.
     */
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", this);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.sourceId);
        dest.writeLong(this.expireTime);
        dest.writeString(this.style);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.icon);
        dest.writeString(this.icon2);
        dest.writeString(this.url);
        dest.writeString(this.openWith);
        dest.writeString(this.poster);
        dest.writeString(this.styleSmall);
        dest.writeString(this.styleBig);
        dest.writeString(this.styleTitle);
        dest.writeString(this.styleText);
        dest.writeString(this.status);
        dest.writeBundle(this.extras);
    }
}
