/*
 * Wraps AES encryption and HMAC signing around one shared crypt routine. The byte-array overloads
 * choose the cipher mode and call crypt. The String overloads convert between text and Base64
 * around the byte-array ones. Each one-argument overload fills in the default key id. No state is
 * kept, and every call builds a fresh Cipher or Mac.
 */
package com.uc.base.secure;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of protocol data: AES-128 in CBC mode with PKCS#5 padding and a zero IV, under a key
 * of SecureKeys. Strings are encrypted as UTF-8 and given as Base64 (no line breaks). Every
 * method gives null when its input is null or cannot be encrypted or decrypted.
 */
public final class EncryptHelper {

    private EncryptHelper() {
    }

    public static int getDefaultKey() {
        return SecureKeys.DEFAULT_KEY;
    }

    /**
     * The key id is looked up before the data is checked. An id outside SecureKeys' list, such as
     * 2, gives a null key, so the result is null and no Cipher is created.
     */
    private static byte[] crypt(int mode, byte[] data, int keyId) {
        byte[] key = SecureKeys.keyBytes(keyId);
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, int keyId) {
        return crypt(Cipher.ENCRYPT_MODE, data, keyId);
    }

    public static byte[] encrypt(byte[] data) {
        return encrypt(data, getDefaultKey());
    }

    public static byte[] decrypt(byte[] data, int keyId) {
        return crypt(Cipher.DECRYPT_MODE, data, keyId);
    }

    public static byte[] decrypt(byte[] data) {
        return decrypt(data, getDefaultKey());
    }

    public static String encrypt(String value, int keyId) {
        if (value == null) {
            return null;
        }
        try {
            byte[] encrypted = encrypt(value.getBytes("UTF-8"), keyId);
            // A 5-byte UTF-8 string pads to one 16-byte block, which Base64 turns into 24
            // characters.
            return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String encrypt(String value) {
        return encrypt(value, getDefaultKey());
    }

    public static String decrypt(String value, int keyId) {
        if (value == null) {
            return null;
        }
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which the first catch
            // turns into null.
            byte[] decrypted = decrypt(Base64.decode(value, Base64.NO_WRAP), keyId);
            return decrypted == null ? null : new String(decrypted, "UTF-8");
        } catch (IllegalArgumentException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String decrypt(String value) {
        return decrypt(value, getDefaultKey());
    }

    /** Lower-case hex HMAC-SHA256 of the UTF-8 value under the default key. */
    public static String sign(String value) {
        if (value == null) {
            return null;
        }
        // Any exception from the Mac lookup, its init or the encoding gives null, like the other
        // methods.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SecureKeys.keyBytes(getDefaultKey()), "HmacSHA256"));
            byte[] digest = mac.doFinal(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xF drops the
                // sign extension, so byte -85 (0xAB) gives 'a' then 'b'. The 32-byte digest
                // becomes 64 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
