/*
 * Collects list configuration through chainable methods and keeps the data source, enabler and
 * item view builders for ListBuilderAdapter. The -1 values on backgroundColor, mDividerHeight and
 * cacheColorHint mean "not set" to ListViewBuilder.buildListView, which applies only the values
 * that were set. applyDefaults overwrites the styling with theme values and should run before the
 * list is built.
 */
package com.uc.base.util.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: com.uc.base.util.view.ListBuilder
 */
public class ListBuilder {
    protected int backgroundColor;
    protected boolean verticalFadingEdge;
    protected boolean overscrollEnabled;
    protected Drawable scrollbarThumb;
    protected boolean longClickable;
    protected Drawable mDivider;
    protected int mDividerHeight;
    protected Drawable mSelector;
    protected View mEmptyView;
    /**
     * used only in ListView, ignored in GridView
     * see AbsListView.setCacheColorHint()
     */
    protected int cacheColorHint;
    protected List headerViews;
    /**
     * Null means every item is enabled.
     */
    protected ItemEnabler itemEnabler;
    protected AdapterView.OnItemClickListener mOnItemClickListener;
    protected AdapterView.OnItemLongClickListener onItemLongClickListener;
    protected AbsListView.OnScrollListener onScrollListener;

    protected DataSource dataSource;
    /**
     * The index of each builder in this list is the view type that ListBuilderAdapter reports for
     * its items.
     */
    protected List itemViewBuilders;
    protected ListAdapter listAdapter;

    protected ListBuilder(DataSource dataSource, ItemEnabler itemEnabler, ItemViewBuilder... itemViewBuilders) {
        this.itemViewBuilders = new ArrayList(); // mutable
        this.backgroundColor = -1;
        this.verticalFadingEdge = true;
        this.overscrollEnabled = false;
        this.longClickable = false;
        this.mDividerHeight = -1;
        this.cacheColorHint = -1;
        this.headerViews = new ArrayList(); // mutable
        this.dataSource = dataSource;
        this.itemEnabler = itemEnabler;
        for (ItemViewBuilder ivb : itemViewBuilders) {
            this.itemViewBuilders.add(ivb);
        }
    }

    /**
     * Creates the adapter once and returns the same instance on later calls.
     */
    protected final ListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new ListBuilderAdapter(this);
        }
        return listAdapter;
    }

    /**
     * A height of 0 is applied by buildListView and hides the divider.
     */
    public final ListBuilder withoutDivider(int dividerHeight) {
        mDividerHeight = 0;
        return this;
    }

    public final ListBuilder setSelector(Drawable selector) {
        mSelector = selector;
        return this;
    }

    /**
     * Takes the divider height, divider colour and scrollbar thumb from the current theme, and
     * makes the selector and cache colour hint transparent.
     */
    public ListBuilder applyDefaults() {
        longClickable = false;
        mDividerHeight = (int) ThemeManager.getInstance().theme.getDimension(R.dimen.list_view_divider_height);
        verticalFadingEdge = false;
        cacheColorHint = 0x00000000;
        mSelector = new ColorDrawable(0x00000000);
        scrollbarThumb = ThemeManager.getInstance().theme.getDrawable("scrollbar_thumb.9.png");
        overscrollEnabled = true;
        mDivider = new ColorDrawable(ThemeManager.getInstance().theme.getColor("list_view_divider_color"));
        return this;
    }
}
