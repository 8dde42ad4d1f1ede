/*
 * firstOrDefault returns the first list element, or the fallback for a null or empty list, and
 * argAt returns the i-th argument, or null when i is past the end.
 */
package com.uc.infoflow.yunos.business.adapter;

import java.util.List;

public final class Values {
    public static Object firstOrDefault(List list, Object obj) {
        return (list == null || list.size() <= 0) ? obj : list.get(0);
    }

    public static Object argAt(int i, Object... objArr) {
        return (objArr == null || i >= objArr.length) ? null : objArr[i];
    }
}
