/*
 * Serialises the list of stored accounts as one Struct. On write, each AccountItem is appended at
 * field 1; on read, they come back in the same order into a new list.
 */
package com.uc.infoflow.yunos.business.account.data;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

import java.util.ArrayList;

/**
 * The accounts the device has signed in with, as stored (Storage "account"/"data_account").
 */
public final class AccountData extends StructObject {
    /**
     * The id registered for this class; createInstance builds an AccountData only for this id.
     */
    private static final int TYPE = registerClass(0x41630005, AccountData.class);
    public ArrayList<AccountItem> accounts = new ArrayList<AccountItem>();

    @Override
    protected final Struct createStruct() {
        return new Struct("", TYPE);
    }

    @Override
    protected final boolean writeTo(Struct struct) {
        for (AccountItem item : accounts) {
            struct.addStruct(1, "", item);
        }
        return true;
    }

    @Override
    protected final boolean readFrom(Struct struct) {
        // A new list, so reading replaces any accounts held before instead of appending to them.
        accounts = new ArrayList<AccountItem>();
        for (int i = 0; i < struct.getArraySize(1); i++) {
            accounts.add((AccountItem) struct.getStructAt(1, i, new AccountItem()));
        }
        return true;
    }

    @Override
    protected final StructObject createInstance(int type) {
        return type == TYPE ? new AccountData() : null;
    }
}
