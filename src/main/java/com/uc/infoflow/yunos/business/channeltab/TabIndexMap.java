package com.uc.infoflow.yunos.business.channeltab;

import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;

/**
 * Case numbers for ResultContainerView's switches, both indexed value - 1; unset entries stay 0.
 * STATE_MAP: content 1, error 2, loading 3, initial 4. KIND_MAP: error (MODE_THREE) 1, loaded
 * (MODE_ONE) 2, loading (MODE_FOUR) 3.
 */
final class TabIndexMap {
    static final int[] STATE_MAP = new int[ScrollMode.values().length];
    static final int[] KIND_MAP = new int[ItemKind.getModes().length];

    static {
        STATE_MAP[ScrollMode.SCROLL_RIGHT - 1] = 1;
        STATE_MAP[ScrollMode.SCROLL_SMOOTH - 1] = 2;
        STATE_MAP[ScrollMode.SCROLL_LEFT - 1] = 3;
        STATE_MAP[ScrollMode.SCROLL_FIXED - 1] = 4;
        KIND_MAP[ItemKind.MODE_THREE - 1] = 1;
        KIND_MAP[ItemKind.MODE_ONE - 1] = 2;
        KIND_MAP[ItemKind.MODE_FOUR - 1] = 3;
    }

    private TabIndexMap() {
    }
}
