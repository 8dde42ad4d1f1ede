/*
 * Wraps an ArrayList of objects and passes each call straight to it.
 */
package com.uc.base.util.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of objects whose backing list is open to its owner.
 */
public final class ObjectList {
    /**
     * The list is public, so changes made directly through mList are seen by every method here.
     * get throws for an index outside 0..size()-1.
     */
    public final List<Object> mList = new ArrayList<Object>();

    public final void add(Object item) {
        mList.add(item);
    }

    public final Object get(int index) {
        return mList.get(index);
    }

    public final int size() {
        return mList.size();
    }

    public final boolean contains(Object item) {
        return mList.contains(item);
    }

    public final int indexOf(Object item) {
        return mList.indexOf(item);
    }

    public final void clear() {
        mList.clear();
    }
}
