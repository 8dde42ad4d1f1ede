package com.g.b.a;

/**
 * Stand-in for the cloud-uuid SDK's settings: b is the cache dir the uuid is kept in.
 */
public final class c {
    public static String b;
}
