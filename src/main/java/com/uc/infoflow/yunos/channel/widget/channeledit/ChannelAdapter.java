package com.uc.infoflow.yunos.channel.widget.channeledit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The channels of the edit grid: the user's channels (subscribed) first, then the others. In
 * edit mode a tap moves a channel between the two groups and a drag reorders the user's channels;
 * syncSelection writes the result into each channel's selected flag.
 */
public final class ChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChannelItem> channels;
    final ChannelEditCallback callback;
    public ChannelGridView gridView;
    public final Set<ChannelItem> addedChannels = new LinkedHashSet<ChannelItem>();
    public final Set<ChannelItem> removedChannels = new LinkedHashSet<ChannelItem>();

    private ChannelAdapter(Context context, List<ChannelItem> channels, ChannelEditCallback callback) {
        this.context = context;
        this.channels = channels;
        this.callback = callback;
    }

    /** Each channel starts in the group its selected flag puts it in. */
    public static ChannelAdapter create(Context context, List<ChannelItem> channels, ChannelEditCallback callback) {
        List<ChannelItem> list = new ArrayList<ChannelItem>();
        if (channels != null) {
            for (ChannelItem channel : channels) {
                channel.subscribed = channel.selected;
                list.add(channel);
            }
        }
        return new ChannelAdapter(context, list, callback);
    }

    public final List<ChannelItem> getChannels() {
        return channels;
    }

    public final int getSubscribedCount() {
        int count = 0;
        for (ChannelItem channel : channels) {
            if (channel.subscribed) {
                count++;
            }
        }
        return count;
    }

    /**
     * Moves a channel of the user's group to another place in that group. Returns false when
     * either place is outside the group.
     */
    public final boolean move(int from, int to) {
        int subscribed = getSubscribedCount();
        if (from == to || from < 0 || to < 0 || from >= subscribed || to >= subscribed) {
            return false;
        }
        channels.add(to, channels.remove(from));
        notifyDataSetChanged();
        return true;
    }

    /**
     * Moves a channel to the other group: the end of the user's channels, or the head of the
     * others. Pinned and default channels stay.
     */
    public final void toggle(int position) {
        if (position < 0 || position >= channels.size()) {
            return;
        }
        ChannelItem channel = channels.remove(position);
        if (channel.subscribed && (channel.pinned || channel.isDefault)) {
            channels.add(position, channel);
            return;
        }
        channel.subscribed = !channel.subscribed;
        channels.add(getSubscribedCount(), channel);
        notifyDataSetChanged();
    }

    public final void setEditMode(boolean edit, boolean animate) {
        if (gridView != null) {
            gridView.setEditable(edit);
        }
        notifyDataSetChanged();
    }

    /** Writes each channel's group into its selected flag and notes what was added or removed. */
    public final void syncSelection() {
        for (ChannelItem channel : channels) {
            if (channel.subscribed && !channel.selected) {
                addedChannels.add(channel);
            } else if (!channel.subscribed && channel.selected) {
                removedChannels.add(channel);
            }
            channel.selected = channel.subscribed;
        }
    }

    public final void refreshTheme() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return channels.size();
    }

    @Override
    public final ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return channels.get(position).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_channel_title_font_size));
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.iflow_channellist_title_add_width)));
        }
        ChannelItem channel = channels.get(position);
        view.setText(channel.name);
        boolean editing = gridView != null && gridView.currentMode != null;
        view.setTextColor(ThemeManager.getInstance().theme.getColor(channel.subscribed ? "default_black" : "default_grey"));
        view.setBackgroundColor(ThemeManager.getInstance().theme.getColor(editing && channel.subscribed
                ? "default_light_grey" : "default_white"));
        return view;
    }
}
