package com.uc.base.util.codec;

/**
 * One-way encoding of ids and names: the MD5 hex of the text, so one input always gives the
 * same short, file-name-safe value.
 */
public final class StringCodec {
    public static String encode(String text) {
        return HashUtil.hash(text);
    }
}
