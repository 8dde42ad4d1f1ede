/*
 * Holds a shared UTF-8 charset, left null if the lookup fails, plus string helpers. join
 * concatenates each element's string form with no separator, and isEmpty treats null and
 * zero-length alike.
 */
package org.android.agoo.util;

import java.nio.charset.Charset;

public final class StringUtil {

	public static Charset utf8Charset = null;
	static {

		try {
			utf8Charset = Charset.forName("UTF-8");
		} catch (Throwable t) {

		}

	}

	/**
	 * 连接字符串
	 */
	public final static String join(Object[] strArray) {

		String content = null;
		StringBuilder _content = new StringBuilder();

		if (strArray != null && strArray.length > 0) {
			for (Object str : strArray) {
				// A null or empty array yields an empty string, never null.
				_content.append(str);
			}
		}

		content = _content.toString();

		return content;
	}

	/**
	 * 是否是空字符串
	 */
	public final static boolean isEmpty(String content) {
		return null == content || 0 == content.length();
	}

}
