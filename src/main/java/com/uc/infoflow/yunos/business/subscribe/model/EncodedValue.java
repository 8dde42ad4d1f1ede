package com.uc.infoflow.yunos.business.subscribe.model;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.SystemHelper;

/**
 * Holds one value in three forms (plain, encoded and encrypted), selected by the FieldType
 * constants.
 */
public final class EncodedValue
{

    public String enabledFlag;
    private String encodedValue;
    public String encryptedValue;
    public String id;
    public int status;
    public long timestamp;
    public String type;
    private String value;
    public long updateTime;
    public String sourceName;

    public EncodedValue()
    {
        status = 0;
    }

    /**
     * Any type other than the three FieldType values returns null.
     */
    public final String getValue(int i)
    {
        String s;
        switch (i)
        {
        case FieldType.TYPE_PLAIN:
            s = value;
            break;
        case FieldType.TYPE_ENCODED:
            s = encodedValue;
            break;
        case FieldType.TYPE_ENCRYPTED:
            s = encryptedValue;
            break;
        default:
            s = null;
            break;
        }
        return s;
    }

    public final boolean isEnabled()
    {
        // Only the exact string "1" counts. Null or any other text means disabled.
        return "1".equals(enabledFlag);
    }

    // Stores the value in the given form and derives the other two forms from it
    public final void setValue(String s, int i)
    {
        switch (i)
        {
        case FieldType.TYPE_PLAIN:
            value = s;
            encodedValue = SystemHelper.encodeValue(s);
            // value already equals s here, so the encrypted form is derived from the plain text.
            encryptedValue = EncryptHelper.encrypt(value);
            break;
        case FieldType.TYPE_ENCODED:
            encodedValue = s;
            value = SystemHelper.decodeValue(s);
            encryptedValue = EncryptHelper.encrypt(value);
            break;
        case FieldType.TYPE_ENCRYPTED:
            encryptedValue = s;
            value = EncryptHelper.decrypt(s);
            // The encoded form is derived from the decrypted plain value, not from the ciphertext.
            encodedValue = SystemHelper.encodeValue(value);
            break;
        default:
            // An unknown type leaves all three forms unchanged.
            break;
        }
    }
}
