/*
 * Carries the reply's single int status under tag 1; it is written on every serialize and
 * overwritten on every parse.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * The server's answer to FollowSyncRequest.
 */
public final class FollowSyncResponse extends ProtoBase {
    public int status;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "FollowSyncResponse" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "status" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        struct.setInt(1, status);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        status = struct.getInt(1);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // Returns a new empty response on each call; the id is not used.
        return new FollowSyncResponse();
    }
}
