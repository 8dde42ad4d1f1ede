package com.uc.base.data.proto;

import com.uc.base.data.struct.StructObject;

import java.util.ArrayList;

/**
 * Struct of a protocol message, which also declares its fields. Labels are 1 optional,
 * 2 required, 3 repeated; a parse lacking a required field fails.
 */
public class Struct extends com.uc.base.data.struct.Struct {
    private final ArrayList<Integer> required = new ArrayList<Integer>();

    public Struct(String name, int type) {
        super(name, type);
    }

    public final void addField(int id, String name, int label, int type) {
        if (label == 2) {
            required.add(id);
        }
    }

    public final void addMessageField(int id, String name, int label, StructObject prototype) {
        addField(id, name, label, 0);
    }

    @Override
    public boolean parseFrom(byte[] data) {
        if (!super.parseFrom(data)) {
            return false;
        }
        for (int id : required) {
            if (!has(id)) {
                return false;
            }
        }
        return true;
    }
}
