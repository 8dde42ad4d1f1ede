package com.uc.infoflow.yunos.business.wemedia.core;

/**
 * Codes of the load events the caches send (Event.code), in ItemKind terms.
 */
public final class BaseLoadFragment {
    public static final int CODE_LOAD_REQUEST_FINISHED = ItemKind.MODE_ONE;
    public static final int CODE_LOAD_REQUEST_NODATA_ERROR = ItemKind.MODE_THREE;
    public static final int CODE_LOAD_REQUEST_CACHE_LOADING = ItemKind.MODE_FOUR;

    private BaseLoadFragment() {
    }
}
