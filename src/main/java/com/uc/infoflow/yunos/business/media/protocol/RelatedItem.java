/*
 * Holds one related video in the ProtoBase message format. createStruct declares seven numbered
 * fields, serializeTo writes the set ones into a Struct and parseFrom reads all seven back by the
 * same numbers.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * A video related to the one asked about.
 */
public final class RelatedItem extends ProtoBase {
    public ByteString pageUrl;
    public ByteString title;
    public ByteString subtitle;
    public ByteString coverUrl;
    public int duration;
    public ByteString tag;
    public int rank;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "RelatedItem" : "", 50);
        // Field numbers 1 to 7 here must match those used in serializeTo and parseFrom; names are
        // filled only when ProtoBase.namesEnabled is true.
        struct.addField(1, ProtoBase.namesEnabled ? "page_url" : "", 1, 12);
        struct.addField(2, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(3, ProtoBase.namesEnabled ? "subtitle" : "", 1, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "cover_url" : "", 1, 12);
        struct.addField(5, ProtoBase.namesEnabled ? "duration" : "", 1, 1);
        struct.addField(6, ProtoBase.namesEnabled ? "tag" : "", 1, 12);
        struct.addField(7, ProtoBase.namesEnabled ? "rank" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Each null byte string is skipped, so its field is absent from the message rather than
        // empty.
        if (pageUrl != null) {
            struct.setByteString(1, pageUrl);
        }
        if (title != null) {
            struct.setByteString(2, title);
        }
        if (subtitle != null) {
            struct.setByteString(3, subtitle);
        }
        if (coverUrl != null) {
            struct.setByteString(4, coverUrl);
        }
        // duration and rank are always written, so an unset one goes out as 0.
        struct.setInt(5, duration);
        if (tag != null) {
            struct.setByteString(6, tag);
        }
        struct.setInt(7, rank);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // All seven fields are overwritten, so a reused object keeps nothing from a previous
        // parse; byte strings take whatever getByteString gives for an absent field.
        pageUrl = struct.getByteString(1);
        title = struct.getByteString(2);
        subtitle = struct.getByteString(3);
        coverUrl = struct.getByteString(4);
        duration = struct.getInt(5);
        tag = struct.getByteString(6);
        rank = struct.getInt(7);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; each call gives a new empty RelatedItem.
        return new RelatedItem();
    }
}
