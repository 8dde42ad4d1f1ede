/*
 * Holds the details returned for one followed album across fourteen tags: six ints, including
 * status, and eight ByteString text fields. serializeTo writes every int, and writes each text
 * field only when it is non-null. parseFrom assigns all fourteen fields from the Struct, replacing
 * any earlier values. The two getters turn title and posterUrl into Strings, and the other text
 * fields stay as ByteString.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * The details of a followed album.
 */
public final class FollowInfoResponse extends ProtoBase {
    public int status;
    public ByteString title;
    public ByteString subtitle;
    public ByteString coverUrl;
    public ByteString posterUrl;
    public ByteString description;
    public ByteString updateInfo;
    public int lastIndex;
    public int year;
    public int totalCount;
    public int type;
    public ByteString pageUrl;
    public int duration;
    public ByteString tag;

    /**
     * Returns null when title is null; otherwise ByteString.toString supplies the text.
     */
    public final String getTitle() {
        return title == null ? null : title.toString();
    }

    /**
     * Follows the same null rule for posterUrl; coverUrl has no String getter here and is read as
     * a ByteString.
     */
    public final String getPosterUrl() {
        return posterUrl == null ? null : posterUrl.toString();
    }

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "FollowInfoResponse" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "status" : "", 1, 1);
        struct.addField(2, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(3, ProtoBase.namesEnabled ? "subtitle" : "", 1, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "cover_url" : "", 1, 12);
        struct.addField(5, ProtoBase.namesEnabled ? "poster_url" : "", 1, 12);
        struct.addField(6, ProtoBase.namesEnabled ? "description" : "", 1, 12);
        struct.addField(7, ProtoBase.namesEnabled ? "update_info" : "", 1, 12);
        // Tags 8 to 11 and 13 are ints and share type code 1 with status.
        struct.addField(8, ProtoBase.namesEnabled ? "last_index" : "", 1, 1);
        struct.addField(9, ProtoBase.namesEnabled ? "year" : "", 1, 1);
        struct.addField(10, ProtoBase.namesEnabled ? "total_count" : "", 1, 1);
        struct.addField(11, ProtoBase.namesEnabled ? "type" : "", 1, 1);
        struct.addField(12, ProtoBase.namesEnabled ? "page_url" : "", 1, 12);
        struct.addField(13, ProtoBase.namesEnabled ? "duration" : "", 1, 1);
        struct.addField(14, ProtoBase.namesEnabled ? "tag" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // status is written first and always, even when it is 0.
        struct.setInt(1, status);
        if (title != null) {
            struct.setByteString(2, title);
        }
        if (subtitle != null) {
            struct.setByteString(3, subtitle);
        }
        if (coverUrl != null) {
            struct.setByteString(4, coverUrl);
        }
        if (posterUrl != null) {
            struct.setByteString(5, posterUrl);
        }
        if (description != null) {
            struct.setByteString(6, description);
        }
        if (updateInfo != null) {
            struct.setByteString(7, updateInfo);
        }
        // lastIndex, year, totalCount and type have no unset state and are written even when zero;
        // for example, year 0 is sent, not skipped.
        struct.setInt(8, lastIndex);
        struct.setInt(9, year);
        struct.setInt(10, totalCount);
        struct.setInt(11, type);
        if (pageUrl != null) {
            struct.setByteString(12, pageUrl);
        }
        struct.setInt(13, duration);
        if (tag != null) {
            struct.setByteString(14, tag);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // Each assignment overwrites its field, so a text tag missing from the Struct replaces any
        // earlier value with whatever getByteString returns for it.
        status = struct.getInt(1);
        title = struct.getByteString(2);
        subtitle = struct.getByteString(3);
        coverUrl = struct.getByteString(4);
        posterUrl = struct.getByteString(5);
        description = struct.getByteString(6);
        updateInfo = struct.getByteString(7);
        lastIndex = struct.getInt(8);
        year = struct.getInt(9);
        totalCount = struct.getInt(10);
        type = struct.getInt(11);
        pageUrl = struct.getByteString(12);
        duration = struct.getInt(13);
        tag = struct.getByteString(14);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored.
        return new FollowInfoResponse();
    }
}
