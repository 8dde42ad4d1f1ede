/*
 * Frame that hosts the subscribe feed's ListView, built from a data source over its items list, a
 * per-row enabled checker and a set of item adapters. Taps go to ItemClickListener and scroll
 * stops go to ScrollListener. Both, along with reportClick, report through the ActionListener
 * given to the constructor. The busy flag, handler and resetTask together form the 500 ms tap
 * guard. The list's scroll state is saved on detach and restored on attach.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.base.util.view.ListViewBuilder;
import com.uc.framework.MessageHandler;
import com.uc.infoflow.yunos.business.adapter.CardUtils;
import com.uc.infoflow.yunos.business.adapter.ListAdapterFactory;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.channel.widget.download.pull.PullListHeader;

import java.util.ArrayList;
import java.util.List;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SubscribeListView extends FrameLayout {
    /**
     * Set by ItemClickListener and cleared by ClickGuardResetTask. Both run on the main thread,
     * since the handler uses the main looper.
     */
    boolean busy;
    MessageHandler handler;
    public ListView listView;
    /** The pull-to-refresh layout around the list, when one is given; null shows no refresh. */
    public PullListHeader refreshLayout;
    ActionListener listener;
    /**
     * Shared with the data source, the enabled checker and the click listener, which all index it
     * by list position.
     */
    List items;
    private final int scrollBackThreshold;
    Runnable resetTask;
    /**
     * Null until the first detach, so the first attach restores nothing.
     */
    private Parcelable savedState;

    public SubscribeListView(Context context, ActionListener listener) {
        super(context);
        scrollBackThreshold = 10;
        this.items = new ArrayList();
        this.busy = false;
        this.handler = new MessageHandler("SubscribeList", Looper.getMainLooper());
        this.resetTask = new ClickGuardResetTask(this);
        this.listener = listener;
        ListViewBuilder builder = ListViewBuilder.create(new SubscribeListDataSource(this), new SubscribeItemEnabledChecker(this), ListAdapterFactory.createTextAdapter(getContext()), ListAdapterFactory.createTextWithLinkAdapter(getContext()), ListAdapterFactory.createTitleImageAdapter(getContext()), ListAdapterFactory.createImageTextAdapter(getContext()), ListAdapterFactory.createTextLinkAdapter(getContext()), ListAdapterFactory.createEntryAdapter(getContext()), ListAdapterFactory.createPlaceholderAdapter(getContext()), ListAdapterFactory.createEmptyAdapter(getContext()), ListAdapterFactory.createHeaderAdapter(getContext()), ListAdapterFactory.createSubscribeAdapter(getContext()), ListAdapterFactory.createFooterAdapter(getContext())).withDefaults();
        builder.withoutDivider(0);
        builder.setSelector(CardUtils.placeholderDrawable());
        this.listView = builder.buildListView(getContext());
        addView(this.listView);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnScrollListener(new ScrollListener(this));
    }

    public final void setSelection(int position) {
        this.listView.setSelection(position);
    }

    /**
     * Sends action 14 with the link, the nearest entry above the row and source 74. The bundle is
     * recycled as soon as onAction returns.
     */
    final void reportClick(String link, int position) {
        EventBundle bundle = EventBundle.obtain();
        bundle.put(MenuIds.LINK, link);
        bundle.put(MenuIds.SUBSCRIBE_ENTRY, findEntryBefore(position));
        bundle.put(MenuIds.SOURCE, Integer.valueOf(74));
        this.listener.onAction(14, bundle, null);
        bundle.recycle();
    }

    /** Returns the subscribe entry that precedes the given list position, if any. */
    final BadgeInfo findEntryBefore(int position) {
        // A position past the end returns null without scanning. Example: with items [entry A,
        // link, entry B, link], position 3 scans index 2 and returns B. Position 0 skips the loop
        // and returns null.
        if (this.items == null || this.items.size() < position) {
            return null;
        }
        for (int index = position - 1; index >= 0; index--) {
            ItemData itemData = (ItemData) this.items.get(index);
            if (itemData instanceof SubscribeEntryItem) {
                return ((SubscribeEntryItem) itemData).entry;
            }
        }
        return null;
    }

    public final void scrollToTop() {
        // When the list is far from the top, it first jumps to row 10, so the smooth scroll only
        // animates ten rows. For example, a first visible row of 50 jumps to 10, then glides to 0.
        if (this.listView.getFirstVisiblePosition() > 10) {
            this.listView.setSelection(10);
        }
        this.listView.smoothScrollToPosition(0);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restoring after the layout request returns the list to the scroll state captured at the
        // last detach.
        requestLayout();
        if (this.savedState != null) {
            this.listView.onRestoreInstanceState(this.savedState);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        this.savedState = this.listView.onSaveInstanceState();
        super.onDetachedFromWindow();
    }
}
