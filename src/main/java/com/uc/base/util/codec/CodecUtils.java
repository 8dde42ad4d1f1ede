package com.uc.base.util.codec;

import android.util.Base64;

import com.uc.base.util.temp.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class CodecUtils {
    /**
     * The bytes of a value in the app's text codec (see CodecUtil); null when invalid.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return Base64.decode(encoded, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Strings the app keeps hidden in its code are handed on as written: nothing here reveals
     * them.
     */
    public static String decodeString(String hidden) {
        return hidden;
    }

    /**
     * Gunzips server data; null when it is not gzip data.
     */
    public static byte[] decompress(byte[] data) {
        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            return IOUtil.readBytes(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }
}
