/*
 * Shows one channel's article list and switches among four full-size child views: loading, error,
 * empty and the list. Each view is created only when first needed. The state field records which
 * one is current, and onStateEvent combines it with the status code of an incoming load request to
 * decide which views to show or hide. The adapter reads items through ItemListProvider, while
 * ItemClickListener, ItemEnabledChecker and LoadMoreScrollListener read or write this panel's
 * package fields directly.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uc.base.util.view.ListViewBuilder;
import com.uc.framework.MessageHandler;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.adapter.CardUtils;
import com.uc.infoflow.yunos.business.adapter.ListAdapterFactory;
import com.uc.infoflow.yunos.business.wemedia.cache.BaseLoadRequest;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;

import java.util.ArrayList;
import java.util.List;

public final class WeMediaListPanel extends FrameLayout
{
    final ActionListener eventSink;
    /**
     * Set by ChannelTabBar2 right after construction; used for tab lookup and for load-more
     * requests.
     */
    String channelId;
    ListView listView;
    LoadingView loadingView;
    private EmptyStateView emptyView;
    private EmptyStateView errorView;
    
    /** Current display state of the panel, one of the ScrollMode constants. */
    int state;
    
    /**
     * Replaced by reference, not copied, when non-empty results arrive; empty results leave the
     * old list in place.
     */
    List items;
    
    /**
     * Tap debounce: set by ItemClickListener after a handled tap and cleared by
     * resetClickRunnable, which is posted 500 ms later on handler, a main-looper handler.
     */
    boolean clickLocked;
    MessageHandler handler;
    Runnable resetClickRunnable;
    
    public WeMediaListPanel(Context context, ActionListener handler) {
        super(context);
        // SCROLL_FIXED is the starting state, and the only one whose branch reacts to error,
        // loading and loaded statuses alike.
        state = ScrollMode.SCROLL_FIXED;
        items = new ArrayList();
        clickLocked = false;
        this.handler = new MessageHandler("WeMediaList", Looper.getMainLooper());
        resetClickRunnable = new ResetClickRunnable(this);
        eventSink = handler;
    }
    
    public final void onStateEvent(List items, BaseLoadRequest stateParam) {
        // Example: starting in SCROLL_FIXED (case 3), a MODE_FOUR status maps to 2, so showLoading
        // runs and state becomes SCROLL_LEFT. A following MODE_ONE status then hits case 1 and
        // maps to 3, and showItems plus hideLoading swap the spinner for the list or the empty
        // view. Both lookups subtract one, so stateParam.code must lie between 1 and the number of
        // modes.
        switch (EnumOrdinalMap.stateOrdinals[state - 1]) {
            case 1://LOADING
                // A loading status while already loading is ignored.
                switch(EnumOrdinalMap.statusOrdinals[stateParam.code -1]) {
                    case 1: //status error
                        showError();
                        hideLoading();
                        break;
                    case 3: //status loaded
                        showItems(items);
                        hideLoading();
                        break;
                    default: break;
                }
                break;
            case 2://ERROR
                switch(EnumOrdinalMap.statusOrdinals[stateParam.code -1]) {
                    case 2: //status loading
                        showLoading();
                        hideError();
                        break;
                    case 3: //status loaded
                        showItems(items);
                        hideError();
                        break;
                    default: break;
                }
                break;
                
            case 3:
                switch(EnumOrdinalMap.statusOrdinals[stateParam.code -1]) {
                    case 1: //status error
                        showError();
                        break;
                    case 2: //status loading
                        showLoading();
                        break;
                    case 3: //status loaded
                        showItems(items);
                        break;
                    default: break;
                }
                break;
            case 4://LIST
                // In the list and empty states the code is compared with MODE_ONE directly, so
                // only loaded results act here; error and loading statuses are ignored.
                if (stateParam.code == ItemKind.MODE_ONE){
                    if (items == null || items.isEmpty()) {
                        showEmpty();
                        getListView().setVisibility(View.GONE);
                    }
                    else {
                        this.items = items;
                        refreshList();
                    }
                }
                break;
            case 5://EMPTY
                // Non-empty results leave the empty state: the list is shown and refreshed before
                // the empty view is hidden.
                if (stateParam.code == ItemKind.MODE_ONE && items != null && !items.isEmpty()) {
                    this.items = items;
                    showList();
                    refreshList();
                    getEmptyView().setVisibility(View.GONE);
                }
                break;
            default: break;
        }
    }
    
    private void showItems(List list) {
        // Null or empty results switch to the empty view and keep the previous items.
        if (list == null || list.isEmpty()) {
            showEmpty();
        }
        else {
            this.items = list;
            showList();
            refreshList();       
        }
    }
    
    //loading view
    private LoadingView getLoadingView() {
        // Each view is added to the frame when first created, and FrameLayout draws later children
        // on top, so creation order decides which view covers which.
        if (loadingView == null) {
            loadingView = new LoadingView(mContext);
            addView(loadingView, createFillLayoutParams());
        }
        return loadingView;
    }
    
    private void showLoading() {
        getLoadingView().setVisibility(View.VISIBLE);
        getLoadingView().startLoading();
        state = ScrollMode.SCROLL_LEFT;//LOADING
    }
    
    /**
     * Leaves state unchanged; callers invoke it right after a show method that has already set the
     * new state.
     */
    private void hideLoading() {
        getLoadingView().stopLoading();
        getLoadingView().setVisibility(View.GONE);
    }
    
    //loading view -- END
    
    //empty view
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyStateView(mContext);
            // emptyView is already assigned here, so refreshEmptyView applies the theme before the
            // view is first added.
            refreshEmptyView();
            addView(emptyView, createFillLayoutParams());
        }
        return emptyView;
    }
    
    /**
     * Does nothing until the empty view exists; ChannelTabBar2.refreshTheme calls it on theme
     * changes.
     */
    final void refreshEmptyView() {
        if (emptyView != null) {
            emptyView.applyTheme();
        }
    }
    
    private void showEmpty() {
        getEmptyView().setVisibility(View.VISIBLE);
        state = ScrollMode.SCROLL_CENTER;//EMPTY
    }
    
    //empty view - END
    
    //error view
    private EmptyStateView getErrorView() {
        if (errorView == null) {
            errorView = new EmptyStateView(mContext);
            if(errorView != null) {
                errorView.applyTheme();
            }
            addView(errorView, createFillLayoutParams());
        }
        return errorView;
    }
    
    /**
     * Like hideLoading, this builds the view if it does not exist yet and leaves state unchanged.
     */
    private void hideError() {
        getErrorView().setVisibility(View.GONE);
    }
    
    private void showError() {
        getErrorView().setVisibility(View.VISIBLE);
        state = ScrollMode.SCROLL_SMOOTH;//ERROR
    }

    //error view - END
    
    /** 
     * the list views.
     */
    private ListView getListView() {
        // Built once: the builder receives the item source, the enabled check and a fixed set of
        // row adapters. The built list then gets the click and scroll listeners that work on this
        // panel's fields.
        if (listView == null) {
            ListViewBuilder builder = ListViewBuilder.create(
                    new ItemListProvider(this),
                    new ItemEnabledChecker(this),
                    ListAdapterFactory.createTextAdapter(getContext()),
                    ListAdapterFactory.createTwoLineAdapter(getContext()),
                    ListAdapterFactory.createCardAdapter(getContext()),
                    ListAdapterFactory.createHeaderAdapter(getContext()),
                    ListAdapterFactory.createSubtitleAdapter(getContext()),
                    ListAdapterFactory.createImageAdapter(getContext()),
                    ListAdapterFactory.createDateAdapter(getContext()),
                    ListAdapterFactory.createDividerAdapter(getContext()),
                    ListAdapterFactory.createEmptyAdapter(getContext()),
                    ListAdapterFactory.createLoadingAdapter(getContext()),
                    ListAdapterFactory.createPlaceholderAdapter(getContext()),
                    ListAdapterFactory.createTagAdapter(getContext()),
                    ListAdapterFactory.createAvatarAdapter(getContext()),
                    ListAdapterFactory.createSpacerAdapter(getContext())
                    );
            
            builder = builder.withDefaults();
            
            builder.withoutDivider(0);
            builder.setSelector(CardUtils.placeholderDrawable());
            listView = builder.buildListView(getContext());
            listView.setOnItemClickListener(new ItemClickListener(this));
            listView.setOnScrollListener(new LoadMoreScrollListener(this));
            addView(listView, createFillLayoutParams());
        }
        return listView;
    }
    
    private void showList() {
        getListView().setVisibility(View.VISIBLE);
        state = ScrollMode.SCROLL_RIGHT;//LIST
    }
    
    /**
     * Sends event 14 with the tapped URL; the bundle is recycled once handleEvent returns.
     */
    final void notifyPageSelected(String url) {
        EventBundle bundle = EventBundle.obtain();
        bundle.put(MenuIds.MENU_ID_6, url);
        eventSink.handleEvent(14, bundle, null);
        bundle.recycle();
    }
    
    /**
     * getListView builds the list if needed; notifying a BaseAdapter makes it reread items through
     * ItemListProvider.
     */
    private void refreshList() {
        ListAdapter adapter = getListView().getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
    
    /**
     * Returns a fresh params object on each call, so each child view gets its own.
     */
    private static FrameLayout.LayoutParams createFillLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.TOP;
        return lp;
    }
}
