/*
 * Holds one episode for the ProtoBase message format. createStruct numbers its four fields,
 * serializeTo writes them into a Struct and parseFrom reads them back by the same numbers.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * An episode of an album.
 */
public final class EpisodeItem extends ProtoBase {
    public ByteString pageUrl;
    public ByteString title;
    public int zyIndex;
    public int hidden;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "EpisodeItem" : "", 50);
        // Names are given only when ProtoBase.namesEnabled is true; numbers 1 to 4 must stay in
        // step with serializeTo and parseFrom.
        struct.addField(1, ProtoBase.namesEnabled ? "page_url" : "", 1, 12);
        struct.addField(2, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(3, ProtoBase.namesEnabled ? "zy_index" : "", 1, 1);
        struct.addField(4, ProtoBase.namesEnabled ? "hidden" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Null byte strings are skipped, so a missing page address or title is simply absent from
        // the message.
        if (pageUrl != null) {
            struct.setByteString(1, pageUrl);
        }
        if (title != null) {
            struct.setByteString(2, title);
        }
        // Both ints are always written, so an unset zyIndex or hidden goes out as 0.
        struct.setInt(3, zyIndex);
        struct.setInt(4, hidden);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        pageUrl = struct.getByteString(1);
        title = struct.getByteString(2);
        zyIndex = struct.getInt(3);
        hidden = struct.getInt(4);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; each call gives a new empty EpisodeItem.
        return new EpisodeItem();
    }
}
