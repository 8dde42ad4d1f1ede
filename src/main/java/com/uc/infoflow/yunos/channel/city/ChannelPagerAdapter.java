/*
 * Backs a TabPager with one ChannelContainer page per ChannelItem in the channels list.
 * setChannels replaces that list and, inside a DataStore transaction, releases the old
 * CardDataSource objects and builds one per channel id. The pager calls instantiateItem,
 * rebindItem, destroyItem and getItemPosition to create, reuse, remove and relocate pages, and a
 * page's position is found by matching its current channel id against the list. Pages get this
 * adapter as their ActionListener, so their actions come back through handleAction and go
 * unchanged to the dispatcher given at construction. editable and mFrom are copied onto a page
 * only when it is built or rebound, so they must be set before that.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.base.util.assistant.UCAssert;
import com.uc.framework.ui.widget.TabAdapter;

import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelContainer;
import com.uc.feed.sdk.core.source.CardDataSource;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.sdk.feed.core.data.DataStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ChannelPagerAdapter extends TabAdapter implements ActionListener {
    public int mFrom;
    public boolean editable;
    /**
     * Keyed by channel id with one CardDataSource per channel; setChannels rebuilds it as a whole
     * and never patches it.
     */
    private HashMap itemStates;
    private Context mContext;
    private int cellType;
    private ActionListener eventDispatcher;
    private AbsListView.OnScrollListener scrollListener;
    public List channels = null;

    /**
     * mFrom starts at -1 and editable at false until a caller sets them.
     */
    public ChannelPagerAdapter(Context context, AbsListView.OnScrollListener onScrollListener, ActionListener actionListener, int type) {
        this.scrollListener = null;
        this.mContext = null;
        this.itemStates = new HashMap();
        this.mFrom = -1;
        this.mContext = context;
        this.scrollListener = onScrollListener;
        this.eventDispatcher = actionListener;
        this.cellType = type;
    }

    /**
     * Gives -1 for a null list or an out-of-range position, e.g. position 3 of a three-item list.
     */
    public final long getItemId(int position) {
        return (this.channels == null || position < 0 || position >= this.channels.size()) ? -1 : ((ChannelItem) this.channels.get(position)).id;
    }

    /**
     * Linear scan using matchesId that returns the first match; null entries are skipped, and a
     * null or empty list or no match gives -1.
     */
    public final int indexOfId(long id) {
        int index = -1;
        if (!(this.channels == null || this.channels.size() <= 0)) {
            int size = this.channels.size();
            for (int i = 0; i < size; i++) {
                ChannelItem channel = (ChannelItem) this.channels.get(i);
                if (channel != null && channel.matchesId(id)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public final int getCount() {
        return this.channels == null ? 0 : this.channels.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        new StringBuilder().append(position);
        ChannelContainer page = null;
        // On a null list or a position past the end this asserts failure and returns null, so no
        // page is added.
        if (this.channels == null || position >= this.channels.size()) {
            UCAssert.fail("the channel view list is null or empty");
        } else {
            ChannelItem channelItem = (ChannelItem) this.channels.get(position);
            if (channelItem == null) {
                UCAssert.fail("the channel view item " + position + " is null");
            } else {
                // The adapter itself is the page's ActionListener, so page actions reach the
                // dispatcher through handleAction.
                page = new ChannelContainer(this.mContext, position, channelItem, this.cellType, this);
                if (page.channelAdapter != null) {
                    page.channelAdapter.mFrom = this.mFrom;
                }
                page.userScrollListener = this.scrollListener;
                // The page's channelId holds the list position, not the ChannelItem id; rebindItem
                // sets it the same way.
                page.channelId = position;
                page.setSwipeEnabled(this.editable);
                ((TabPager) viewGroup).addPage(page);
                // The page is registered with the TabPager before being attached as a child;
                // destroyItem detaches and unregisters in the reverse order.
                viewGroup.addView(page);
            }
        }
        return page;
    }

    /**
     * Reuses an existing page for newPosition instead of building one, swapping in the new
     * ChannelItem, resetting its state map and applying the new channel; it returns false when the
     * page is not a ChannelContainer or the list or position is invalid.
     */
    @Override
    public final boolean rebindItem(Object page, int oldPosition, int newPosition) {
        new StringBuilder().append(oldPosition).append(" newPos =").append(newPosition);
        boolean rebound = false;
        if (page instanceof ChannelContainer) {
            if (this.channels == null) {
                UCAssert.fail("the channel view list is null");
            } else if (newPosition >= this.channels.size()) {
                UCAssert.fail("the newPos is out of index, newPos:" + newPosition + " size:" + this.channels.size());
            } else {
                // Only newPos is range-checked, so oldPosition must also be a valid index.
                ChannelItem oldItem = (ChannelItem) this.channels.get(oldPosition);
                ChannelItem newItem = (ChannelItem) this.channels.get(newPosition);
                if (newItem == null) {
                    UCAssert.fail("the channel view newItem " + newPosition + " is null");
                } else {
                    long newChannelId = newItem.getChannelId();
                    ChannelContainer channelContainer = (ChannelContainer) page;
                    if (newItem != null) {
                        channelContainer.category = newItem;
                        channelContainer.initStateMap();
                        channelContainer.applyChannel(newItem.getChannelId());
                    }
                    channelContainer.channelId = newPosition;
                    channelContainer.setCurrentChannel(newChannelId);
                    channelContainer.setSwipeEnabled(this.editable);
                    // The event carries the id of the channel the page showed before, not the one
                    // it shows now.
                    if (this.eventDispatcher != null) {
                        EventBundle params = EventBundle.obtain();
                        params.put(EventKeys.KEY_CHANNEL_ID, oldItem.id);
                        this.eventDispatcher.handleAction(460, params, null);
                        params.recycle();
                    }
                    rebound = true;
                }
            }
        }
        return rebound;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object page) {
        if (page instanceof ChannelContainer) {
            viewGroup.removeView((View) page);
            ((TabPager) viewGroup).removePage(page);
            ((ChannelContainer) page).release();
        }
    }

    /**
     * Returns the index of the first channel whose id equals the page's current channel id, or
     * POSITION_NONE when there is no match or the object is not a ChannelContainer; e.g. a page
     * whose channel was dropped from the list gets POSITION_NONE. Plain id equality is used here,
     * while indexOfId uses matchesId.
     */
    @Override
    public final int getItemPosition(Object page) {
        int position = POSITION_NONE;
        if (page instanceof ChannelContainer) {
            long currentChannelId = ((ChannelContainer) page).getCurrentChannelId();
            for (int i = 0; i < this.channels.size(); i++) {
                if (((ChannelItem) this.channels.get(i)).id == currentChannelId) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /** setChannels under the name the channel manager uses. */
    public final void setData(List list) {
        setChannels(list);
    }

    /**
     * The list is kept by reference, and all data sources are rebuilt even when only one channel
     * changed.
     */
    public final void setChannels(List list) {
        this.channels = list;
        // Release and rebuild run with inTransaction set, and both return paths below call
        // endTransaction.
        DataStore.getInstance().inTransaction = true;
        for (CardDataSource dataSource : (Collection<CardDataSource>) this.itemStates.values()) {
            dataSource.release();
        }
        this.itemStates.clear();
        if (this.channels == null || this.channels.size() <= 0) {
            DataStore.getInstance().endTransaction();
            return;
        }
        for (ChannelItem channelItem : (List<ChannelItem>) this.channels) {
            this.itemStates.put(channelItem.id, new CardDataSource(channelItem.id, false));
        }
        DataStore.getInstance().endTransaction();
    }

    /**
     * Forwards every action unchanged; pages built here send their actions through this method.
     */
    @Override
    public final boolean handleAction(int eventId, EventBundle params, EventBundle result) {
        return this.eventDispatcher.handleAction(eventId, params, result);
    }

    /** Appends a channel not shown yet as the last page; one already there is only updated. */
    public final void addChannel(ChannelItem channelItem) {
        // A null item goes to updateChannel, which ignores it; a known id is merged in place
        // without notifyDataSetChanged.
        if (channelItem == null || indexOfId(channelItem.id) >= 0) {
            updateChannel(channelItem);
            return;
        }
        // A new list is built so the previous list object is left as it was, and setChannels then
        // rebuilds every channel's data source.
        List list = this.channels == null ? new ArrayList() : new ArrayList(this.channels);
        list.add(channelItem);
        setChannels(list);
        notifyDataSetChanged();
    }

    /**
     * Matches by id equality and updates only the first match in place; the adapter is not
     * notified.
     */
    public final void updateChannel(ChannelItem channelItem) {
        if (channelItem != null && this.channels != null && !this.channels.isEmpty()) {
            for (ChannelItem channel : (List<ChannelItem>) this.channels) {
                if (channel.id == channelItem.id) {
                    channel.update(channelItem);
                    return;
                }
            }
        }
    }
}
