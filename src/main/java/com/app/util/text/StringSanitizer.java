package com.app.util.text;

import android.util.Base64;

import java.lang.reflect.Method;

/**
 * 工具类，用于字符串转换
 */
public final class StringSanitizer {

	private static Method cachedMethod = null;
	private static boolean initialized = false;

	/**
	 * Checks the string for the following chars: 1) 0 to 31 (control
	 * characters) 2) 96 ('`') 3) 127 (control character). Base64 encodes the
	 * string if such a char is found.
	 */
	public static String sanitize(String text) {
		if (null == text)
			return text;
		// getBytes uses the platform default charset, and the check below runs on those bytes.
		byte[] bytes = text.getBytes();
		boolean encode = false;
		for (Byte b : bytes) {
			// Java bytes are signed, so bytes above 127 are negative and never trigger encoding.
			// Only ASCII bytes are tested.
			if ((b >= 0 && b <= 31) || 96 == b || 127 == b) {
				encode = true;
				break;
			}
		}
		if (encode)
			text = Base64.encodeToString(bytes, Base64.NO_WRAP);
		return text;
	}
}
