/*
 * Keeps one optional string as field 1 of a type-1 struct; StructObject's toByteArray and
 * parseFrom call writeTo and readFrom here to encode and decode it.
 */
package com.uc.base.data.model;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

/**
 * One cached text record, field 1.
 */
public final class CachedRecord extends StructObject {
    public String string;

    public final String getString() {
        return string;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(KEEP_FIELD_NAMES ? "CachedRecord" : "", 1);
    }

    @Override
    protected final boolean writeTo(Struct struct) {
        // A null string leaves field 1 out, and readFrom then gets null back, so null survives a
        // round trip.
        if (string != null) {
            struct.setString(1, KEEP_FIELD_NAMES ? "string" : "", string);
        }
        return true;
    }

    @Override
    protected final boolean readFrom(Struct struct) {
        string = struct.getString(1, null);
        return true;
    }

    @Override
    protected final StructObject createInstance(int typeId) {
        return new CachedRecord();
    }
}
