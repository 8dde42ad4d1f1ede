/*
 * Serialises one stored account into a Struct: strings and ints at fields 1 to 9, the third-party
 * extra at 10, and repeated tags and settings at 11 and 12. writeTo and readFrom use the same
 * field numbers, so a change must be made in both. Each read rebuilds the two lists from scratch.
 */
package com.uc.infoflow.yunos.business.account.data;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

import java.util.ArrayList;

/**
 * One stored account: who it is, how it last signed in and whether it still is (status
 * 2002 signed in, 2001 signed out).
 */
public final class AccountItem extends StructObject {
    private static final int TYPE = registerClass(0x41630004, AccountItem.class);
    public String uid;
    public int status;
    /** In seconds. */
    public int lastLoginTime;
    public String mobile;
    public String token;
    public String message;
    public String nickname;
    /**
     * Stored as a string, while AccountCallback passes login types as int.
     */
    public String loginType;
    public String avatarUrl;
    public AccountExtra extra;
    public ArrayList<AccountTag> tags = new ArrayList<AccountTag>();
    public ArrayList<AccountSetting> settings = new ArrayList<AccountSetting>();

    @Override
    protected final Struct createStruct() {
        return new Struct("", TYPE);
    }

    @Override
    protected final boolean writeTo(Struct struct) {
        struct.setString(1, "", uid);
        struct.setInt(2, status);
        // Goes through setInt, so the time must stay in seconds, since milliseconds since the
        // epoch would not fit an int.
        struct.setInt(3, lastLoginTime);
        struct.setString(4, "", mobile);
        struct.setString(5, "", token);
        struct.setString(6, "", message);
        struct.setString(7, "", nickname);
        struct.setString(8, "", loginType);
        struct.setString(9, "", avatarUrl);
        struct.setStruct(10, "", extra);
        for (AccountTag item : tags) {
            struct.addStruct(11, "", item);
        }
        for (AccountSetting item : settings) {
            struct.addStruct(12, "", item);
        }
        return true;
    }

    @Override
    protected final boolean readFrom(Struct struct) {
        uid = struct.getString(1, null);
        status = struct.getInt(2);
        lastLoginTime = struct.getInt(3);
        mobile = struct.getString(4, null);
        token = struct.getString(5, null);
        message = struct.getString(6, null);
        nickname = struct.getString(7, null);
        loginType = struct.getString(8, null);
        avatarUrl = struct.getString(9, null);
        // Read as element 0 of field 10, the single slot that setStruct wrote.
        extra = (AccountExtra) struct.getStructAt(10, 0, new AccountExtra());
        // New lists, so a read replaces the tags and settings rather than appending to them.
        tags = new ArrayList<AccountTag>();
        for (int i = 0; i < struct.getArraySize(11); i++) {
            tags.add((AccountTag) struct.getStructAt(11, i, new AccountTag()));
        }
        settings = new ArrayList<AccountSetting>();
        for (int i = 0; i < struct.getArraySize(12); i++) {
            settings.add((AccountSetting) struct.getStructAt(12, i, new AccountSetting()));
        }
        return true;
    }

    @Override
    protected final StructObject createInstance(int type) {
        return type == TYPE ? new AccountItem() : null;
    }
}
