/*
 * Wire message DanmakuContentResponse holding a total and a repeated list of DanmakuContentItem
 * messages. serializeTo and parseFrom move these to and from a Struct under field numbers 1 and 2.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import java.util.ArrayList;
import java.util.Iterator;

public final class DanmakuContentResponse extends com.uc.base.data.proto.ProtoBase {

    private int total;
    private ArrayList items;

    public DanmakuContentResponse() {
        this.items = new ArrayList();
    }

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(com.uc.base.data.proto.ProtoBase.namesEnabled
                ? "DanmakuContentResponse" : "", 50);
        struct.addField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "total" : "", 2, 1);
        // Field 2 is registered with code 3. It is filled one element at a time with addMessage
        // and read back with getCount and getMessageAt.
        struct.addMessageField(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "items" : "", 3, new DanmakuContentItem());
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        struct.setInt(1, this.total);
        if (this.items != null) {
            // The loop body is empty because the update clause adds each element, so a list of
            // three items makes three addMessage calls on field 2.
            for (Iterator iterator = this.items.iterator(); iterator.hasNext(); struct
                    .addMessage(2, (DanmakuContentItem) iterator.next()))
                ;
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        this.total = struct.getInt(1);
        // Clearing first stops repeated parses from stacking new items on top of earlier ones.
        this.items.clear();
        int items_length = struct.getCount(2);
        for (int i = 0; i < items_length; i++) {
            this.items.add((DanmakuContentItem) struct.getMessageAt(2, i, new DanmakuContentItem()));
        }

        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new DanmakuContentResponse();
    }

}
