/*
 * Builds a SparseArray with a single entry that maps key IntPacker.pack(3, 3), which is 3, to 108.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.util.SparseArray;

public final class KeyCodeCache {
	static KeyCodeCache instance;
	SparseArray keyValues;
	
	KeyCodeCache() {
		keyValues = new SparseArray();
	
		int key = IntPacker.pack(3, 3);
		keyValues.put(key, 108);
	}
}
