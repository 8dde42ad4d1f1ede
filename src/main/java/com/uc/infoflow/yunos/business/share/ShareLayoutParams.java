package com.uc.infoflow.yunos.business.share;

import android.view.ViewGroup;

/**
 * Margin params that fill the parent, with extra x and y position fields.
 */
final class ShareLayoutParams extends ViewGroup.MarginLayoutParams {
    public int x;
    public int y;
    final SharePlatformWindow owner;

    public ShareLayoutParams(SharePlatformWindow window) {
        super(MATCH_PARENT, MATCH_PARENT);
        owner = window;
    }
}
