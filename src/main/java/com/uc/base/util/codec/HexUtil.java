/*
 * Turns bytes into upper-case hex, two characters for each byte.
 */
package com.uc.base.util.codec;

public final class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two digits a byte.
     */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Example: byte 0xAB is -85, and the shift sign-extends it, so the & 0xF keeps only
            // 0xA and gives 'A'. The next line gives 'B'.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
