package com.uc.base.util.codec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    /**
     * MD5 of the bytes as upper-case hex.
     */
    public static String digestHex(byte[] bytes) {
        try {
            return HexUtil.toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 hex of the text's UTF-8 bytes; null for null.
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            return digestHex(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
