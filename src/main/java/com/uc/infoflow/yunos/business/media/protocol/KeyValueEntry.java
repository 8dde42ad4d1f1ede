/*
 * Holds one key and value pair in the ProtoBase message format, with getters that give plain
 * Strings. createStruct numbers the two fields, serializeTo writes those that are set and
 * parseFrom reads both back.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * A key and value pair of a video request or answer: a header, a cookie or a play
 * parameter.
 */
public final class KeyValueEntry extends ProtoBase {
    public ByteString key;
    public ByteString value;

    /**
     * Returns null when no key is set, otherwise the key's toString; getValue works the same way
     * for value.
     */
    public final String getKey() {
        return key == null ? null : key.toString();
    }

    public final String getValue() {
        return value == null ? null : value.toString();
    }

    @Override
    protected final Struct createStruct() {
        // Names are filled only when ProtoBase.namesEnabled is true; fields are written and read
        // by numbers 1 and 2.
        Struct struct = new Struct(ProtoBase.namesEnabled ? "KeyValueEntry" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "key" : "", 1, 12);
        struct.addField(2, ProtoBase.namesEnabled ? "value" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // A null key or value is left out, so parsing that message back gives null for it.
        if (key != null) {
            struct.setByteString(1, key);
        }
        if (value != null) {
            struct.setByteString(2, value);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        key = struct.getByteString(1);
        value = struct.getByteString(2);
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; a new empty entry is returned.
        return new KeyValueEntry();
    }
}
