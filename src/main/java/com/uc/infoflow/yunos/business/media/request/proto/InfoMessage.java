/*
 * Serves as the nested message for both header tags. of(ClientInfo) fills tags 1 to 3 from the
 * client's id, utdid and special title, and of(NetworkInfo) fills tags 4 and 5 from the connection
 * flags. Each instance holds at most one source, so a header message carries only the tags of its
 * own kind, although the schema declares all five.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

/**
 * The client_info and network_info messages every video request carries: who the client is, and
 * whether it is connected and on wifi. Only sent, never read back.
 */
public final class InfoMessage extends ProtoBase {
    /**
     * Both fields are final and are set only through the private constructor, which every factory
     * here calls with at most one non-null argument.
     */
    private final ClientInfo client;
    private final NetworkInfo network;

    private InfoMessage(ClientInfo client, NetworkInfo network) {
        this.client = client;
        this.network = network;
    }

    /**
     * A null client gives a message that writes no fields; the request schemas use this as their
     * prototype.
     */
    public static InfoMessage of(ClientInfo client) {
        return new InfoMessage(client, null);
    }

    public static InfoMessage of(NetworkInfo network) {
        return new InfoMessage(null, network);
    }

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "InfoMessage" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "client_id" : "", 1, 12);
        struct.addField(2, ProtoBase.namesEnabled ? "utdid" : "", 1, 12);
        struct.addField(3, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "connected" : "", 1, 11);
        struct.addField(5, ProtoBase.namesEnabled ? "wifi" : "", 1, 11);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (client != null) {
            // The values are read from ClientInfo when serializeTo runs, not when of() is called,
            // so later changes to the client are picked up.
            struct.setString(1, ProtoBase.namesEnabled ? "client_id" : "", client.clientId);
            struct.setString(2, ProtoBase.namesEnabled ? "utdid" : "", client.mUtdid);
            struct.setString(3, ProtoBase.namesEnabled ? "title" : "", client.specialTitle);
        }
        if (network != null) {
            struct.setBoolean(4, ProtoBase.namesEnabled ? "connected" : "", network.isConnected);
            struct.setBoolean(5, ProtoBase.namesEnabled ? "wifi" : "", network.isWifi);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        // Reports success without reading anything, which leaves client and network as they were.
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // Returns an empty instance with neither source, which writes no fields.
        return new InfoMessage(null, null);
    }
}
