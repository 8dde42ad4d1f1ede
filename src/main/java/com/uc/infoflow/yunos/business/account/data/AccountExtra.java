/*
 * Stores a stored account's third-party name and id as strings at Struct fields 1 and 2. readFrom
 * uses the same numbers, so the two methods must stay paired.
 */
package com.uc.infoflow.yunos.business.account.data;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

/**
 * The third-party account a stored account signed in through.
 */
public final class AccountExtra extends StructObject {
    /**
     * The registered type id that createInstance matches.
     */
    private static final int TYPE = registerClass(0x41630003, AccountExtra.class);
    public String thirdPartyName;
    public String thirdPartyId;

    @Override
    protected final Struct createStruct() {
        return new Struct("", TYPE);
    }

    @Override
    protected final boolean writeTo(Struct struct) {
        struct.setString(1, "", thirdPartyName);
        struct.setString(2, "", thirdPartyId);
        return true;
    }

    @Override
    protected final boolean readFrom(Struct struct) {
        // A field that was never written reads back as null.
        thirdPartyName = struct.getString(1, null);
        thirdPartyId = struct.getString(2, null);
        return true;
    }

    @Override
    protected final StructObject createInstance(int type) {
        return type == TYPE ? new AccountExtra() : null;
    }
}
