/*
 * Serialises one tag name as a single string at Struct field 1. AccountItem keeps a list of these
 * at its field 11.
 */
package com.uc.infoflow.yunos.business.account.data;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

/**
 * A tag the account server gave a stored account.
 */
public final class AccountTag extends StructObject {
    private static final int TYPE = registerClass(0x41630001, AccountTag.class);
    public String name;

    @Override
    protected final Struct createStruct() {
        return new Struct("", TYPE);
    }

    @Override
    protected final boolean writeTo(Struct struct) {
        struct.setString(1, "", name);
        return true;
    }

    @Override
    protected final boolean readFrom(Struct struct) {
        // A tag written without a name reads back as null.
        name = struct.getString(1, null);
        return true;
    }

    @Override
    protected final StructObject createInstance(int type) {
        // Only the registered id builds a tag; any other id gives null.
        return type == TYPE ? new AccountTag() : null;
    }
}
