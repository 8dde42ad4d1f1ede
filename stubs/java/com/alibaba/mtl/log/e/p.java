package com.alibaba.mtl.log.e;

/**
 * Stand-in for the analytics log SDK's debug switch (the SDK can't be had): this build has no
 * debug logging, so it is off.
 */
public final class p {

    public static boolean n() {
        return false;
    }
}
