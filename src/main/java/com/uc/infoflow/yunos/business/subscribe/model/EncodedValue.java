/*
 * Keeps one value in three forms, plain, encoded and encrypted, chosen by the FieldType constants.
 * setValue takes the value in any one form and recomputes the other two through SystemHelper and
 * EncryptHelper, so all three fields change together. An unknown type changes nothing on write and
 * reads back as null.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.SystemHelper;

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

    public final String getValue(int type)
    {
        String result;
        // Any type other than 1, 2 or 3 falls to default and yields null.
        switch (type)
        {
        case FieldType.TYPE_PLAIN:
            result = value;
            break;
        case FieldType.TYPE_ENCODED:
            result = encodedValue;
            break;
        case FieldType.TYPE_ENCRYPTED:
            result = encryptedValue;
            break;
        default:
            result = null;
            break;
        }
        return result;
    }

    public final boolean isEnabled()
    {
        // Only the exact string "1" counts as enabled; null, "true" or " 1" do not. Calling equals
        // on the literal can't throw when enabledFlag is null.
        return "1".equals(enabledFlag);
    }

    // Stores the value in the given form and derives the other two forms from it
    public final void setValue(String text, int type)
    {
        switch (type)
        {
        case FieldType.TYPE_PLAIN:
            value = text;
            encodedValue = SystemHelper.encodeValue(text);
            // value already equals text here, so the encrypted form is derived from the plain text.
            encryptedValue = EncryptHelper.encrypt(value);
            break;
        case FieldType.TYPE_ENCODED:
            encodedValue = text;
            // The encrypted form is derived from the decoded plain text, never from text itself.
            value = SystemHelper.decodeValue(text);
            encryptedValue = EncryptHelper.encrypt(value);
            break;
        case FieldType.TYPE_ENCRYPTED:
            encryptedValue = text;
            value = EncryptHelper.decrypt(text);
            // The encoded form is rebuilt from the decrypted text, so it depends on what decrypt
            // returns.
            encodedValue = SystemHelper.encodeValue(value);
            break;
        default:
            // Unknown types leave all three fields as they were.
            break;
        }
    }
}
