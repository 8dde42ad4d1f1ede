/*
 * Wraps one untyped public list and carries no other state.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

import java.util.List;

public final class ColumnList {
    public List list;
}
