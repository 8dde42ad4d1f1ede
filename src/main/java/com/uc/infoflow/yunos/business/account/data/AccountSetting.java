/*
 * Serialises one key/value option of a stored account as two strings: the key at Struct field 1
 * and the value at field 2.
 */
package com.uc.infoflow.yunos.business.account.data;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

/**
 * One option of a stored account, e.g. remember_password_opt = "1".
 */
public final class AccountSetting extends StructObject {
    /**
     * The type id that createInstance pairs with this class.
     */
    private static final int TYPE = registerClass(0x41630002, AccountSetting.class);
    public String key;
    public String value;

    @Override
    protected final Struct createStruct() {
        return new Struct("", TYPE);
    }

    @Override
    protected final boolean writeTo(Struct struct) {
        struct.setString(1, "", key);
        struct.setString(2, "", value);
        return true;
    }

    @Override
    protected final boolean readFrom(Struct struct) {
        // Absent fields read back as null, so a missing option value is null, not an empty string.
        key = struct.getString(1, null);
        value = struct.getString(2, null);
        return true;
    }

    @Override
    protected final StructObject createInstance(int type) {
        return type == TYPE ? new AccountSetting() : null;
    }
}
