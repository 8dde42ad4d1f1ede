package com.uc.base.data.struct;

import java.util.HashMap;

/**
 * Base of every object stored or sent as a Struct. A subclass names its fields in writeTo and
 * readFrom; toByteArray and parseFrom turn it into bytes and back (see Struct for the format).
 */
public abstract class StructObject {
    /** When true, subclasses pass field names along with field ids (they carry no data). */
    public static final boolean KEEP_FIELD_NAMES = false;

    private static final HashMap<Integer, Class> sTypes = new HashMap<Integer, Class>();

    /** Records the class of a type id and returns the id, which the class then uses as its type. */
    protected static int registerClass(int typeId, Class cls) {
        synchronized (sTypes) {
            sTypes.put(typeId, cls);
        }
        return typeId;
    }

    protected static int registerType(int typeId, Class cls) {
        return registerClass(typeId, cls);
    }

    /** 1 for a struct type (the built-in type 1 or a registered type id), 0 for an unknown id. */
    protected static int getId(int typeId) {
        if (typeId == 1) {
            return 1;
        }
        synchronized (sTypes) {
            return sTypes.containsKey(typeId) ? 1 : 0;
        }
    }

    protected abstract Struct createStruct();

    protected abstract boolean writeTo(Struct struct);

    protected abstract boolean readFrom(Struct struct);

    /** A new empty object for the type id, or null when this class does not make that type. */
    protected abstract StructObject createInstance(int typeId);

    /** Layout version; Storage drops stored data written under another version. */
    public byte getVersion() {
        return 1;
    }

    /** Null when writeTo fails. */
    public byte[] toByteArray() {
        Struct struct = createStruct();
        if (!writeTo(struct)) {
            return null;
        }
        return struct.toByteArray();
    }

    public boolean parseFrom(byte[] data) {
        if (data == null) {
            return false;
        }
        Struct struct = createStruct();
        return struct.parseFrom(data) && readFrom(struct);
    }
}
