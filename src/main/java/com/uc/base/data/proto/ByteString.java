/*
 * Wraps the raw bytes of a string field. Equality and hashing go by content, and the bytes turn
 * into text only when asked.
 */
package com.uc.base.data.proto;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Bytes of a string field, kept as they came; toString reads them as UTF-8.
 */
public final class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        // The array passed in is kept as it is, not copied, and getBytes returns that same array,
        // so changing it changes this value.
        this.bytes = bytes;
    }

    public static ByteString fromString(String value) {
        try {
            return new ByteString(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset only if UTF-8 is not supported.
            return new ByteString(value.getBytes());
        }
    }

    public static String decode(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return decode(bytes);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with the same bytes are equal even when they are different arrays.
        return o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
