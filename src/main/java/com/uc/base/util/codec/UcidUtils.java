package com.uc.base.util.codec;

public final class UcidUtils {
    /**
     * The ucid a page signs a user with: the encoded user id.
     */
    public static String computeUcid(String uid) {
        return StringCodec.encode(uid);
    }
}
