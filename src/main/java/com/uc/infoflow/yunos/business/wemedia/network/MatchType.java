/*
 * Defines the four integer match types and hands out their list as a copy.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

/** Int-backed set of match types used by {@link TypeMatcher}. */
public final class MatchType {
    public static final int TYPE_KEY = 1;
    public static final int TYPE_KEY_ALT = 2;
    public static final int TYPE_FULL = 3;
    public static final int TYPE_FLAG = 4;
    private static final int[] valueArray = new int[]{TYPE_KEY, TYPE_KEY_ALT, TYPE_FULL, TYPE_FLAG};

    protected MatchType() {
    }

    /**
     * Cloning keeps callers from altering the shared array.
     */
    public static int[] values() {
        return (int[]) valueArray.clone();
    }
}
