/*
 * Encodes a lookup request from a requestType int, the video's title and url, and the client and
 * network header messages. serializeTo always writes requestType and writes every reference only
 * when it is non-null. parseFrom reads tags 3 to 5 and leaves the header fields unchanged.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

/**
 * Asks for the other sites that have a video.
 */
public final class VideoSourceRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public int requestType;
    public ByteString title;
    public ByteString url;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "VideoSourceRequest" : "", 50);
        // The typed null picks the matching InfoMessage.of overload to build the schema prototype.
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        struct.addField(3, ProtoBase.namesEnabled ? "request_type" : "", 1, 1);
        struct.addField(4, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(5, ProtoBase.namesEnabled ? "url" : "", 1, 12);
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
        // requestType is sent even when it is 0, so a request that never sets it sends 0.
        struct.setInt(3, requestType);
        if (title != null) {
            struct.setByteString(4, title);
        }
        if (url != null) {
            struct.setByteString(5, url);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // The header tags are not parsed, so clientInfo and networkInfo are not restored.
        requestType = struct.getInt(3);
        title = struct.getByteString(4);
        url = struct.getByteString(5);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new VideoSourceRequest();
    }
}
