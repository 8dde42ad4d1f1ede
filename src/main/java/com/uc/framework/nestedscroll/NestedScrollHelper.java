/*
 * Holds a view group together with a public nestedScrollAxes field that callers read and write
 * directly.
 */
package com.uc.framework.nestedscroll;

import android.view.ViewGroup;

public final class NestedScrollHelper {
    private final ViewGroup group;
    public int nestedScrollAxes;

    public NestedScrollHelper(ViewGroup group) {
        this.group = group;
    }
}
