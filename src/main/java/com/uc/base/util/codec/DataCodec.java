/*
 * Exposes CryptoUtil's key and its decryption under codec names, passing the data and key through
 * unchanged.
 */
package com.uc.base.util.codec;

import com.uc.base.util.crypto.CryptoUtil;

public final class DataCodec {
    public static final int DEFAULT_KEY = CryptoUtil.KEY;

    public static byte[] decode(byte[] data, int key) {
        return CryptoUtil.decrypt(data, key);
    }
}
