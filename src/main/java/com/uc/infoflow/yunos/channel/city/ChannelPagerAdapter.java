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

/**
 * Pager adapter with one ChannelContainer page per ChannelItem, plus one CardDataSource per
 * channel id.
 */
public final class ChannelPagerAdapter extends TabAdapter implements ActionListener {
    public int mFrom;
    public boolean editable;
    private HashMap itemStates;
    private Context mContext;
    private int cellType;
    private ActionListener eventDispatcher;
    private AbsListView.OnScrollListener scrollListener;
    public List channels = null;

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

    public final long getItemId(int i) {
        // Returns -1 for a null list or an out-of-range position.
        return (this.channels == null || i < 0 || i >= this.channels.size()) ? -1 : ((ChannelItem) this.channels.get(i)).id;
    }

    public final int indexOfId(long id) {
        // The first channel whose matchesId accepts the id wins; returns -1 when nothing matches.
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
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        new StringBuilder().append(i);
        ChannelContainer instantiateItem = null;
        // A null list or an out-of-range position asserts and returns null instead of a page.
        if (this.channels == null || i >= this.channels.size()) {
            UCAssert.fail("the channel view list is null or empty");
        } else {
            ChannelItem channelItem = (ChannelItem) this.channels.get(i);
            if (channelItem == null) {
                UCAssert.fail("the channel view item " + i + " is null");
            } else {
                instantiateItem = new ChannelContainer(this.mContext, i, channelItem, this.cellType, this);
                int i2 = this.mFrom;
                if (instantiateItem.channelAdapter != null) {
                    // The page's inner adapter takes this adapter's mFrom; the default is -1.
                    instantiateItem.channelAdapter.mFrom = i2;
                }
                instantiateItem.userScrollListener = this.scrollListener;
                // Holds the page position, not the channel's id.
                instantiateItem.channelId = i;
                instantiateItem.setSwipeEnabled(this.editable);
                ((TabPager) viewGroup).addPage(instantiateItem);
                // Registered as a page before being added as a child; destroyItem undoes these
                // steps in reverse and then releases the page.
                viewGroup.addView(instantiateItem);
            }
        }
        return instantiateItem;
    }

    @Override
    public final boolean rebindItem(Object obj, int i, int i2) {
        new StringBuilder().append(i).append(" newPos =").append(i2);
        boolean z = false;
        if (obj instanceof ChannelContainer) {
            if (this.channels == null) {
                UCAssert.fail("the channel view list is null");
            } else if (i2 >= this.channels.size()) {
                UCAssert.fail("the newPos is out of index, newPos:" + i2 + " size:" + this.channels.size());
            } else {
                // Only newPos is range-checked, so the old position i must also be a valid index.
                ChannelItem channelItem = (ChannelItem) this.channels.get(i);
                ChannelItem channelItem2 = (ChannelItem) this.channels.get(i2);
                if (channelItem2 == null) {
                    UCAssert.fail("the channel view newItem " + i2 + " is null");
                } else {
                    long fz = channelItem2.getChannelId();
                    ChannelContainer channelContainer = (ChannelContainer) obj;
                    if (channelItem2 != null) {
                        channelContainer.category = channelItem2;
                        channelContainer.initStateMap();
                        channelContainer.applyChannel(channelItem2.getChannelId());
                    }
                    channelContainer.channelId = i2;
                    // getItemPosition later locates this page through this current channel id.
                    channelContainer.setCurrentChannel(fz);
                    channelContainer.setSwipeEnabled(this.editable);
                    if (this.eventDispatcher != null) {
                        EventBundle params = EventBundle.obtain();
                        // Event 460 carries the id of the channel that was at the old position.
                        params.put(EventKeys.KEY_CHANNEL_ID, channelItem.id);
                        this.eventDispatcher.handleAction(460, params, null);
                        params.recycle();
                    }
                    z = true;
                }
            }
        }
        return z;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (obj instanceof ChannelContainer) {
            viewGroup.removeView((View) obj);
            ((TabPager) viewGroup).removePage(obj);
            ((ChannelContainer) obj).release();
        }
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Returns POSITION_NONE for foreign objects or ids no longer listed. channels must be
        // non-null here.
        int i = POSITION_NONE;
        if (obj instanceof ChannelContainer) {
            long currentChannelId = ((ChannelContainer) obj).getCurrentChannelId();
            for (int i2 = 0; i2 < this.channels.size(); i2++) {
                if (((ChannelItem) this.channels.get(i2)).id == currentChannelId) {
                    i = i2;
                    break;
                }
            }
        }
        return i;
    }

    /** setChannels under the name the channel manager uses. */
    public final void setData(List list) {
        setChannels(list);
    }

    public final void setChannels(List list) {
        this.channels = list;
        // Every data source is released and rebuilt inside one transaction; endTransaction runs on
        // both exit paths.
        DataStore.getInstance().inTransaction = true;
        for (CardDataSource dataSource : (Collection<CardDataSource>) this.itemStates.values()) {
            dataSource.release();
        }
        this.itemStates.clear();
        // A null or empty list leaves no data sources.
        if (this.channels == null || this.channels.size() <= 0) {
            DataStore.getInstance().endTransaction();
            return;
        }
        for (ChannelItem channelItem : (List<ChannelItem>) this.channels) {
            // Keyed by channel id, so a duplicate id replaces the earlier entry.
            this.itemStates.put(channelItem.id, new CardDataSource(channelItem.id, false));
        }
        DataStore.getInstance().endTransaction();
    }

    @Override
    public final boolean handleAction(int i, EventBundle params, EventBundle result) {
        return this.eventDispatcher.handleAction(i, params, result);
    }

    /** Appends a channel not shown yet as the last page; one already there is only updated. */
    public final void addChannel(ChannelItem channelItem) {
        if (channelItem == null || indexOfId(channelItem.id) >= 0) {
            updateChannel(channelItem);
            return;
        }
        List list = this.channels == null ? new ArrayList() : new ArrayList(this.channels);
        list.add(channelItem);
        setChannels(list);
        notifyDataSetChanged();
    }

    public final void updateChannel(ChannelItem channelItem) {
        if (channelItem != null && this.channels != null && !this.channels.isEmpty()) {
            for (ChannelItem channel : (List<ChannelItem>) this.channels) {
                if (channel.id == channelItem.id) {
                    // Only the first channel with a matching id is updated, in place. No match, a
                    // null item or an empty list changes nothing.
                    channel.update(channelItem);
                    return;
                }
            }
        }
    }
}
