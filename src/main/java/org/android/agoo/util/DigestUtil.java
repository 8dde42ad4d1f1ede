/*
 * Reads a stream to its end through a MessageDigest and returns the digest as lowercase hex. It
 * returns null if any step throws or the digest is empty. The algorithm name is fixed inside
 * digestStream.
 */
package org.android.agoo.util;

import java.io.InputStream;
import java.security.MessageDigest;

public final class DigestUtil {
	/**
	 * 获取流的digest String值
	 */
	public final static String digestStream(InputStream stream) {
		String digestStr = null;
		try {
			digestStr = digest(stream, "");
		} catch (Throwable t) {
		}
		return digestStr;
	}

	private static String digest(InputStream stream, String algorithm) {

		String digestStr = null;
		try {
			MessageDigest MD = MessageDigest.getInstance(algorithm);
			byte[] b = new byte[1024];
			int c = stream.read(b, 0, b.length);
			while (c >= 0) {
				MD.update(b, 0, c);
				c = stream.read(b, 0, b.length);
			}

			b = MD.digest();

			StringBuilder dStrBuf = new StringBuilder("");
			if (b != null && b.length > 0) {

				for (final byte aB : b) {
					final String tStr = Integer.toHexString(aB & 0xff);
					if (tStr.length() < 2) {
						// Pads single-digit hex values with a leading zero so each byte yields
						// exactly two characters, e.g. 0x0a becomes "0a".
						dStrBuf.append(0);
					}
					dStrBuf.append(tStr);
				}
				digestStr = dStrBuf.toString();
			}

		} catch (Throwable t) {
		}
		return digestStr;
	}

}
