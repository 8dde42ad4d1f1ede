/*
 * Thin static facade over AgooLog, initialised once when the class loads. The plain methods pass
 * an empty second argument, while the formatted ones pass the caller's tag, format and arguments
 * through.
 */
package org.android.agoo.util;

import org.android.agoo.log.AgooLog;

public final class Logger2 {
	
	static {
		// Runs before any logging call, so every method below uses the initialised logger.
		AgooLog.init("Agoo.ALog", "agoo");
	}

	public static void info(String msg) {
		AgooLog.info(msg, "");
	}

	public static void warn(String msg, Throwable throwable) {
		AgooLog.warn(msg, "", throwable, new Object[0]);
	}

	public static void debug(String msg) {
		AgooLog.debug(msg, "");
	}

	public static void error(String msg, Throwable throwable) {
		AgooLog.error(msg, "", throwable, new Object[0]);
	}

	public static void formatInfo(String tag, String format, Object... args) {
		AgooLog.formatInfo(tag, format, args);
	}

	public static void formatError(String tag, String format,
			Throwable throwable, Object... args) {
		AgooLog.warn(tag, format, throwable, args);
	}

	public static void formatDebug(String tag, String format, Object... args) {
		AgooLog.formatDebug(tag, format, args);
	}

}
