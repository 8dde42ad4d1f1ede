package com.uc.infoflow.yunos.channel.widget.cardlist;

/**
 * Sizes of the card lists: how many rows beyond the screen a list prepares ahead, on a phone and
 * on a large screen.
 */
public final class CardListConfig {
    public static final int PRELOAD_OFFSET_DEFAULT = 1;
    public static final int PRELOAD_OFFSET_LARGE = 2;

    private CardListConfig() {
    }
}
