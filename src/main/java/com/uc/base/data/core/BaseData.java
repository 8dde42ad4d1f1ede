package com.uc.base.data.core;

import com.uc.base.data.struct.StructObject;

/**
 * StructObject as the video site data names it: getDataType is the layout version and createData
 * makes new objects.
 */
public abstract class BaseData extends StructObject {
    public static final boolean useFieldNames = KEEP_FIELD_NAMES;

    public byte getDataType() {
        return 1;
    }

    @Override
    public byte getVersion() {
        return getDataType();
    }

    protected abstract BaseData createData(int typeId);

    @Override
    protected final StructObject createInstance(int typeId) {
        return createData(typeId);
    }
}
