package com.uc.base.secure;

/**
 * Ids of the keys EncryptHelper encrypts with. Each key is 16 ASCII bytes, used as an AES-128 key.
 */
public final class SecureKeys {
    public static final int DEFAULT_KEY = 0;
    public static final int COMMENT_KEY = 1;

    private static final String[] KEYS = {"infoflow-default", "infoflow-comment"};

    private SecureKeys() {
    }

    /** Null for an unknown id. */
    static byte[] keyBytes(int keyId) {
        return keyId >= 0 && keyId < KEYS.length ? KEYS[keyId].getBytes() : null;
    }
}
