package com.uc.framework.ui.widget;

import android.view.View;
import android.view.ViewGroup;

/** Makes the pages of a {@link TabPager}, one item object per position. */
public abstract class TabAdapter {
    /** getItemPosition: the item stays where it is. */
    public static final int POSITION_UNCHANGED = -1;
    /** getItemPosition: the item is no longer in the data. */
    public static final int POSITION_NONE = -2;

    private TabPager pager;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /** Lets an item that no longer fits its position show the data of newPosition; true when it did. */
    public boolean rebindItem(Object object, int oldPosition, int newPosition) {
        return false;
    }

    /** Whether the item is the page view itself. */
    public boolean isViewFromObject(Object object, int position, int count) {
        return object instanceof View;
    }

    final void setPager(TabPager pager) {
        this.pager = pager;
    }

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
