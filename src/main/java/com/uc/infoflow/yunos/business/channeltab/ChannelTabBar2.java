/*
 * Keeps a pager of per-channel WeMediaListPanel pages in step with a list of SpecialColumn
 * channels, always led by a default channel with id "0". updateChannels compares the new list with
 * the stored copy and, only when ids or names differ, rebuilds the tabs. It reuses existing panels
 * by channel id and creates panels for new ids. tabs holds the panels in page order, so tab
 * indexes, page indexes and indexOfChannel results line up. refreshTheme passes theme changes on
 * to each panel's lazily built views.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.adapter.CardUtils;
import com.uc.infoflow.yunos.business.subscribe.model.SpecialColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChannelTabBar2 extends ChannelPagerView
{
    /**
     * Copy of the last list passed to updateChannels, used as the baseline for change detection.
     */
    public List channelData;
    public List tabs;
    private final ActionListener eventSink;
    
    public ChannelTabBar2(Context context, List data, ActionListener handler, boolean default_tab) {
        super(context);
        tabs = new ArrayList();
        
        eventSink = handler;
        updateChannels(data, default_tab);
    }
    
    /**
     * An unknown id falls back to the first tab when the superclass reports any tabs, and does
     * nothing otherwise.
     */
    public final void selectChannel(String channelId) {
        int index = indexOfChannel(channelId);
        if (index != -999) {
            selectTab(index, false);
        }
        else if (tabCount > 0) {
            selectTab(0, false);
        }
    }
    
    /**
     * Linear search by channel id; -999 is the not-found result that selectChannel checks.
     */
    public final int indexOfChannel(String channelId) {
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            if (((WeMediaListPanel) tabs.get(i)).channelId.equals(channelId)) {
                return i;
            }
        }
        return -999;
    }
    
    /**
     * Runs first from the constructor, where channelData is still null, so the change check passes
     * and the first build always happens.
     */
    final void updateChannels(List channels, boolean default_tab) {
        boolean channelChanged = checkChannelDataChanged(channelData, channels);
        
        if(channelChanged) {
            //set channel data
            if (channelData == null) {
                channelData = new ArrayList();
            }
            channelData.clear();
            if (channels != null && !channels.isEmpty()) {
                channelData.addAll(channels);
            }
            
            //construct channel list for tab bar
            List channelList = buildChannelList(channels, default_tab);
            
            // The id map must be taken before reset clears tabs, so panels for surviving channels
            // keep their loaded content; panels for removed ids are dropped.
            Map map = mapChannelsById();
            reset();
            
            //add panels
            Iterator iterator = channelList.iterator();
            while (iterator.hasNext()) {
                SpecialColumn cel = (SpecialColumn) iterator.next();
                WeMediaListPanel panel = (WeMediaListPanel) map.get(cel.colId);
                if (panel == null) {
                    panel = new WeMediaListPanel(mContext, eventSink);
                    panel.channelId = cel.colId;
                }
                tabs.add(panel);
                addPage(panel);
            }
            
            setTabs(channelList);
            
            // With only the default tab the strip is hidden.
            if (tabs.size() <= 1) {
                tabBar.setVisibility(View.GONE);
            }
            else {
                tabBar.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Example: old [A:"1"/"News"] and new [A':"1"/"News"] count as unchanged, though they are
     * different objects. Renaming A' to "Daily" or adding a second entry counts as changed. A null
     * new list is a change only if the old one held anything.
     */
    private static boolean checkChannelDataChanged(List oldList, List newList) {
        if (oldList == null) return true;
        if (newList == null) return !oldList.isEmpty();
        
        if (newList.size() == oldList.size()) {
            int size = newList.size();
            for (int i = 0; i < size ; i++) {
                SpecialColumn newItem = (SpecialColumn) newList.get(i);
                SpecialColumn oldItem = (SpecialColumn) oldList.get(i);
                if (newItem != oldItem && (newItem == null || oldItem == null
                        || !StringUtils.equals(newItem.colId, oldItem.colId)
                        || !StringUtils.equals(newItem.colName, oldItem.colName))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    /**
     * The default column with id "0" always comes first. Only when the flag is true are the given
     * channels appended, skipping nulls and any repeated id. "0" is pre-seeded, so a given channel
     * with that id is dropped too. Example: [A:"1", B:"0", C:"1"] gives [default, A].
     */
    private static List buildChannelList(List data, boolean add_default) {
        ArrayList channels = new ArrayList();
        SpecialColumn defaultColumn = new SpecialColumn();
        defaultColumn.colName = ResourceUtil.getString(R.string.we_media_article_list_default_title);
        defaultColumn.colId = "0";
        channels.add(defaultColumn);
        if (add_default && data != null && !data.isEmpty()) {
            Set ids = new HashSet();
            ids.add("0");
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                SpecialColumn channel_orgin = (SpecialColumn) iterator.next();
                if ((channel_orgin != null) && (!ids.contains(channel_orgin.colId))) {
                    ids.add(channel_orgin.colId);
                    channels.add(channel_orgin);
                }
            }
            
        }
        return channels;
    }
    
    private Map mapChannelsById() {
        Map map = new HashMap();
        Iterator iterator = tabs.iterator();
        while (iterator.hasNext()) {
            WeMediaListPanel panel = (WeMediaListPanel) iterator.next();
            map.put(panel.channelId, panel);
        }
        return map;
    }
    
    @Override
    public final void reset() {
        super.reset();
        tabs.clear();
    }
    
    /**
     * Panel views are created lazily, so each step checks for views that do not exist yet.
     */
    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        Iterator iterator = tabs.iterator();
        while (iterator.hasNext()) {
            WeMediaListPanel panel = (WeMediaListPanel) iterator.next();
            panel.refreshEmptyView();
            if (panel.loadingView != null) {
                panel.loadingView.applyTheme();
            }
            if (panel.listView != null) {
                panel.listView.setSelector(CardUtils.placeholderDrawable());
            }
        }
    }
}
