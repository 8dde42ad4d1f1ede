/*
 * Encrypts a byte array with AES in CBC mode with PKCS5 padding under the given key, after framing
 * the data with a 16-byte length header. Any failure, such as a key that is not 16, 24 or 32 bytes
 * long, returns null instead of throwing.
 */
package com.uc.infoflow.yunos.base.stat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    public static byte[] encrypt(byte[] data, byte[] serverKey) {
        byte[] datas = null;
        byte[] iVBytes = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iVBytes);
        SecretKeySpec secretKeySpec = new SecretKeySpec(serverKey, "AES");
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, ivParameterSpec);
            return instance.doFinal(withLengthHeader(data));
        } catch (Exception e) {
            return datas;
        }
    }

    // prepends a 16-byte header whose first four bytes hold the data length (little-endian)
    private static byte[] withLengthHeader(byte[] data) {
        // For 300 data bytes, bytes 0 to 3 are 44, 1, 0 and 0 (300 = 0x12C), the framed array is
        // 316 bytes long, and padding brings the cipher text to 320 bytes.
        byte[] framed = new byte[(data.length + 16)];
        int length = data.length;
        framed[0] = (byte) ((length >> 0) & 255);
        framed[1] = (byte) ((length >> 8) & 255);
        framed[2] = (byte) ((length >> 16) & 255);
        framed[3] = (byte) ((length >> 24) & 255);
        for (int i = 4; i < 16; i++) {
            framed[i] = (byte) 0;
        }
        System.arraycopy(data, 0, framed, 16, data.length);
        return framed;
    }
}
