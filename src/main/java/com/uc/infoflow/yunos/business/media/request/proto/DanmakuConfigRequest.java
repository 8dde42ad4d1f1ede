/*
 * Asks for the comment display settings in the ProtoBase message format. createStruct declares
 * client and network info as nested messages wrapped through InfoMessage, plus an int size, and
 * serializeTo writes those fields by number.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

/**
 * Asks how comments are shown over videos.
 */
public final class DanmakuConfigRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public int size;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "DanmakuConfigRequest" : "", 50);
        // The nested fields take an InfoMessage built from null only as their type.
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        struct.addField(3, ProtoBase.namesEnabled ? "size" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Either info is wrapped with InfoMessage.of when set and left out when null.
        if (clientInfo != null) {
            struct.setMessage(1, ProtoBase.namesEnabled ? "client_info" : "", InfoMessage.of(clientInfo));
        }
        if (networkInfo != null) {
            struct.setMessage(2, ProtoBase.namesEnabled ? "network_info" : "", InfoMessage.of(networkInfo));
        }
        // size is always written, as 0 when never set.
        struct.setInt(3, size);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        size = struct.getInt(3);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; a new empty request is returned.
        return new DanmakuConfigRequest();
    }
}
