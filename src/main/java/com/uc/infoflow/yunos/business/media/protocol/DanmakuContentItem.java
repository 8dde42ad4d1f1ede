/*
 * Carries one on-screen comment in the ProtoBase message format. createStruct declares numbered
 * fields 1 to 3, serializeTo copies the Java fields into a Struct by those numbers, and parseFrom
 * copies them back.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * A comment shown over a video: its text, the time it shows at and its colour.
 */
public final class DanmakuContentItem extends ProtoBase {
    public ByteString content;
    public int time;
    public int color;

    @Override
    protected final Struct createStruct() {
        // Struct and field names are filled only when ProtoBase.namesEnabled is true; serializeTo
        // and parseFrom address fields by number either way.
        Struct struct = new Struct(ProtoBase.namesEnabled ? "DanmakuContentItem" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "content" : "", 1, 12);
        struct.addField(2, ProtoBase.namesEnabled ? "time" : "", 1, 1);
        struct.addField(3, ProtoBase.namesEnabled ? "color" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // A null content is left out, while time and color are always written, as 0 when never
        // set.
        if (content != null) {
            struct.setByteString(1, content);
        }
        struct.setInt(2, time);
        struct.setInt(3, color);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        content = struct.getByteString(1);
        time = struct.getInt(2);
        color = struct.getInt(3);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored and a fresh empty item is returned on every call.
        return new DanmakuContentItem();
    }
}
