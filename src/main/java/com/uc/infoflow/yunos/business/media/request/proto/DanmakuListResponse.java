/*
 * Holds a list of comments in the ProtoBase message format: an int status and a string list.
 * serializeTo writes the list entries in order, and parseFrom clears and refills it, so a reused
 * object holds only the latest list.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

import java.util.ArrayList;

/**
 * The comments shown over a video.
 */
public final class DanmakuListResponse extends ProtoBase {
    public int status;
    /**
     * Holds ByteString elements; serializeTo casts each one, so any other type fails with
     * ClassCastException.
     */
    public final ArrayList items = new ArrayList();

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "DanmakuListResponse" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "status" : "", 1, 1);
        struct.addField(2, ProtoBase.namesEnabled ? "items" : "", 3, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        struct.setInt(1, status);
        for (int i = 0; i < items.size(); i++) {
            // Each ByteString goes out as a String through toString; parseFrom turns it back with
            // ByteString.fromString.
            struct.addString(2, null, ((ByteString) items.get(i)).toString());
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        status = struct.getInt(1);
        // Cleared before refilling so that parsing twice does not double the list; two strings in
        // field 2 give two items, in message order.
        items.clear();
        for (int i = 0; i < struct.getCount(2); i++) {
            items.add(ByteString.fromString(struct.getStringAt(2, i)));
        }
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; a new empty response is returned.
        return new DanmakuListResponse();
    }
}
