package com.uc.base.secure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptHelperTest {

    @Test
    public void dataRoundTripsAndFollowsTheDocumentedScheme() throws Exception {
        byte[] body = "{\"videoId\":12}".getBytes("UTF-8");
        byte[] encrypted = EncryptHelper.encrypt(body);
        assertArrayEquals(body, EncryptHelper.decrypt(encrypted));

        // What a server stand-in does: AES-128/CBC/PKCS5, zero IV, the key's 16 ASCII bytes.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("infoflow-default".getBytes("US-ASCII"), "AES"),
                new IvParameterSpec(new byte[16]));
        assertArrayEquals(body, cipher.doFinal(encrypted));

        String sign = EncryptHelper.encrypt("id-\u4e2d", SecureKeys.COMMENT_KEY);
        assertEquals("id-\u4e2d", EncryptHelper.decrypt(sign, SecureKeys.COMMENT_KEY));
    }

    @Test
    public void wrongKeysAndDamagedDataDoNotDecode() {
        String encrypted = EncryptHelper.encrypt("secret");
        assertFalse("secret".equals(EncryptHelper.decrypt(encrypted, SecureKeys.COMMENT_KEY)));
        assertNull(EncryptHelper.decrypt("not base64 !"));
        byte[] cut = Arrays.copyOf(EncryptHelper.encrypt(new byte[40]), 20);
        assertNull(EncryptHelper.decrypt(cut));
        assertNull(EncryptHelper.encrypt("x", 99));
    }
}
