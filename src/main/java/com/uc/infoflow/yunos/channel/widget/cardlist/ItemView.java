package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.EventListener;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

/**
 * A channel's list of cards. A tap on a card opens its item (BaseCard.onItemClick). Its footer
 * asks for the next page (action 23, not new) when tapped or when the list nears its end, and
 * shows the state of that load. Events sent to the list go on to each card on screen.
 */
public class ItemView extends ListViewEx implements ActionListener, EventListener, AbsListView.RecyclerListener {
    /** Action that asks for articles of the channel: LOAD_NEW true for new ones, false for the next page. */
    public static final int ACTION_LOAD = 23;

    public TextView footerView;
    public boolean fixedHeader;
    public boolean reloadOnShow;
    public boolean refreshPending;
    public boolean contentShown;
    private final ActionListener listener;
    private int mode;

    public ItemView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        setCacheColorHint(0);
        setDivider(null);
        setVerticalFadingEdgeEnabled(false);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_bottom_statebar_text_size));
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.info_flow_card_bottom_bar_height)));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == ListFooterMode.NORMAL || mode == ListFooterMode.ERROR) {
                    loadMore();
                }
            }
        });
        addFooterView(footerView);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof BaseCard) {
                    ((BaseCard) view).onItemClick();
                }
            }
        });
        setRecyclerListener(this);
        setMode(ListFooterMode.NORMAL);
        refreshTheme();
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
        if (footerView == null) {
            return;
        }
        int text;
        switch (mode) {
            case ListFooterMode.LOADING:
                text = R.string.infoflow_loading;
                break;
            case ListFooterMode.NO_MORE:
                text = R.string.infoflow_load_no_data;
                break;
            case ListFooterMode.ERROR:
                text = R.string.infoflow_network_error;
                break;
            default:
                text = R.string.infoflow_load_more;
                break;
        }
        footerView.setText(ResourceUtil.getString(text));
    }

    /**
     * Asks for the next page unless one is loading, there is no more, or the list is empty.
     */
    public final void loadMore() {
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (listener == null || mode == ListFooterMode.LOADING || mode == ListFooterMode.NO_MORE || count <= 0) {
            return;
        }
        setMode(ListFooterMode.LOADING);
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.LOAD_NEW, false);
        bundle.put(EventKeys.AUTO_REFRESH, false);
        listener.handleAction(ACTION_LOAD, bundle, null);
        bundle.recycle();
    }

    public final void onReachBottom() {
        if (mode == ListFooterMode.NORMAL) {
            loadMore();
        }
    }

    /**
     * A list with a fixed header keeps an empty row at position 0, before its cards: a card counts
     * its place from the list's first visible position less that row (PagedCardView).
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (fixedHeader && getHeaderViewsCount() == 0) {
            addHeaderView(new View(getContext()), null, false);
        }
        super.setAdapter(adapter);
    }

    /** A header scrolled out of sight has no parent but is still one of the list's headers. */
    public final void addHeader(View view) {
        if (view != null && view.getParent() == null) {
            removeHeaderView(view);
            addHeaderView(view);
        }
    }

    /** Hands an event to each card on screen. */
    @Override
    public boolean handleAction(int eventId, EventBundle data, EventBundle result) {
        return dispatchEvent(eventId, data, result);
    }

    public final boolean dispatchEvent(int eventId, EventBundle data, EventBundle result) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EventListener) {
                handled |= ((EventListener) child).dispatchEvent(eventId, data, result);
            }
        }
        return handled;
    }

    public final boolean notifyEvent(int eventId, EventBundle data, EventBundle result) {
        return dispatchEvent(eventId, data, result);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view instanceof BaseCard) {
            ((BaseCard) view).unbind();
        }
    }

    /** Lists that show placeholder cards spin them while loading; a plain list has none. */
    public void setLoading(boolean loading) {
    }

    public final void setBorderVisible(boolean visible) {
        setLoading(visible);
    }

    public final void stopRefresh() {
        setLoading(false);
    }

    public final void resetList() {
        setLoading(false);
        setSelection(0);
    }

    public void refreshAdapter() {
    }

    public void showPrompt() {
    }

    public void showList() {
    }

    public final void refreshTheme() {
        if (footerView != null) {
            footerView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseCard) {
                ((BaseCard) getChildAt(i)).refreshTheme();
            }
        }
        invalidateViews();
    }

    public final void resumeChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseCard) {
                ((BaseCard) getChildAt(i)).onShow();
            }
        }
    }

    public final void stopChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseCard) {
                ((BaseCard) getChildAt(i)).onHide();
            }
        }
    }

    /**
     * Lays out the list's rows again within the pager's layout pass, asking for no other pass and
     * leaving no mark that would stop a row's own request for one. While the rows have changed and
     * the list has not been told yet, that is left to the pass the telling asks for.
     */
    public final void relayout() {
        if (getAdapter() != null && getAdapter().getCount() == getCount()) {
            layoutChildren();
        }
    }

    /** Unbinds every card on screen; the list is going away. */
    public final void detach() {
        for (int i = 0; i < getChildCount(); i++) {
            onMovedToScrapHeap(getChildAt(i));
        }
        setAdapter(null);
    }

    /** Where a sticky header sits over the list: just under the channel's sub tab bar (37.8dp). */
    public static int getStickyTopMargin() {
        return ResourceUtil.dpToPx(37.8f);
    }
}
