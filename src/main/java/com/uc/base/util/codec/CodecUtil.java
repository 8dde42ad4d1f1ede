/*
 * Converts between text and Base64 without line breaks, reading and writing text as UTF-8 bytes.
 * decode hands the Base64 step to CodecUtils.decode, and digestToString hands the bytes to
 * HashUtil.digestHex.
 */
package com.uc.base.util.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The app's text codec for stored and transferred values: Base64 (no line breaks) of the
 * UTF-8 bytes, both ways.
 */
public final class CodecUtil {
    public static String encodeToString(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        try {
            return text == null ? null : encodeToString(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String encoded) {
        // CodecUtils.decode gives null for null or invalid Base64, so decode returns null in both
        // cases rather than throwing.
        byte[] bytes = CodecUtils.decode(encoded);
        try {
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The result is the MD5 of the bytes as upper-case hex, not Base64.
     */
    public static String digestToString(byte[] bytes) {
        return HashUtil.digestHex(bytes);
    }
}
