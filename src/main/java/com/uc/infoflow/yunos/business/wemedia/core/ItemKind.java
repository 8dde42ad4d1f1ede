package com.uc.infoflow.yunos.business.wemedia.core;

public final class ItemKind {
    public static final int MODE_FIVE = 5;
    public static final int MODE_FOUR = 4;
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
    /** A page just opened: shown as loaded. */
    public static final int ENTER_PAGE = MODE_ONE;
    /** A column is being read from the database. */
    public static final int LOAD_COLUMN = MODE_FOUR;
    private static final int[] MODES = new int[]{MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR, MODE_FIVE};

    /**
     * Returns a copy, so callers cannot alter the shared array.
     */
    public static int[] getModes() {
        return (int[]) MODES.clone();
    }

    /**
     * The class holds only constants.
     */
    protected ItemKind() {
    }
}
