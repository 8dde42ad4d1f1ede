/*
 * Adapts StructObject to protocol messages, whose Struct subclass checks required fields when
 * parsing. The general writeTo and readFrom forward to serializeTo and parseFrom, which take the
 * proto Struct.
 */
package com.uc.base.data.proto;

import com.uc.base.data.struct.StructObject;

/**
 * StructObject of a protocol message: serializeTo and parseFrom fill and read its proto Struct.
 */
public abstract class ProtoBase extends StructObject {
    public static final boolean namesEnabled = KEEP_FIELD_NAMES;

    @Override
    protected abstract Struct createStruct();

    protected abstract boolean serializeTo(Struct struct);

    protected abstract boolean parseFrom(Struct struct);

    @Override
    protected final boolean writeTo(com.uc.base.data.struct.Struct struct) {
        // The cast holds because createStruct must return the proto Struct, and StructObject
        // passes that same object here.
        return serializeTo((Struct) struct);
    }

    @Override
    protected final boolean readFrom(com.uc.base.data.struct.Struct struct) {
        return parseFrom((Struct) struct);
    }

    @Override
    protected abstract ProtoBase createInstance(int typeId);
}
