/*
 * Maps the url, two repeated KeyValueEntry lists for headers and cookies, an error text and a raw
 * byte body onto tags 1 to 5. serializeTo wraps the byte[] content in a new ByteString, and
 * parseFrom unwraps it with getBytes, so content stays a byte array on this object. Each list is
 * cleared and refilled on parse, and the null checks let any reference be left out.
 */
package com.uc.infoflow.yunos.business.media.request.protocol;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.infoflow.yunos.business.media.protocol.KeyValueEntry;

import java.util.ArrayList;

/**
 * An address the server asks the client to fetch for it (reparse): sent back with the
 * headers and content the fetch got, or its error.
 */
public final class MediaUrlItem extends ProtoBase {
    public ByteString url;
    /**
     * A raw list holding KeyValueEntry, cast element by element when serialized; cookies follows
     * the same rule.
     */
    public final ArrayList headers = new ArrayList();
    public final ArrayList cookies = new ArrayList();
    public ByteString error;
    /** Body the fetch got; sent as is. */
    public byte[] content;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "MediaUrlItem" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "url" : "", 1, 12);
        struct.addMessageField(2, ProtoBase.namesEnabled ? "headers" : "", 3, new KeyValueEntry());
        struct.addMessageField(3, ProtoBase.namesEnabled ? "cookies" : "", 3, new KeyValueEntry());
        struct.addField(4, ProtoBase.namesEnabled ? "error" : "", 1, 12);
        // content uses type code 13 while the text fields use 12, although both are set through
        // setByteString.
        struct.addField(5, ProtoBase.namesEnabled ? "content" : "", 1, 13);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (url != null) {
            struct.setByteString(1, url);
        }
        for (int i = 0; i < headers.size(); i++) {
            struct.addMessage(2, (KeyValueEntry) headers.get(i));
        }
        for (int i = 0; i < cookies.size(); i++) {
            struct.addMessage(3, (KeyValueEntry) cookies.get(i));
        }
        if (error != null) {
            struct.setByteString(4, error);
        }
        // A null body writes nothing, while an empty array is still wrapped and passed to
        // setByteString.
        if (content != null) {
            struct.setByteString(5, new ByteString(content));
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        url = struct.getByteString(1);
        headers.clear();
        for (int i = 0; i < struct.getCount(2); i++) {
            KeyValueEntry item = (KeyValueEntry) struct.getMessageAt(2, i, new KeyValueEntry());
            if (item != null) {
                headers.add(item);
            }
        }
        // Cookies are rebuilt separately from headers, and a null entry is skipped in each.
        cookies.clear();
        for (int i = 0; i < struct.getCount(3); i++) {
            KeyValueEntry item = (KeyValueEntry) struct.getMessageAt(3, i, new KeyValueEntry());
            if (item != null) {
                cookies.add(item);
            }
        }
        error = struct.getByteString(4);
        // If getByteString returns null, content becomes null rather than an empty array.
        ByteString body = struct.getByteString(5);
        content = body == null ? null : body.getBytes();
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new MediaUrlItem();
    }
}
