/*
 * Turns the ListBuilder configuration into a GuardedListView. buildListView applies each set
 * option, adds the header views, attaches the shared adapter, and then applies the overscroll and
 * scrollbar drawables once. It also registers a ThemeChangeListener so those drawables are applied
 * again on every theme change. That listener is stored in the list's payload.
 */
package com.uc.base.util.view;

import android.content.Context;
import android.widget.ListView;

import com.uc.framework.EventIds;
import com.uc.framework.event.EventCenter;

import java.util.List;

/**
 * @ClassName: com.uc.base.util.view.ListViewBuilder
 */
public final class ListViewBuilder extends ListBuilder {
    /**
     * Instances come only through this factory.
     */
    public static ListViewBuilder create(DataSource dataSource, ItemEnabler itemEnabler, ItemViewBuilder... itemVbs) {
        return new ListViewBuilder(dataSource, itemEnabler, itemVbs);
    }

    public final ListViewBuilder withDefaults() {
        super.applyDefaults();
        return this;
    }

    public final ListView buildListView(Context context) {
        GuardedListView listView = new GuardedListView(this, context);
        if (itemViewBuilders == null) {
            throw new RuntimeException();
        }

        // -1 means unset; any other value is applied. The transparent 0 from
        // applyDefaults is applied.
        if (backgroundColor != -1) {
            listView.setBackgroundColor(backgroundColor);
        }

        if (cacheColorHint != -1) {
            listView.setCacheColorHint(cacheColorHint);
        }

        // These two options have no unset value and are applied every time.
        listView.setVerticalFadingEdgeEnabled(verticalFadingEdge);
        listView.setLongClickable(longClickable);

        if (mDivider != null) {
            listView.setDivider(mDivider);
        }

        if (mDividerHeight >= 0) {
            listView.setDividerHeight(mDividerHeight);
        }

        if (mOnItemClickListener != null) {
            listView.setOnItemClickListener(mOnItemClickListener);
        }

        if (onItemLongClickListener != null) {
            listView.setOnItemLongClickListener(onItemLongClickListener);
        }

        if (mEmptyView != null) {
            listView.setEmptyView(mEmptyView);
        }

        if (onScrollListener != null) {
            listView.setOnScrollListener(onScrollListener);
        }

        // Header views are added before setAdapter because older ListView versions reject
        // addHeaderView after an adapter is set.
        for (HeaderViewInfo header : (List<HeaderViewInfo>)headerViews) {
            listView.addHeaderView(header.mView, header.mData, header.selectable);
        }

        if (mSelector != null) {
            listView.setSelector(mSelector);
        }

        // Lists built from the same builder share one adapter through getListAdapter.
        listView.setAdapter(getListAdapter());
        Runnable onThemeChangeRun = new OverscrollSetup(this, listView);
        // Running it once here gives the list the current theme drawables without waiting for a
        // theme change.
        onThemeChangeRun.run();
        ThemeChangeListener themeChangeListener = new ThemeChangeListener(this, onThemeChangeRun);
        EventCenter.getInstance().register(themeChangeListener, EventIds.THEME_CHANGED);
        listView.payload = themeChangeListener;

        return listView;
    }

    private ListViewBuilder(DataSource dataSource, ItemEnabler itemEnabler, ItemViewBuilder[] itemViewBuilders) {
        super(dataSource, itemEnabler, itemViewBuilders);
    }
}
