package com.uc.base.util.text;

import com.uc.base.util.codec.CodecUtil;
import com.uc.base.util.url.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * True for text with something in it other than blanks and the word "null".
     */
    public static boolean isValid(String s) {
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean isValidUrl(String url) {
        return UrlUtils.isValidUrl(url);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String toSafeString(String s) {
        return nullToEmpty(s);
    }

    /**
     * Trimmed text, "" for null.
     */
    public static String normalize(String s) {
        return nullToEmpty(s).trim();
    }

    /**
     * format filled with value, or defaultValue when value is empty.
     */
    public static String formatOrDefault(String value, String format, String defaultValue) {
        if (isEmpty(value) || format == null) {
            return defaultValue;
        }
        return String.format(format, value);
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s, long defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Splits at every character found in separatorChars and drops empty pieces, so
     * split("a^^^b", "^^^") and split("a||b", "\\|\\|") both give {"a", "b"}.
     */
    public static String[] split(String s, String separatorChars) {
        List<String> parts = new ArrayList<String>();
        if (s != null) {
            int start = 0;
            for (int i = 0; i <= s.length(); i++) {
                if (i == s.length() || separatorChars.indexOf(s.charAt(i)) >= 0) {
                    if (i > start) {
                        parts.add(s.substring(start, i));
                    }
                    start = i + 1;
                }
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * True when dotted version is at least the required one, compared number by number;
     * a missing version counts as lower.
     */
    public static boolean checkVersion(String version, String required) {
        if (isEmpty(version)) {
            return false;
        }
        String[] have = split(version, ".");
        String[] want = split(required, ".");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int a = i < have.length ? parseInt(have[i], 0) : 0;
            int b = i < want.length ? parseInt(want[i], 0) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    /**
     * Text sent by the server in the app's codec (see CodecUtil).
     */
    public static String decode(String s) {
        return CodecUtil.decode(s);
    }
}
