/*
 * Pairs an album id with a last episode index under tags 1 and 2. serializeTo writes both ints
 * every time and parseFrom overwrites both, so each parse fully replaces the item's state.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * A followed album and the last episode seen.
 */
public final class FollowSyncItem extends ProtoBase {
    public int albumId;
    public int lastIndex;

    @Override
    protected final Struct createStruct() {
        // FollowSyncRequest passes a new FollowSyncItem as the element prototype for its repeated
        // items field, so this schema also describes each element of that list.
        Struct struct = new Struct(ProtoBase.namesEnabled ? "FollowSyncItem" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "album_id" : "", 1, 1);
        struct.addField(2, ProtoBase.namesEnabled ? "last_index" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        struct.setInt(1, albumId);
        struct.setInt(2, lastIndex);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        albumId = struct.getInt(1);
        lastIndex = struct.getInt(2);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new FollowSyncItem();
    }
}
