/*
 * Encodes a request that names a followed album by albumId and an episode index, together with the
 * ubid string and the client and network header messages. serializeTo writes both ints every time
 * and each reference only when it is non-null. parseFrom reads back tags 3 to 5 only.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

/**
 * Asks for the details of a followed album, at an episode.
 */
public final class FollowInfoRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public int albumId;
    public int index;
    public ByteString ubid;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "FollowInfoRequest" : "", 50);
        // The prototype comes from a typed null, so the schema knows the nested message type
        // without a real ClientInfo.
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        struct.addField(3, ProtoBase.namesEnabled ? "album_id" : "", 1, 1);
        struct.addField(4, ProtoBase.namesEnabled ? "index" : "", 1, 1);
        struct.addField(5, ProtoBase.namesEnabled ? "ubid" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (clientInfo != null) {
            struct.setMessage(1, ProtoBase.namesEnabled ? "client_info" : "", InfoMessage.of(clientInfo));
        }
        if (networkInfo != null) {
            struct.setMessage(2, ProtoBase.namesEnabled ? "network_info" : "", InfoMessage.of(networkInfo));
        }
        struct.setInt(3, albumId);
        // index is sent even when it is zero, so episode 0 and an unset index look the same.
        struct.setInt(4, index);
        if (ubid != null) {
            struct.setByteString(5, ubid);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // Tags 1 and 2 have no reader here, so clientInfo and networkInfo are left as they were.
        albumId = struct.getInt(3);
        index = struct.getInt(4);
        ubid = struct.getByteString(5);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // Returns a fresh request whatever the id.
        return new FollowInfoRequest();
    }
}
