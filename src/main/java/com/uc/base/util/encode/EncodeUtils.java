/*
 * Hashes text to upper-case MD5 hex through StringCodec. Null gives null.
 */
package com.uc.base.util.encode;

import com.uc.base.util.codec.StringCodec;

public final class EncodeUtils {
    public static String encode(String text) {
        return StringCodec.encode(text);
    }
}
