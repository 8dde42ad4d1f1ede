/*
 * Encodes each CachedRecord as one length-delimited entry of field 1, and on parsing rebuilds the
 * list from those entries in wire order.
 */
package com.uc.base.data.model;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of CachedRecord, repeated field 1, in list order.
 */
public final class RecordList extends StructObject {
    /**
     * Raw list; writeTo casts every entry to CachedRecord. Null entries are skipped, because
     * addStruct ignores null.
     */
    public List records = new ArrayList();

    @Override
    protected final Struct createStruct() {
        return new Struct(KEEP_FIELD_NAMES ? "RecordList" : "", 1);
    }

    @Override
    protected final boolean writeTo(Struct struct) {
        for (Object record : records) {
            struct.addStruct(1, KEEP_FIELD_NAMES ? "records" : "", (CachedRecord) record);
        }
        return true;
    }

    @Override
    protected final boolean readFrom(Struct struct) {
        // Parsing replaces the list rather than adding to it.
        records.clear();
        // One prototype does for every element, because getStructAt makes a new instance per entry
        // and never fills the prototype.
        CachedRecord prototype = new CachedRecord();
        int count = struct.getCount(1);
        for (int i = 0; i < count; i++) {
            records.add(struct.getStructAt(1, i, prototype));
        }
        return true;
    }

    @Override
    protected final StructObject createInstance(int typeId) {
        return new RecordList();
    }
}
