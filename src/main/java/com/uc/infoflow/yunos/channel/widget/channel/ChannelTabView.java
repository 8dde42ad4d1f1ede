/*
 * Hosts the channel page: a tab bar on top, a pager of channel pages below it and a footer at the
 * bottom, all rebuilt together by setChannels when the visible channel list changes. Actions go
 * first to the video handler, then to the switch in handleAction, and any the switch leaves
 * unhandled reach the outer listener. Selecting a tab posts a TabSwitchTask, scrolling to the top
 * posts a TabRefreshTask2, and loadIfStale compares stored update times with a configured interval
 * to choose between a full load and a plain data request. lastRefreshTime limits refreshes to
 * about one per second.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.Settings;
import com.uc.feed.sdk.core.account.session.SessionManager;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.channel.ChannelBadge;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.Page;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.MediaCallback;
import com.uc.infoflow.yunos.business.media.MediaFlags;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.city.ChannelPagerAdapter;
import com.uc.infoflow.yunos.channel.city.VideoPreloader;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.download.FooterType;
import com.uc.infoflow.yunos.channel.widget.download.TabFooterView;
import com.uc.infoflow.yunos.channel.widget.video.ControllerHolder;
import com.uc.infoflow.yunos.channel.widget.video.PositionListener;

import java.util.List;

public final class ChannelTabView extends Page implements AbsListView.OnScrollListener, ActionListener, MediaCallback, PositionListener {
    /**
     * Filtered visible channel list last taken by setChannels; it is compared with equals so that
     * an unchanged list skips the rebuild.
     */
    public List channelList;
    public ChannelLayout tabBar;
    public ChannelPager tabContainer;
    public ChannelPagerAdapter channelAdapter;
    private TabFooterView bottomBar;
    private Paint backgroundPaint;
    /**
     * Latest list that updateItems handed to the tab bar.
     */
    private List pendingItems;
    /**
     * Index that updateItems picks for the tab bar: the flagged item, else the current channel,
     * else 0.
     */
    private int selectedIndex;
    /**
     * Wall-clock milliseconds of the last refresh, 0 until the first one; isRefreshDue and
     * scheduleRefresh read it for the one-second throttle.
     */
    private long lastRefreshTime;
    /**
     * Holds the last of events 200 and 215 seen before a tab selection (event 4), which reports it
     * and then resets this field to -1.
     */
    private int lastEventType;
    /**
     * Built with this page as both owner and listener, and gets the first chance at every action
     * in handleAction.
     */
    public AbsChannelVideoHandler videoHandler = new ChannelRefreshDelegate(this, this);
    /** The page's animation that plays while the video tab is entered; none until one is set. */
    public VideoTabAnimator animationView;

    public ChannelTabView(Context context, ActionListener actionListener) {
        super(context, actionListener);
    }

    /**
     * Rebuilds nothing when the filtered list equals the current one. Otherwise the tab bar, pager
     * and footer are each removed if present and then recreated, so no old child stays behind.
     */
    public final void setChannels(List channels, int type) {
        List oldItems = channelList;
        List currentItems = ChannelDrawables.filterVisible(channels);
        if (oldItems == null || !oldItems.equals(currentItems)) {
            channelList = currentItems;
            if (tabBar != null) {
                removeView(tabBar);
            }
            tabBar = new ChannelLayout(getContext(), currentItems, 0, this);
            // The height is the title bar dimension, which the
            // content margin below also uses.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)ResourceUtil.getDimension(R.dimen.titlebar_height));
            addView(tabBar, params);
            if (tabContainer != null) {
                removeView(tabContainer);
            }
            channelAdapter = new ChannelPagerAdapter(getContext(), this, this, 2);
            channelAdapter.mFrom = 2;
            channelAdapter.setChannels(currentItems);
            tabContainer = new ChannelPager(getContext(), channelAdapter, this);
            tabContainer.setBgColorKey("infoflow_item_video_bg_color");
            tabContainer.setBgColorKey("default_background_color");
            tabContainer.resetToFirstTab();
            // The content fills the tab view under the title bar: offset by the bar's height, it
            // starts just under the bar and ends with the tab view.
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentParams.topMargin = (int)ResourceUtil.getDimension(R.dimen.titlebar_height);
            addView(tabContainer, contentParams);
            if (bottomBar != null) {
                removeView(bottomBar);
            }
            bottomBar = new TabFooterView(getContext(), FooterType.DEFAULT);
            FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            footerParams.gravity = Gravity.BOTTOM;
            addView(bottomBar, footerParams);
            // Applies the current theme to the freshly built children.
            onThemeChanged();
            // Channels that arrive while the tab shows load the new current tab.
            if (windowState == 1001) {
                loadIfStale();
            }
        }
    }

    /**
     * Reapplies the tab bar theme, then resumes (true) or stops (false) each ChannelContainer page
     * up to the tab bar's item count. A null page or a page of another type at an index is
     * skipped, and nothing happens without a tab bar.
     */
    private void setTabsRefreshing(boolean refreshing) {
        View child;
        if (tabBar != null) {
            tabBar.applyTheme();
            int i = 0;
            while (i < tabBar.getItemCount()) {
                child = getTabViewAt(i);
                if (child instanceof ChannelContainer) {
                    ChannelContainer tabView = (ChannelContainer)child;
                    if (refreshing) {
                        tabView.resumeChildren();
                    } else {
                        tabView.stopChildren();
                    }
                }
                ++i;
            }
        }
    }

    @Override
    public final void onPositionChanged(float fraction, float offset, int which) {
        // On every call the background is blended from the default and video item colors, with
        // fraction as the weight.
        int defaultColor = ThemeManager.getInstance().currentTheme.getColor("default_background_color");
        int itemColor = ThemeManager.getInstance().currentTheme.getColor("infoflow_item_video_bg_color");
        setBackgroundColor(ResourceUtil.blendColor(defaultColor, itemColor, fraction));
        // Only which values 1 and 2 change state. Value 1 sets the video-tab flag, resumes the
        // pages and uses the video background key. Value 2 clears the flag, stops the pages and
        // goes back to the default key. Either value then sends event 506 to the outer listener.
        if (which == 2 || which == 1) {
            boolean toPrimary = which == 1;
            if (toPrimary) {
                MediaFlags.inVideoTab = true;
                if (getCurrentTabView() instanceof ChannelContainer) {
                    ((ChannelContainer)getCurrentTabView()).resumeChildren();
                }
                if (tabContainer != null) {
                    tabContainer.setBgColorKey("infoflow_item_video_bg_color");
                }
                setTabsRefreshing(true);
            } else {
                MediaFlags.inVideoTab = false;
                if (getCurrentTabView() instanceof ChannelContainer) {
                    ((ChannelContainer)getCurrentTabView()).stopChildren();
                }
                if (tabContainer != null) {
                    tabContainer.setBgColorKey("default_background_color");
                }
                setTabsRefreshing(false);
            }
            if (this.actionListener != null) {
                this.actionListener.handleEvent(506, null, null);
            }
        }
        // With a transparent status bar and a paint set, that paint is blended toward opaque black
        // (-16777216 is 0xFF000000) by the same fraction, and the view is redrawn.
        if (SystemUtil.isTransparentStatusBar() && backgroundPaint != null) {
            backgroundPaint.setColor(ResourceUtil.blendColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"), -16777216, fraction));
            invalidate();
        }
    }

    @Override
    public final boolean handleAction(int event, EventBundle params, EventBundle result) {
        boolean handled;
        // Events the video handler keeps are not handled here.
        if (this.videoHandler != null) {
            handled = this.videoHandler.handleEvent(event, params);
        } else {
            // With no video handler the event counts as handled, so neither the switch nor the
            // outer listener sees it.
            handled = true;
        }
        if (!handled) {
            switch (event) {
                // Tab selected: clear the pager's scrolling flag, move the tab bar, post the
                // neighbour loading, store the channel id globally and in params, then report how
                // the tab was reached.
                case 4: {
                    if (params != null) {
                        int tab = (Integer)params.get(EventKeys.NEW_INDEX);
                        if (this.tabContainer != null) {
                            this.tabContainer.scrolling = false;
                        }
                        if (this.tabBar != null) {
                            this.tabBar.setCurrentTab(tab);
                        }
                        TaskScheduler.post(2, new TabSwitchTask(this));
                        long channelId = this.getTabId(tab);
                        ArticleManager.getInstance().selectedChannelId = channelId;
                        params.put(EventKeys.KEY_CHANNEL_ID, this.getTabId(tab));
                        long currentChannelId = this.getCurrentChannelId();
                        // A 200 before this selection reports source 1, a 215 reports source 2,
                        // and anything else reports nothing. For example, event 200 followed by
                        // event 4 calls reportChannelEnter(1, id).
                        switch (this.lastEventType) {
                            case 200: {
                                HomeStatReporter.getInstance();
                                HomeStatReporter.reportChannelEnter(1, currentChannelId);
                                break;
                            }
                            case 215: {
                                HomeStatReporter.getInstance();
                                HomeStatReporter.reportChannelEnter(2, currentChannelId);
                                break;
                            }
                            default:
                                break;
                        }
                        // Cleared so that the next selection is not reported with the same source.
                        this.lastEventType = -1;
                    }
                    break;
                }
                // Each of these three preloads videos for the list in KEY_VIEW under the current
                // channel id; a view that is not a ListView is ignored.
                case 43:
                case 44:
                case 45: {
                    if (params != null) {
                        View view = (View)params.get(EventKeys.KEY_VIEW);
                        if (view instanceof ListView) {
                            VideoPreloader.preloadVisibleVideos((ListView)view, this.getCurrentChannelId());
                        }
                    }
                    break;
                }
                case 138: {
                    if (params != null) {
                        params.put(EventKeys.KEY_ENABLED, true);
                    }
                    break;
                }
                // Resets the stat entry type to 0, records the tab's id in ChannelBadge under key
                // "a", selects the tab in the pager silently and remembers 200 for the next event
                // 4.
                case 200: {
                    HomeStatReporter.getInstance().defaultType = 0;
                    if (params != null) {
                        int tab = (Integer)params.get(EventKeys.TAB_INDEX);
                        boolean animated = (Boolean)params.get(EventKeys.TAB_CHANGED);
                        ChannelBadge.put("a", Long.valueOf(this.getTabId(tab)));
                        this.tabContainer.selectTabSilently(tab, animated);
                        this.lastEventType = 200;
                    }
                    break;
                }
                case 212: {
                    if (this.tabBar != null) {
                        int page = (Integer)params.get(EventKeys.PAGER_WIDTH);
                        this.tabBar.setChannelSelected(page);
                    }
                    break;
                }
                case 213: {
                    if (this.tabBar != null) {
                        int tab = (Integer)params.get(EventKeys.NEW_INDEX);
                        int tabOffset = (Integer)params.get(EventKeys.OLD_INDEX);
                        this.tabBar.swapChannel(tab, tabOffset);
                    }
                    break;
                }
                case 214: {
                    if (this.tabBar != null) {
                        ((Integer)params.get(EventKeys.OLD_INDEX)).intValue();
                        ((Integer)params.get(EventKeys.NEW_INDEX)).intValue();
                        this.tabBar.resetChannels();
                    }
                    break;
                }
                case 215: {
                    if (this.tabBar != null) {
                        int page = (Integer)params.get(EventKeys.PAGER_WIDTH);
                        int pageOffset = (Integer)params.get(EventKeys.PAGER_SCROLL_X);
                        this.tabBar.moveChannel(page, pageOffset);
                        // A 215 never overwrites a pending 200, so a selection that follows both
                        // still reports source 1.
                        if (this.lastEventType != 200) {
                            this.lastEventType = 215;
                        }
                    }
                    break;
                }
                case 492: {
                    VideoPlayerManager.getInstance().setMediaCallback(this);
                    break;
                }
                default:
                    handled = false;
                    break;
            }
            // Every event that gets past the video handler goes on to the outer listener once,
            // after the switch.
            handled = handled ? true : this.actionListener.handleEvent(event, params, result);
        }
        return handled;
    }

    /**
     * Returns -1 while no adapter exists; otherwise returns the adapter's item id for the index.
     */
    private long getTabId(int tabIndex) {
        return channelAdapter == null ? -1 : channelAdapter.getItemId(tabIndex);
    }

    public final long getCurrentChannelId() {
        return getTabId(getCurrentTab());
    }

    /**
     * Returns -1 until setChannels has built the pager.
     */
    public final int getCurrentTab() {
        return tabContainer == null ? -1 : tabContainer.tabView.getCurrentTab();
    }

    public final View getCurrentTabView() {
        return tabContainer == null ? null : tabContainer.tabView.getCurrentTabView();
    }

    /**
     * Sends event 17 to the outer listener for the current channel, with from set to 2 and the
     * autoLoad flag. The bundle is recycled as soon as the call returns, so the listener must not
     * keep it.
     */
    final void requestTabData(boolean autoLoad) {
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.KEY_CHANNEL_ID, this.getCurrentChannelId());
        bundle.put(EventKeys.KEY_FROM, 2);
        bundle.put(EventKeys.KEY_AUTO_LOAD, autoLoad);
        this.actionListener.handleEvent(17, bundle, null);
        bundle.recycle();
    }

    /**
     * True when more than 1000 ms separate now and lastRefreshTime in either direction, so a clock
     * set back also counts. For example, 500 ms after the last refresh gives false.
     */
    public final boolean isRefreshDue() {
        return Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 1000L;
    }

    @Override
    public final boolean onScrollToTop() {
        // Refreshes and reports a channel entry with source 0 only when a refresh is due, but
        // lastRefreshTime is updated on every call, so taps less than a second apart keep pushing
        // the next refresh out.
        if (this.isRefreshDue()) {
            this.scheduleRefresh(5);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportChannelEnter(0, this.getCurrentChannelId());
        }
        this.lastRefreshTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Shows and loads the current tab at once. The TabRefreshTask2 runs 200 ms later and is posted
     * only if more than a second has passed since the last refresh; it carries the tab index, so
     * after a tab switch it does nothing.
     */
    public final void scheduleRefresh(int n) {
        if (tabContainer != null) {
            tabContainer.showCurrentTab();
            tabContainer.loadCurrentTab();
            int currentTab = getCurrentTab();
            if (Math.abs(System.currentTimeMillis() - lastRefreshTime) > 1000L) {
                postDelayed(new TabRefreshTask2(this, currentTab, n), 200);
                lastRefreshTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onWindowStateChange(int state, Page window, Page otherWindow) {
        View view;
        EventBundle bundle;
        super.onWindowStateChange(state, window, otherWindow);
        // States 0 to 7 go to the current page's content, when that content is an ItemView, as
        // action 3 with the state, window type 2 and the current channel id.
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                if (getCurrentTabView() instanceof ChannelContainer && (view = ((ChannelContainer) getCurrentTabView()).getContentView()) != null && view instanceof ItemView) {
                    bundle = EventBundle.obtain();
                    bundle.put(EventKeys.KEY_STATE, state);
                    bundle.put(EventKeys.KEY_WINDOW_TYPE, 2);
                    bundle.put(EventKeys.KEY_CHANNEL_ID, this.getCurrentChannelId());
                    ((ItemView) view).handleAction(3, bundle, null);
                    bundle.recycle();
                    break;
                }
                break;
            }
            // In the state setChannels checks, this reports a channel-enter stat with the stored
            // entry type (only when a channel id exists), sets the type to 3 for later entries,
            // and loads the channel if it is stale.
            case 1001: {
                HomeStatReporter homeStatReporter = HomeStatReporter.getInstance();
                long categoryId = this.getCurrentChannelId();
                if (categoryId != -1) {
                    EventBuilder builder = new EventBuilder().put("ev_ct", "channel");
                    builder.put("ev_ac", "enter").put("ch_id", String.valueOf(categoryId)).put("enter_po", String.valueOf(homeStatReporter.defaultType)).build();
                    StatClient.stat("hometab", builder);
                    homeStatReporter.defaultType = 3;
                }
                this.loadIfStale();
                break;
            }
            case 1002: {
                VideoPlayerManager.getInstance().stopPlayerView();
                break;
            }
        }
        // After the switch the video handler is also told: states 1 and 2 activate it, states 4, 5
        // and 7 call the static reset, state 3 moves ControllerHolder to state 3, and any other
        // state leaves it alone.
        if (this.videoHandler != null) {
            if (state != 2 && state != 1) {
                if (state != 5 && state != 7 && state != 4) {
                    if (state == 3) {
                        ControllerHolder.getInstance().changeState(3);
                    }
                } else {
                    AbsChannelVideoHandler.reset();
                }
            } else {
                this.videoHandler.activate();
            }
        }
    }

    @Override
    public final void onAction(long categoryId, View view, int position) {
        // A page that is not a ChannelContainer is ignored, as is a null page.
        ChannelContainer currentChannelContainer = getCurrentTabView() instanceof ChannelContainer ? (ChannelContainer) getCurrentTabView() : null;
        // A category id that differs from the current page's is dropped, so only the visible
        // channel toggles its item.
        if (currentChannelContainer != null && currentChannelContainer.getCategoryId() == categoryId) {
            currentChannelContainer.toggleItemSelection(view, position);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state goes only to the video handler.
        if (this.videoHandler != null) {
            this.videoHandler.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (videoHandler != null) {
            // Only the first visible item position is passed on.
            videoHandler.onListScrolled(view, firstVisibleItem);
        }
    }

    /**
     * Does nothing without a current channel id of at least 0 or without a non-empty session
     * cookie.
     */
    public final void loadIfStale() {
        int currentIndex = getCurrentTab();
        long categoryId = getTabId(currentIndex);
        if (categoryId >= 0L) {
            String cookie = SessionManager.getInstance().getSession().getCookie();
            if (!StringUtils.isEmpty(cookie)) {
                // Takes the newer of the article and city update times, in seconds, and compares
                // it with the current time in seconds.
                long lastPublished = Math.max(ArticleManager.getInstance().getUpdateTime(categoryId), CityChannelManager.getInstance().getLastUpdateTime(categoryId));
                long currentTime = System.currentTimeMillis() / 1000L;
                // The interval setting, chosen by whether the device is on Wi-Fi, is in minutes. A
                // value of 0 or less skips the age check and only requests data with autoLoad
                // true.
                int updateInterval = DeviceUtil.isWifi() ? Settings.getInt("info_flow_wifi_update_time") : Settings.getInt("info_flow_article_update_time");
                if (updateInterval <= 0) {
                    requestTabData(true);
                } else if (currentTime - lastPublished > updateInterval * 60) {
                    // A stale channel loads the page, requests data without auto-load and sends
                    // event 23 through this page's handleEvent, asking for a loading indicator and
                    // a refresh with method 0.
                    if (tabContainer != null) {
                        tabContainer.loadCurrentTab();
                    }
                    requestTabData(false);
                    EventBundle bundle = EventBundle.obtain();
                    bundle.put(EventKeys.KEY_SHOW_LOADING, true);
                    bundle.put(EventKeys.KEY_NEED_REFRESH, true);
                    bundle.put(EventKeys.KEY_REFRESH_METHOD, 0);
                    bundle.put(EventKeys.KEY_CHANNEL_ID, this.getCurrentChannelId());
                    bundle.put(EventKeys.KEY_FROM, 2);
                    handleEvent(23, bundle, null);
                    bundle.recycle();
                    // Set only when no refresh has been recorded yet, so the one-second throttle
                    // starts from this load.
                    if (this.lastRefreshTime == 0L) {
                        this.lastRefreshTime = System.currentTimeMillis();
                    }
                } else {
                    requestTabData(true);
                }
            }
        }
    }

    /**
     * Returns the adapter index of the channel id, or -1 when there is no adapter.
     */
    public final int getPositionOf(long channelId) {
        return channelAdapter == null ? -1 : channelAdapter.indexOfId(channelId);
    }

    public final View getTabViewAt(int index) {
        return tabContainer == null ? null : tabContainer.getTabViewAt(index);
    }

    /**
     * Puts the background and the pager key back to the default color, reapplies the tab bar theme
     * and notifies each ChannelContainer page. setChannels calls this after a rebuild.
     */
    @Override
    protected final void onThemeChanged() {
        super.onThemeChanged();
        setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
        if (tabContainer != null) {
            tabContainer.setBgColorKey("default_background_color");
        }
        if (tabBar != null) {
            tabBar.applyTheme();
            int i = 0;
            while (i < tabBar.getItemCount()) {
                View child = getTabViewAt(i);
                if (child instanceof ChannelContainer) {
                    ChannelContainer tabView = (ChannelContainer)child;
                    tabView.notifyLifecycle();
                }
                i++;
            }
        }
    }

    /**
     * Acts only when ChannelDrawables reports a change, a tab bar exists, both lists are non-null
     * and the tab bar's current index lies within the old list.
     */
    public final void updateItems(List oldItems, List newItems) {
        if (ChannelDrawables.isChannelListChanged(oldItems, newItems) && this.tabBar != null) {
            int currentIndex = this.tabBar.getCurrentTab();
            if (newItems != null && oldItems != null && currentIndex < oldItems.size()) {
                this.selectedIndex = -1;
                // The first item flagged as selected wins; for example, [A, B*, C] gives 1.
                int index = 0;
                while (index < newItems.size()) {
                    if (((ChannelItem) newItems.get(index)).selected) {
                        this.selectedIndex = index;
                        break;
                    }
                    ++index;
                }
                // With no flagged item, the item whose id equals the current channel id is chosen;
                // with no match, the index falls back to 0.
                if (this.selectedIndex == -1) {
                    long channelId = this.getCurrentChannelId();
                    int i = 0;
                    while (i < newItems.size()) {
                        if (((ChannelItem) newItems.get(i)).id == channelId) {
                            this.selectedIndex = i;
                            break;
                        }
                        ++i;
                    }
                }
                this.pendingItems = newItems;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }
                // Only the tab bar gets the new list here; channelList and the adapter keep their
                // old contents.
                this.tabBar.setChannels(this.pendingItems, this.selectedIndex);
            }
        }
    }
}
