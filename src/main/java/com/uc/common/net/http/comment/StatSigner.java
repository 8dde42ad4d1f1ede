/*
 * Adds the current time and a checksum of the parameters and that time to a request's parameters.
 * sign copies the entries into key order, joins each as key then value then '&', appends the time
 * in milliseconds, and takes the CRC32 of the text's UTF-8 bytes. It then writes "_tm" and "sign"
 * into the same StatBase and returns it.
 */
package com.uc.common.net.http.comment;

import com.uc.common.net.http.comment.params.StatBase;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: adds the time and a checksum of the parameters and the time, so
 * the server can tell they arrived as sent.
 */
public final class StatSigner {

    public static StatBase sign(StatBase params) {
        if (params == null) {
            params = new StatBase();
        }
        long time = System.currentTimeMillis();
        // The copy is sorted by the stored key, '=' included, so insertion order does not change
        // the sum. For example, {b=:2, a=:1} at time T gives the text "a=1&b=2&T".
        TreeMap sorted = new TreeMap();
        for (Iterator it = params.getParams().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // A null value becomes the text "null" and is summed, although toQuery leaves that
            // parameter out.
            sorted.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        StringBuilder text = new StringBuilder();
        for (Iterator it = sorted.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            text.append(entry.getKey()).append(entry.getValue()).append('&');
        }
        text.append(time);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(text.toString().getBytes(java.nio.charset.Charset.forName("UTF-8")));
        // Both are written after the sum, so they are not part of it. A parameter put after sign
        // returns is not covered either.
        params.put("_tm", Long.valueOf(time));
        params.put("sign", Long.toHexString(crc.getValue()));
        return params;
    }
}
