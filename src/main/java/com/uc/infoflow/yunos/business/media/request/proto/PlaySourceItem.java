/*
 * Describes one play source as a label plus two repeated lists: UrlItem addresses under tag 2 and
 * KeyValueEntry parameters under tag 3. serializeTo writes the label when it is set and then each
 * list in order. parseFrom reads the label and rebuilds both lists from scratch, dropping any null
 * message.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.infoflow.yunos.business.media.protocol.KeyValueEntry;

import java.util.ArrayList;

/**
 * A playable source of a video: its addresses, label and play parameters.
 */
public final class PlaySourceItem extends ProtoBase {
    public ByteString label;
    /**
     * A raw list that must hold UrlItem, the type serializeTo casts each element to.
     */
    public final ArrayList urlItems = new ArrayList();
    public final ArrayList params = new ArrayList();

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "PlaySourceItem" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "label" : "", 1, 12);
        struct.addMessageField(2, ProtoBase.namesEnabled ? "urls" : "", 3, new UrlItem());
        struct.addMessageField(3, ProtoBase.namesEnabled ? "params" : "", 3, new KeyValueEntry());
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (label != null) {
            struct.setByteString(1, label);
        }
        // Addresses are added in list order and params follow, so each list keeps its own order in
        // the Struct.
        for (int i = 0; i < urlItems.size(); i++) {
            struct.addMessage(2, (UrlItem) urlItems.get(i));
        }
        for (int i = 0; i < params.size(); i++) {
            struct.addMessage(3, (KeyValueEntry) params.get(i));
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        label = struct.getByteString(1);
        // The list is cleared before it is refilled, so a reused item does not mix old and new
        // addresses; two parses of 2 urls each leave 2, not 4.
        urlItems.clear();
        for (int i = 0; i < struct.getCount(2); i++) {
            UrlItem item = (UrlItem) struct.getMessageAt(2, i, new UrlItem());
            if (item != null) {
                urlItems.add(item);
            }
        }
        params.clear();
        for (int i = 0; i < struct.getCount(3); i++) {
            KeyValueEntry item = (KeyValueEntry) struct.getMessageAt(3, i, new KeyValueEntry());
            if (item != null) {
                params.add(item);
            }
        }
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new PlaySourceItem();
    }
}
