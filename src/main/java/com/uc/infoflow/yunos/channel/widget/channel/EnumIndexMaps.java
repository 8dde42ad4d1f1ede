/*
 * Tables that turn enum constants into small 1-based case numbers, in the style of switch maps.
 * Each assignment is wrapped in its own NoSuchFieldError catch, so a constant missing at runtime
 * leaves its slot 0 and the class still loads.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import com.uc.lib.infoflow.core.config.type.LoadType;
import com.uc.lib.infoflow.core.fetch.result.DataSourceType;

final class EnumIndexMaps {
    /**
     * Indexed by LoadState ordinal: LOADING maps to 1, NORMAL to 2 and RETRY to 3, and any other
     * state stays 0.
     */
    static final int[] statusIndexMap = new int[LoadState.values().length];
    static final int[] dataSourceIndexMap;
    static final int[] loadTypeIndexMap;

    static {
        try {
            statusIndexMap[LoadState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusIndexMap[LoadState.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusIndexMap[LoadState.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Indexed by DataSourceType ordinal: NEW maps to 1, HISTORY to 2 and LOCAL to 3.
        dataSourceIndexMap = new int[DataSourceType.values().length];
        try {
            dataSourceIndexMap[DataSourceType.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            dataSourceIndexMap[DataSourceType.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            dataSourceIndexMap[DataSourceType.LOCAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized by the LoadType enum, but indexed by an int constant minus one rather than by an
        // ordinal.
        loadTypeIndexMap = new int[LoadType.values().length];
        try {
            loadTypeIndexMap[LoadType.TYPE_PRIMARY - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadTypeIndexMap[LoadType.TYPE_SECONDARY - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
