/*
 * Maps a string to a bucket by hashing its default-charset bytes four at a time, mixing in the one
 * to three leftover bytes, and reducing the absolute hash modulo size. A null or empty string gets
 * a random bucket below size instead.
 */
package org.android.agoo.util;

import android.text.TextUtils;

public final class HashUtil {
	/**
	 * 
	 * <p>
	 * <pre>hashBucket: 获得给定字符串与给定bucket数的hash值。
	 * 
	 * </pre>
	 * 
	 */
	public final static int hashBucket(long size, String resId) {

		int bucket = 0;

		if (!TextUtils.isEmpty(resId)) {
			// MurmurHash2 风格的混合
			byte[] data = resId.getBytes();
			int offset = 0;
			int length = data.length;
			int hash = 0x7fffffff ^ length;
			int blocks = length >> 2;

			for (int i = 0; i < blocks; ++i) {
				int index = i << 2;
				int k = data[index + offset + 3] & 255;
				k <<= 8;
				k |= data[index + offset + 2] & 255;
				k <<= 8;
				k |= data[index + offset + 1] & 255;
				k <<= 8;
				k |= data[index + offset + 0] & 255;
				int mixed = 1540483477 * k;
				int block = 1540483477 * (mixed ^ mixed >>> 24);
				hash = 1540483477 * hash ^ block;
			}

			// Cases fall through, so three leftover bytes mix in all three, and every length,
			// including a multiple of four, reaches the final mixing in default.
			switch (length - (blocks << 2)) {
			case 3:
				hash ^= data[length + offset - 3] << 16;
			case 2:
				hash ^= data[length + offset - 2] << 8;
			case 1:
				hash ^= data[length + offset - 1];
				hash *= 1540483477;
			default:
				hash = 1540483477 * (hash ^ hash >>> 13);
				hash ^= hash >>> 15;
				bucket = (int) (Math.abs(hash) % size);
			}

		} else {
			bucket = (int) (Math.random() * size);
		}
		return bucket;
	}
}
