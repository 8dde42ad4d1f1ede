/*
 * Wire message VideoSourceResponse carrying a status, a video title, an item number and a repeated
 * list of VideoSourceResponseItem entries under fields 1 to 4. serializeTo writes the scalars and
 * then appends each list element. parseFrom rebuilds the list in place.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoSourceResponse extends com.uc.base.data.proto.ProtoBase {

    public int status;
    private com.uc.base.data.proto.ByteString videoTitle;
    private int itemNo;
    /**
     * Initialized inline, and parseFrom clears it rather than replacing it, so callers holding
     * this list see the parsed items.
     */
    public ArrayList videoSourceItems = new ArrayList();

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(com.uc.base.data.proto.ProtoBase.namesEnabled
                ? "VideoSourceResponse" : "", 50);
        // status uses code 2, the other scalars use code 1, and the list uses code 3.
        struct.addField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "status" : "", 2, 1);
        struct.addField(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "videoTitle" : "", 1, 12);
        struct.addField(3, com.uc.base.data.proto.ProtoBase.namesEnabled ? "itemNo" : "", 1, 1);
        struct.addMessageField(4, com.uc.base.data.proto.ProtoBase.namesEnabled ? "videoSourceItem" : "", 3,
                new VideoSourceResponseItem());
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        struct.setInt(1, this.status);
        if (this.videoTitle != null) {
            struct.setByteString(2, this.videoTitle);
        }
        // itemNo and status are ints and are always written; only videoTitle is skipped while it
        // is null.
        struct.setInt(3, this.itemNo);
        if (this.videoSourceItems != null) {
            for (Iterator iterator = this.videoSourceItems.iterator(); iterator
                    .hasNext();)
                struct.addMessage(4, (VideoSourceResponseItem) iterator.next());
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        this.status = struct.getInt(1);
        this.videoTitle = struct.getByteString(2);
        this.itemNo = struct.getInt(3);
        // Clearing first means parsing into a reused object replaces the old items; three items in
        // field 4 are read at indices 0, 1 and 2.
        this.videoSourceItems.clear();
        int videoSourceItems_length = struct.getCount(4);
        for (int i = 0; i < videoSourceItems_length; i++) {
            this.videoSourceItems.add((VideoSourceResponseItem) struct.getMessageAt(4, i,
                    new VideoSourceResponseItem()));
        }

        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new VideoSourceResponse();
    }

}
