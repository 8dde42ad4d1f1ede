/*
 * Asks for a range of a page's comments in the ProtoBase message format. createStruct declares
 * client and network info as nested messages wrapped through InfoMessage, then the page address,
 * start and size. serializeTo writes the set fields by number, and parseFrom reads the page
 * address and range back.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

/**
 * Asks for a range of the comments shown over a video.
 */
public final class DanmakuListRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public ByteString pageUrl;
    public int start;
    public int size;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "DanmakuListRequest" : "", 50);
        // The nested fields take an InfoMessage built from null only as their type.
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        struct.addField(3, ProtoBase.namesEnabled ? "page_url" : "", 1, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "start" : "", 1, 1);
        struct.addField(5, ProtoBase.namesEnabled ? "size" : "", 1, 1);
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
        // A null pageUrl is left out of the message.
        if (pageUrl != null) {
            struct.setByteString(3, pageUrl);
        }
        // start and size are always written, so an unset range goes out as start 0, size 0.
        struct.setInt(4, start);
        struct.setInt(5, size);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // Fields are read by the numbers createStruct gave them.
        pageUrl = struct.getByteString(3);
        start = struct.getInt(4);
        size = struct.getInt(5);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; a new empty request is returned.
        return new DanmakuListRequest();
    }
}
