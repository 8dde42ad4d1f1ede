/*
 * Maps a danmaku post onto a ten-field Struct and back. createStruct declares each tag with its
 * wire name, serializeTo copies the fields into a Struct, and parseFrom copies them out again. The
 * two header fields are wrapped in InfoMessage on the way out. parseFrom never reads tags 1 and 2,
 * so clientInfo and networkInfo keep whatever they held before parsing.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

/**
 * Posts a comment to show over a video at a time.
 */
public final class DanmakuPostRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public ByteString pageUrl;
    public ByteString content;
    public int color;
    public int size;
    public int end;
    public ByteString path;
    public int type;
    public ByteString ubid;

    @Override
    protected final Struct createStruct() {
        // Every name here and below follows ProtoBase.namesEnabled; with it off, each name is
        // passed as an empty string and only tags and type codes describe the fields.
        Struct struct = new Struct(ProtoBase.namesEnabled ? "DanmakuPostRequest" : "", 50);
        // The nested message needs a prototype, and InfoMessage.of with a typed null builds an
        // empty one; the cast picks which overload is called.
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        // The type codes match the setter used in serializeTo: 12 goes with setByteString and 1
        // with setInt.
        struct.addField(3, ProtoBase.namesEnabled ? "page_url" : "", 1, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "content" : "", 1, 12);
        struct.addField(5, ProtoBase.namesEnabled ? "color" : "", 1, 1);
        struct.addField(6, ProtoBase.namesEnabled ? "size" : "", 1, 1);
        struct.addField(7, ProtoBase.namesEnabled ? "end" : "", 1, 1);
        struct.addField(8, ProtoBase.namesEnabled ? "path" : "", 1, 12);
        struct.addField(9, ProtoBase.namesEnabled ? "type" : "", 1, 1);
        struct.addField(10, ProtoBase.namesEnabled ? "ubid" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // A null reference is skipped and its tag is left unset, while color, size, end and type
        // are written every time, zero included.
        if (clientInfo != null) {
            struct.setMessage(1, ProtoBase.namesEnabled ? "client_info" : "", InfoMessage.of(clientInfo));
        }
        if (networkInfo != null) {
            struct.setMessage(2, ProtoBase.namesEnabled ? "network_info" : "", InfoMessage.of(networkInfo));
        }
        if (pageUrl != null) {
            struct.setByteString(3, pageUrl);
        }
        if (content != null) {
            struct.setByteString(4, content);
        }
        struct.setInt(5, color);
        struct.setInt(6, size);
        struct.setInt(7, end);
        if (path != null) {
            struct.setByteString(8, path);
        }
        struct.setInt(9, type);
        if (ubid != null) {
            struct.setByteString(10, ubid);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // Tags 1 and 2 are not read back, so on a reused instance the header fields keep their old
        // values.
        pageUrl = struct.getByteString(3);
        content = struct.getByteString(4);
        color = struct.getInt(5);
        size = struct.getInt(6);
        end = struct.getInt(7);
        path = struct.getByteString(8);
        type = struct.getInt(9);
        ubid = struct.getByteString(10);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored, and each call gives a fresh empty request.
        return new DanmakuPostRequest();
    }
}
