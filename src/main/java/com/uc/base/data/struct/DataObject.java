package com.uc.base.data.struct;

/**
 * StructObject as the weather beans name it: getKind is their layout version.
 */
public abstract class DataObject extends StructObject {
    public static final boolean DEBUG = KEEP_FIELD_NAMES;

    public byte getKind() {
        return 1;
    }

    @Override
    public byte getVersion() {
        return getKind();
    }

    @Override
    protected abstract DataObject createInstance(int typeId);
}
