package com.uc.base.util.crypto;

import com.uc.base.secure.EncryptHelper;

/**
 * The app's cipher for protocol data and data files, both ways: the one scheme of
 * EncryptHelper, here under its default key.
 */
public final class CryptoUtil {
    public static final int KEY = EncryptHelper.getDefaultKey();

    public static byte[] encrypt(byte[] data, int key) {
        return EncryptHelper.encrypt(data, key);
    }

    /**
     * null when the data was not made by encrypt with this key.
     */
    public static byte[] decrypt(byte[] data, int key) {
        return EncryptHelper.decrypt(data, key);
    }
}
