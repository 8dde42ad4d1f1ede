package com.uc.base.util.codec;

import android.app.Application;
import android.content.Context;

import com.uc.base.push.PushParams;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.crypto.CryptoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodecTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pushParamsAreStoredEncodedAndReadBackPlain() {
        PushParams.putString("push_token", "tök=1");
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("push_param_prefs", Context.MODE_PRIVATE)
                .getString("push_token", null);
        assertNotEquals("tök=1", stored);
        assertEquals("tök=1", CodecUtil.decode(stored));
        assertEquals("tök=1", PushParams.getString("push_token"));
        assertNull(CodecUtil.decode("not base64 !"));
    }

    @Test
    public void protocolDataDecryptsOnlyWithItsKey() throws Exception {
        byte[] plain = "{\"bid\":\"7\"}".getBytes("UTF-8");
        byte[] sealed = CryptoUtil.encrypt(plain, CryptoUtil.KEY);
        assertArrayEquals(plain, CryptoUtil.decrypt(sealed, CryptoUtil.KEY));
        assertArrayEquals(plain, SystemHelper.getInstance().nativeM9Decode(sealed));
        assertNull(CryptoUtil.decrypt(sealed, CryptoUtil.KEY + 1));

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write(plain);
        gzip.close();
        assertArrayEquals(plain, CodecUtils.decompress(zipped.toByteArray()));
        assertNull(CodecUtils.decompress(plain));
    }

    @Test
    public void digestsAreUpperCaseMd5Hex() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtil.hash("abc"));
        assertEquals(HashUtil.hash("uid-1"), UcidUtils.computeUcid("uid-1"));
    }
}
