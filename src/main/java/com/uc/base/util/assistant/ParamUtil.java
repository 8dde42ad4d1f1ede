package com.uc.base.util.assistant;

import android.os.Build;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.StatsRecorder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The client parameters that URLs ask for by two-letter code. Each code reads the setting the
 * app keeps for it (dn reads UBIDn, ve reads UBISiVersion, ...).
 */
public final class ParamUtil {
    private static final Map<String, String> KEYS = new HashMap<String, String>();

    static {
        String[] pairs = {"dn", "UBIDn", "fr", "UBISiPlatform", "bi", "UBISiBrandId", "ve", "UBISiVersion",
                "cp", "UBICpParam", "mi", "UBIMiModel", "gi", "UBIMiGi", "wi", "UBIMiWifi", "ni", "UBIEnSn",
                "ei", "UBIMiEnImei", "ch", "UBISiCh", "sv", "UBISiSubVersion", "ds", "UBIEnUtdId", "ud", "UBIEnAid",
                "pf", "UBISiProfileId", "pr", "UBISiPrd", "la", "UBISiLang", "bt", "UBISiBtype", "bm", "UBISiBmode",
                "ai", "UBIMiAeAi", "gp", "UBIMiAeGp", "lb", "UBIMiAeLb", "me", "UBIMiAeMe", "ms", "UBIMiAeMs",
                "nn", "UBIMiAeNn", "pc", "UBIMiAePc", "td", "UBIMiAeTd", "ut", "UBIMiAeUt", "wf", "UBIMiAeWf",
                "ls", "UBIMiLs", "gs", "UBIMiGs", "fi", "UBIMiFi", "sn", "UBISn", "dd", "UBIUtdId", "pv", "UBISiPver"};
        for (int i = 0; i < pairs.length; i += 2) {
            KEYS.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * The stored value for code, "" when there is none. With deviceFallback, an unset platform,
     * version, model or language is taken from the device. With encode the value is URL-encoded.
     */
    public static String getParam(String code, boolean encode, boolean deviceFallback) {
        String key = KEYS.get(code);
        String value = key == null ? null : StatsRecorder.getStringValue(key);
        if ((value == null || value.length() == 0) && deviceFallback) {
            value = deviceValue(code);
        }
        if (value == null) {
            return "";
        }
        if (encode) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                AssertHelper.fail();
            }
        }
        return value;
    }

    private static String deviceValue(String code) {
        if ("fr".equals(code)) {
            return "android";
        } else if ("mi".equals(code)) {
            return Build.MODEL;
        } else if ("la".equals(code)) {
            return Locale.getDefault().toString();
        } else if ("ve".equals(code)) {
            try {
                return AppContextHolder.getApplicationContext().getPackageManager()
                        .getPackageInfo(AppContextHolder.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
