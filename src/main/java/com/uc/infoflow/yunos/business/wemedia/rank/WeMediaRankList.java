/*
 * Hosts a ListView of ranked channel rows inside a FrameLayout. ListViewBuilder builds the list
 * from the live items list through ItemsProvider, with EnabledChecker deciding which rows are
 * enabled, plus six adapters from AdapterFactory. Taps go to ItemClickHandler, which shares
 * dispatcher, handler, resetTask and clickPending with this class. Callers change items and then
 * call refresh, and the list's scroll state is saved on detach and restored on the next attach.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.content.Context;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uc.base.util.view.ListViewBuilder;
import com.uc.framework.MessageHandler;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.adapter.AdapterFactory;
import com.uc.infoflow.yunos.business.adapter.CardUtils;

import java.util.ArrayList;
import java.util.List;

public final class WeMediaRankList extends FrameLayout {
    ActionListener dispatcher;
    MessageHandler handler;
    public List items;
    public ListView listView;

    private final int maxItems;
    /**
     * Null until the first detach; after that it holds the state saved at the most recent detach.
     */
    private Parcelable savedState;
    boolean clickPending;
    Runnable resetTask;

    public WeMediaRankList(Context context, ActionListener actionListener) {
        super(context);
        this.maxItems = 10;
        this.items = new ArrayList();
        this.clickPending = false;
        // Bound to the main looper, so resetTask clears clickPending on the UI thread, where taps
        // are handled too.
        this.handler = new MessageHandler("RankWeMediaList", Looper.getMainLooper());
        this.resetTask = new ResetRunnable(this);
        this.dispatcher = actionListener;
        ListViewBuilder builder = ListViewBuilder.create(new ItemsProvider(this), new EnabledChecker(this),
                AdapterFactory.createTitleAdapter(getContext()),
                AdapterFactory.createUnreadBadgeAdapter(getContext()),
                AdapterFactory.createRankFollowAdapter(getContext(), this.dispatcher),
                AdapterFactory.createSeparatorAdapter(getContext()),
                AdapterFactory.createSpaceAdapter(getContext()),
                AdapterFactory.createBlankAdapter(getContext())).withDefaults();
        builder.withoutDivider(0);
        builder.setSelector(CardUtils.placeholderDrawable());
        this.listView = builder.buildListView(getContext());
        addView(this.listView);
        this.listView.setOnItemClickListener(new ItemClickHandler(this));
    }

    public final void refresh() {
        ListAdapter adapter = this.listView.getAdapter();
        // Only a BaseAdapter can be told of the change; with any other adapter, refresh does
        // nothing.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        if (this.savedState != null) {
            this.listView.onRestoreInstanceState(this.savedState);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // The state is taken before super.onDetachedFromWindow runs.
        this.savedState = this.listView.onSaveInstanceState();
        super.onDetachedFromWindow();
    }
}
