/*
 * Int constants for the action button's two modes; values() returns a copy of the shared array.
 */
package com.uc.infoflow.yunos.business.search;

final class Mode {

    protected Mode() {
    }

    public static final int MODE_SEARCH = 1;
    public static final int MODE_CANCEL = 2;

    private static final int[] VALUES = new int[]{MODE_SEARCH, MODE_CANCEL};

    public static int[] values() {
        return VALUES.clone();
    }
}
