package com.uc.lib.infoflow.core.fetch.result;

/**
 * Where a channel's rows came from.
 */
public enum DataSourceType {
    NEW, HISTORY, LOCAL
}
