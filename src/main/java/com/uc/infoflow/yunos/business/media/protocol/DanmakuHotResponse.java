/*
 * Wire message DanmakuHotResponse with one repeated field, number 1, of DanmakuHotItems, kept in a
 * private list that the constructor creates.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import java.util.ArrayList;
import java.util.Iterator;

public final class DanmakuHotResponse extends com.uc.base.data.proto.ProtoBase {

    private ArrayList hotItems;

    public DanmakuHotResponse() {
        this.hotItems = new ArrayList();
    }

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(com.uc.base.data.proto.ProtoBase.namesEnabled
                ? "DanmakuHotResponse" : "", 50);
        // Registered with code 3 and a DanmakuHotItems template, like the repeated field in
        // DanmakuContentResponse.
        struct.addMessageField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "hot_items" : "", 3, new DanmakuHotItems());
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        if (this.hotItems != null) {
            // The update clause does the work: each element, in list order, becomes one addMessage
            // call on field 1, and an empty list writes nothing.
            for (Iterator iterator = this.hotItems.iterator(); iterator.hasNext(); struct
                    .addMessage(1, (DanmakuHotItems) iterator.next()))
                ;
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        // The list is cleared first so a second parse replaces the items rather than appending to
        // them; with a count of 2, indices 0 and 1 are read.
        this.hotItems.clear();
        int items_length = struct.getCount(1);
        for (int i = 0; i < items_length; i++) {
            this.hotItems.add((DanmakuHotItems) struct.getMessageAt(1, i, new DanmakuHotItems()));
        }

        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new DanmakuHotResponse();
    }

}
