/*
 * Holds the comment display settings in the ProtoBase message format: two int fields, numbered 1
 * and 2, written and read by serializeTo and parseFrom.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * How comments are shown over videos.
 */
public final class DanmakuConfigResponse extends ProtoBase {
    public int status;
    public int size;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "DanmakuConfigResponse" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "status" : "", 1, 1);
        struct.addField(2, ProtoBase.namesEnabled ? "size" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Both ints are always written, as 0 when never set.
        struct.setInt(1, status);
        struct.setInt(2, size);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // Reads both fields back by the numbers createStruct gave them.
        status = struct.getInt(1);
        size = struct.getInt(2);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new DanmakuConfigResponse();
    }
}
