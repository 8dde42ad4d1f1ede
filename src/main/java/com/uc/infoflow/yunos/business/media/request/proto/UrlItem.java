/*
 * Wraps a single ByteString url under tag 1. serializeTo omits the tag when url is null, and
 * parseFrom always reassigns url from the Struct.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * One play address of a source.
 */
public final class UrlItem extends ProtoBase {
    public ByteString url;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "UrlItem" : "", 50);
        // PlaySourceItem uses a new UrlItem as the prototype for its repeated urls field.
        struct.addField(1, ProtoBase.namesEnabled ? "url" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (url != null) {
            struct.setByteString(1, url);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        url = struct.getByteString(1);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new UrlItem();
    }
}
