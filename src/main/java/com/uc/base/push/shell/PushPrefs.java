/*
 * Stores push settings in one private SharedPreferences file, writing them in the form produced by
 * PushUtils.encodeString and decoding them on read. Empty values are never written, and reads
 * treat a missing or empty entry as absent.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/** sharepreference tools */
 public final class PushPrefs {
	// share publish watcher
	private static ArrayList<Object> observers = new ArrayList<Object>();

	/**
	 * 编码后存放value,value为空时不存
	 */
	public static void saveValue(Context context, String key, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(
				"99DCA21DE72E0F690D878C04DC24249B", Context.MODE_PRIVATE);
		// Comparing encoded forms works because encoding is deterministic: saving the same text
		// twice yields the same stored string, so no second write happens.
		String val = sp.getString(key, "");
		value = PushUtils.encodeString(value);
		if (!val.equals(value)) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			editor.commit();
			notifyChanged();
		}
	}

	/**
	 * 移除一对key value
	 */
	public static void removeValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(
				"99DCA21DE72E0F690D878C04DC24249B", Context.MODE_PRIVATE);
		if (sp.contains(key)) {
			String val = sp.getString(key, "");
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(key);
			editor.commit();
			if (!TextUtils.isEmpty(val)) {
				// 只有原来有值才触发变更
				notifyChanged();
			}
		}
	}

	/**
	 * 获取value
	 */
	public static String getValue(Context context, String key) {
		return getValueOrDefault(context, key, "");
	}

	/**
	 * 获取value,没有存值则返回默认值
	 */
	public static String getValueOrDefault(Context context, String key,
			String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(
				"99DCA21DE72E0F690D878C04DC24249B", Context.MODE_PRIVATE);
		// A missing key reads as "", which maps to defaultValue. A stored value that fails its
		// checksum decodes to "" and is returned as "", not as the default.
		String value = sp.getString(key, "");
		return TextUtils.isEmpty(value) ? defaultValue : PushUtils.decodeString(value);
	}

	/**
	 * 通知配置变更
	 */
	private static void notifyChanged() {
		for (Object observer : observers) {
		}
	}
}
