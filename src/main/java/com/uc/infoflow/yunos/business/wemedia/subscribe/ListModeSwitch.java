package com.uc.infoflow.yunos.business.wemedia.subscribe;

/**
 * The case of each ListMode in ChannelPanel (index mode - 1): 1 the followed list, 2 the ranking,
 * 3 the error view; MODE_FIRST, the mode before any content, has none.
 */
final class ListModeSwitch {
    static final int[] ORDINALS = new int[ListMode.getModes().length];

    static {
        ORDINALS[ListMode.MODE_SECOND - 1] = 1;
        ORDINALS[ListMode.MODE_THIRD - 1] = 2;
        ORDINALS[ListMode.MODE_FOURTH - 1] = 3;
    }

    private ListModeSwitch() {
    }
}
