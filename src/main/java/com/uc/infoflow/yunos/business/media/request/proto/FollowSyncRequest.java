/*
 * Packs the followed albums into one message: the header messages and ubid, then one
 * FollowSyncItem per entry of items under repeated tag 4. serializeTo walks items in order and
 * casts each element, so the raw list must hold only FollowSyncItem, or a ClassCastException is
 * thrown. parseFrom clears items before refilling it and ignores the header tags.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;

import java.util.ArrayList;

/**
 * Hands the followed albums to the server.
 */
public final class FollowSyncRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public ByteString ubid;
    /**
     * The list is final and is cleared and refilled by parseFrom. An empty list writes no tag 4
     * messages at all.
     */
    public final ArrayList items = new ArrayList();

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "FollowSyncRequest" : "", 50);
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        struct.addField(3, ProtoBase.namesEnabled ? "ubid" : "", 1, 12);
        // Like the other list fields, tag 4 passes 3 instead of 1, with a fresh FollowSyncItem as
        // the prototype.
        struct.addMessageField(4, ProtoBase.namesEnabled ? "items" : "", 3, new FollowSyncItem());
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
        if (ubid != null) {
            struct.setByteString(3, ubid);
        }
        for (int i = 0; i < items.size(); i++) {
            struct.addMessage(4, (FollowSyncItem) items.get(i));
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        ubid = struct.getByteString(3);
        items.clear();
        // Null items from getMessageAt are dropped, so 3 stored entries with one null leave 2 in
        // items.
        for (int i = 0; i < struct.getCount(4); i++) {
            FollowSyncItem item = (FollowSyncItem) struct.getMessageAt(4, i, new FollowSyncItem());
            if (item != null) {
                items.add(item);
            }
        }
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new FollowSyncRequest();
    }
}
