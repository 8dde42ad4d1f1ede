/*
 * Reads and writes the server's play address answer in the ProtoBase message format. createStruct
 * declares seven numbered fields, three of them string lists and two lists of nested messages.
 * serializeTo turns each list element into a Struct entry in order, and parseFrom clears each list
 * and refills it from the Struct, so a reused object holds only the latest answer.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.infoflow.yunos.business.media.request.proto.PlaySourceItem;
import com.uc.infoflow.yunos.business.media.request.protocol.MediaUrlItem;

import java.util.ArrayList;

/**
 * The video server's answer to FlvRequest: code 0 with the sources, qualities and subtitle
 * addresses, or addresses to fetch first (reparse).
 */
public final class FlvResponse extends ProtoBase {
    public int code;
    public ByteString title;
    /**
     * qualityCodes and urls hold ByteString elements, and serializeTo casts them as such;
     * playInfos holds PlaySourceItem and reparseUrls holds MediaUrlItem.
     */
    public final ArrayList qualityCodes = new ArrayList();
    public final ArrayList urls = new ArrayList();
    public final ArrayList playInfos = new ArrayList();
    public int playIndex;
    public final ArrayList reparseUrls = new ArrayList();

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "FlvResponse" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "code" : "", 1, 1);
        struct.addField(2, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(3, ProtoBase.namesEnabled ? "qualities" : "", 3, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "subtitles" : "", 3, 12);
        struct.addMessageField(5, ProtoBase.namesEnabled ? "sources" : "", 3, new PlaySourceItem());
        struct.addField(6, ProtoBase.namesEnabled ? "play_index" : "", 1, 1);
        struct.addMessageField(7, ProtoBase.namesEnabled ? "reparse_urls" : "", 3, new MediaUrlItem());
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // code and playIndex are always written, as 0 when never set.
        struct.setInt(1, code);
        if (title != null) {
            struct.setByteString(2, title);
        }
        for (int i = 0; i < qualityCodes.size(); i++) {
            // Each ByteString is written as a String through toString, and parseFrom turns it back
            // with ByteString.fromString; three quality codes give three entries under field 3, in
            // list order.
            struct.addString(3, null, ((ByteString) qualityCodes.get(i)).toString());
        }
        for (int i = 0; i < urls.size(); i++) {
            struct.addString(4, null, ((ByteString) urls.get(i)).toString());
        }
        for (int i = 0; i < playInfos.size(); i++) {
            // Sources and reparse addresses go out as nested messages in list order; an empty list
            // writes nothing for its field.
            struct.addMessage(5, (PlaySourceItem) playInfos.get(i));
        }
        struct.setInt(6, playIndex);
        for (int i = 0; i < reparseUrls.size(); i++) {
            struct.addMessage(7, (MediaUrlItem) reparseUrls.get(i));
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        code = struct.getInt(1);
        title = struct.getByteString(2);
        qualityCodes.clear();
        for (int i = 0; i < struct.getCount(3); i++) {
            // Strings are read by index from 0 to getCount(3) - 1, so the list keeps the order of
            // the message.
            qualityCodes.add(ByteString.fromString(struct.getStringAt(3, i)));
        }
        urls.clear();
        for (int i = 0; i < struct.getCount(4); i++) {
            urls.add(ByteString.fromString(struct.getStringAt(4, i)));
        }
        playInfos.clear();
        for (int i = 0; i < struct.getCount(5); i++) {
            // Each source is read into a new PlaySourceItem; a null result is skipped, so
            // playInfos can be shorter than getCount(5) and indexes can shift.
            PlaySourceItem item = (PlaySourceItem) struct.getMessageAt(5, i, new PlaySourceItem());
            if (item != null) {
                playInfos.add(item);
            }
        }
        playIndex = struct.getInt(6);
        reparseUrls.clear();
        for (int i = 0; i < struct.getCount(7); i++) {
            MediaUrlItem item = (MediaUrlItem) struct.getMessageAt(7, i, new MediaUrlItem());
            if (item != null) {
                reparseUrls.add(item);
            }
        }
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; a new empty answer is returned.
        return new FlvResponse();
    }
}
