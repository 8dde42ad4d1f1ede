package com.uc.config.service;

import android.util.Base64;

import com.uc.base.util.temp.IOUtil;
import com.uc.config.data.ConfigContent;
import com.uc.config.model.ConfigMessage;
import com.uc.update.model.KeyValueItem;
import com.uc.update.model.UsDataPackage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

/**
 * The update service's formats, JSON in UTF-8. A response (or the bundled preset usdata.dat) is
 * {"items":[{"res_code", "sum_info", "recycle", "save", "compress", "encrypt", "data"}, ...],
 * "key_value":{...}, "ext_param", "cp_param", "st_flag"}; an item's data is base64, or, for
 * readability, the JSON of the payload itself.
 */
public final class ConfigSerializer {

    public static UsDataPackage deserialize(byte[] bytes) throws Exception {
        JSONObject root = new JSONObject(new String(bytes, "UTF-8"));
        UsDataPackage usDataPackage = new UsDataPackage();
        JSONArray items = root.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ConfigMessage message = new ConfigMessage();
            message.name = item.getString("res_code");
            message.version = item.optString("sum_info", "");
            message.recycle = item.optInt("recycle");
            message.saveFlag = item.optInt("save", 1);
            message.compressType = item.optInt("compress");
            message.encryptType = item.optInt("encrypt");
            Object data = item.opt("data");
            if (data instanceof String) {
                message.data = Base64.decode((String) data, Base64.DEFAULT);
            } else if (data != null) {
                message.data = data.toString().getBytes("UTF-8");
            }
            usDataPackage.resItems.add(message);
        }
        JSONObject keyValues = root.optJSONObject("key_value");
        if (keyValues != null) {
            Iterator keys = keyValues.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                usDataPackage.keyValues.add(new KeyValueItem(key, keyValues.optString(key)));
            }
        }
        usDataPackage.extParam = root.optString("ext_param", null);
        usDataPackage.cpParam = root.optString("cp_param", null);
        usDataPackage.stFlag = root.optInt("st_flag");
        return usDataPackage;
    }

    /** The payload of a package, unzipped; null when there is none or it does not unzip. */
    public static byte[] toBytes(ConfigMessage message) {
        if (message == null || message.data == null) {
            return null;
        }
        if (message.compressType != 1) {
            return message.data;
        }
        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(message.data));
            return IOUtil.readBytes(in);
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    public static byte[] serialize(ConfigMessage message) {
        return toBytes(message);
    }

    /** Fills content from a text payload {"content":"..."}; leaves it empty if bytes are not one. */
    public static void parse(byte[] bytes, ConfigContent content) {
        try {
            content.setContent(new JSONObject(new String(bytes, "UTF-8")).optString("content", null));
        } catch (Exception e) {
            content.setContent(null);
        }
    }
}
