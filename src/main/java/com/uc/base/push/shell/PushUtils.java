/*
 * Holds the reversible string encoding used by PushPrefs, plus a few reflection and package
 * checks. encodeString turns text into UTF-8 bytes, XORs them with a repeating eight-entry key,
 * appends two check bytes and Base64-encodes the result without line breaks. decodeString runs the
 * same steps backwards and rejects input whose check bytes do not match. Both return "" on empty
 * input or any failure, never null.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;

/** 一些工具方法 */
 public final class PushUtils {
    /**
     * 编码纯文字字符串
     */
    public static String encodeString(String value) {
        String encoded = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                byte[] bytes = value.getBytes("UTF-8");
                // Example: a 3-byte input becomes 5 bytes after encode, then 8 Base64 characters.
                bytes = encode(bytes);
                bytes = Base64.encode(bytes, Base64.NO_WRAP);
                encoded = new String(bytes, "US-ASCII");
            } catch (Throwable e) {
            }
        }
        return encoded;
    }

    /**
     * 解码纯文字字符串,校验失败返回空字符串
     */
    public static String decodeString(String value) {
        String decoded = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                byte[] bytes = value.getBytes("US-ASCII");
                bytes = Base64.decode(bytes, Base64.NO_WRAP);
                bytes = decode(bytes);
                // A null from decode makes this String constructor throw, and the catch turns that
                // into the "" result.
                decoded = new String(bytes, "UTF-8");
            } catch (Throwable e) {
            }
        }
        return decoded;
    }

    /**
     * 编码,末尾追加2位校验
     */
    private static byte[] encode(byte[] source) {
        byte[] encoded = null;
        if (source != null) {
            int[] seeds = new int[] {
                    0xee, 0xb9, 0xe9, 0xb3, 0x81, 0x8e, 0x97, 0xa7,
            };
            int len = source.length;
            encoded = new byte[len + 2];

            byte check = 0;
            for (int i = 0; i < len; ++i) {
                encoded[i] = (byte) (source[i] ^ seeds[i % seeds.length]);
                // The check value is the XOR of all plain bytes; for plain bytes 0x01 and 0x02 it
                // is 0x03. It is stored twice, each copy masked by a different key entry.
                check ^= source[i];
            }
            // check
            encoded[len] = (byte) (check ^ seeds[0]);
            encoded[len + 1] = (byte) (check ^ seeds[1]);
        }
        return encoded;
    }

    /**
     * 解码,去掉最后2位校验
     */
    private static byte[] decode(byte[] source) {
        byte[] decoded = null;
        // Input shorter than two bytes returns null. Exactly two bytes give an empty result if
        // they equal the check bytes of an empty input.
        if (source != null && source.length >= 2) {
            int[] seeds = new int[] {
                    0xee, 0xb9, 0xe9, 0xb3, 0x81, 0x8e, 0x97, 0xa7,
            };
            int len = source.length;
            decoded = new byte[len - 2];
            byte check = 0;
            for (int i = 0; i < decoded.length; ++i) {
                decoded[i] = (byte) (source[i] ^ seeds[i % seeds.length]);
                check ^= decoded[i];
            }
            if (source[len - 2] != (byte) ((check ^ seeds[0]) & 0XFF)
                    || source[len - 1] != (byte) ((check ^ seeds[1]) & 0XFF)) {
                decoded = null;
            }
        }
        return decoded;
    }

    /**
     * 反射调用obj上的public方法
     * @param obj 反射对象
     * @param methodName 反射的方法名
     * @param parameterTypes 参数类型
     * @param args 参数值
     * @return 异常时返回null
     */
    public static Object invokeMethod(Object obj, String methodName, Class<?>[] parameterTypes,
            Object[] args) {
        try {
            // getMethod finds only public methods, inherited ones included. A null result can mean
            // failure or a method that returned null or nothing.
            Method method = obj.getClass().getMethod(methodName, parameterTypes);
            return method.invoke(obj, args);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 是否为MIUI系统
     */
    public static boolean isMiuiRom(Context context) {
        try {
            Class anotherClassLoaded =
                    context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = anotherClassLoaded.getMethod("get", String.class);
            // The property getter is static, so the receiver passed to invoke is ignored; a
            // missing class or an empty property yields false.
            Object result = method.invoke(anotherClassLoaded, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty((String) result);
        } catch (Throwable e) {
        }
        return false;
    }
    
    /**
     * 是否安装了versionCode不低于105的com.xiaomi.xmsf
     */
    public static boolean hasXmsfService(Context context) {
    	try {
    		// A package that is not installed makes getPackageInfo throw, which ends in false.
    		PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 4);
    		if (packageInfo != null) {
    			if (packageInfo.versionCode >= 105) {
    				return true;
    			}
    		}
    	} catch (Throwable e) {
		}
    	return false;
    }
    
}
