/*
 * Encodes a request for an album's episodes as a seven-field Struct: an album id, the video's url
 * and title, and a start and size window. serializeTo writes the header messages through
 * InfoMessage when they are set, the three ints always, and url and title only when they are
 * non-null. parseFrom restores tags 3 to 7 and leaves the header fields untouched.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

/**
 * Asks for the album of a video and a range of its episodes.
 */
public final class EpisodeInfoRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public int albumId;
    public ByteString url;
    public ByteString title;
    public int start;
    public int size;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "EpisodeInfoRequest" : "", 50);
        // A typed null gives InfoMessage.of a prototype that describes the nested message; the
        // cast selects the ClientInfo overload.
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        struct.addField(3, ProtoBase.namesEnabled ? "album_id" : "", 1, 1);
        struct.addField(4, ProtoBase.namesEnabled ? "url" : "", 1, 12);
        struct.addField(5, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(6, ProtoBase.namesEnabled ? "start" : "", 1, 1);
        struct.addField(7, ProtoBase.namesEnabled ? "size" : "", 1, 1);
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
        // albumId is written even when it is zero, so an id left unset goes out as 0 rather than
        // being omitted.
        struct.setInt(3, albumId);
        if (url != null) {
            struct.setByteString(4, url);
        }
        if (title != null) {
            struct.setByteString(5, title);
        }
        // start and size are sent as given, with no range check; for example, start 20 and size 10
        // go out as 20 and 10, and a negative size is sent unchanged.
        struct.setInt(6, start);
        struct.setInt(7, size);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // Header tags 1 and 2 are not parsed, so clientInfo and networkInfo keep their prior
        // values.
        albumId = struct.getInt(3);
        url = struct.getByteString(4);
        title = struct.getByteString(5);
        start = struct.getInt(6);
        size = struct.getInt(7);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new EpisodeInfoRequest();
    }
}
