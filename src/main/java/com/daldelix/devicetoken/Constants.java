/*
 * Shared settings: the token server host and cache directory path.
 */
package com.daldelix.devicetoken;

public final class Constants {
    public static String host = "tokenguide.example";
    public static String cacheDir;
}
