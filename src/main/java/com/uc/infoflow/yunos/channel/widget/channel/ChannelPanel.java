/*
 * Hosts the channel feed page: a header strip of channel tabs, a swipeable pager of channel views
 * and an optional weather header, stacked inside a collapsible layout. updateChannels builds these
 * pieces from a channel list, and most other methods do nothing until it has run, because the
 * header, adapter and pager start out null. Tab changes arrive as event 4 through handleAction,
 * which syncs the header, records the channel ids and forwards the event to the listener. Refresh
 * requests go to the listener as events 17 and 23 with the current channel id. List scroll
 * callbacks drive a one-time header hint, a low-end-device paging check and the video handler, and
 * window state changes show or hide the weather header and activate, reset or pause video.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.feed.article.ArticleListBuilder;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.ArticleMap;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.common.cache.CacheManager;
import com.uc.infoflow.yunos.base.services.cache.CacheStore;
import com.uc.feed.sdk.core.channel.ChannelBadge;
import com.uc.sdk.infoflow.core.model.article.ArticleEntry;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.sdk.infoflow.core.service.store.ArticleStore;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.settings.SettingFlags;
import com.uc.framework.EventIds;
import com.uc.framework.Page;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.MediaCallback;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.weather.view.WeatherAlphaRunnable;
import com.uc.infoflow.yunos.business.weather.view.WeatherHeaderView;
import com.uc.infoflow.yunos.business.weather.view.WeatherView;
import com.uc.infoflow.yunos.channel.city.ChannelPagerAdapter;
import com.uc.infoflow.yunos.channel.city.VideoConfig;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.interest.InterestView;
import com.uc.infoflow.yunos.channel.widget.video.ControllerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * Listens to feed list scrolling, takes actions from child views and acts as the media player's
 * callback; actions the video handler declines are handled here or passed up to the page's
 * listener.
 */
public final class ChannelPanel extends Page implements AbsListView.OnScrollListener, ActionListener, MediaCallback {
    /**
     * Created on first use by scrollToTopAnimated and reused after that; it animates a value from
     * 1 down to 0.
     */
    private ValueAnimator scrollAnimator;
    public ChannelContainerLayout channelHeader;
    public ChannelPager channelPager;
    // Created before the constructor body runs, so pageMode is still 0 here
    public CollapsibleLayout contentLayout = new CollapsibleLayout(getContext(), this.pageMode);
    DayNightSwitchEggView dayNightEggView;
    public InterestView tipView;
    public ChannelPagerAdapter channelAdapter = null;
    /**
     * The new channel list staged by applyPendingChannels; reloadChannels hands it to the adapter
     * while channelsChanged is set.
     */
    public List pendingChannels = null;
    public boolean channelsChanged = false;
    /**
     * Tab index chosen for the staged list: the first default channel, else the current channel's
     * new position, else 0.
     */
    public int selectedIndex = 0;
    /**
     * True when the tab that was current before a list change held the default channel id.
     */
    public boolean atDefaultChannel = false;
    /**
     * Set once the feed scrolls past its first item, and cleared by each tab change event whose
     * old index is not negative.
     */
    private boolean hasScrolled = false;
    /**
     * First visible position last seen on tab 0, used to tell an upward scroll from a downward
     * one.
     */
    private int lastScrollPos = 0;
    /**
     * Furthest first visible position reached in the channel whose id is 100.
     */
    private int maxScrollPos = 0;
    public boolean pendingLoad = false;
    private boolean tabSwitched = false;
    public boolean weatherVisibleFlag = false;
    private int firstVisibleItem = 0;
    public int pageMode;
    /**
     * Sum of the full spans of the channels whose time window contains the current time;
     * hasActiveTimeRange recomputes it.
     */
    public long totalIntervalMillis = 0;
    public boolean hasActiveEvent = false;
    /**
     * Makes event 317 fire at most once per panel, the first time the first visible item goes past
     * 3.
     */
    private boolean scrollLoggedDeep;
    long lastRefreshTime;
    private boolean isAttached = false;
    /**
     * One-shot flags, so onLayout and dispatchDraw do their first-pass work only once.
     */
    private boolean needsFirstLayout = true;
    private boolean needsFirstDraw = true;
    public List channelList;
    public AbsChannelVideoHandler videoHandler;
    public WeatherHeaderView weatherView;
    /** The guide laid over the panel (see InfoFlowController, action 223); null until first shown. */
    public com.uc.infoflow.yunos.channel.widget.guide.GuideView guideView;

    /**
     * True only while the guide is attached directly to this panel, not merely to some other
     * parent.
     */
    public final boolean isGuideShowing() {
        return guideView != null && guideView.getParent() == this;
    }

    /**
     * Adds the collapsible content layout at once, while the header, pager and weather view go
     * into it later, in updateChannels. Registers for weather change events and makes this panel
     * the player's media callback, which event 492 sets again.
     */
    public ChannelPanel(Context context, ActionListener actionListener) {
        super(context, actionListener);
        addView(this.contentLayout);
        this.dayNightEggView = new DayNightSwitchEggView(getContext());
        EventCenter.getInstance().register(this, EventIds.WEATHER_CHANGED);
        this.videoHandler = new ChannelTabHelper(this, this);
        VideoPlayerManager.getInstance().setMediaCallback(this);
    }

    /**
     * Rebuilds the header and pager from scratch on each call, removing the old views before
     * building new ones so the layout never holds two of either. Only channels that pass
     * ChannelDrawables.filterVisible become tabs, but channelList keeps the full list for
     * hasActiveTimeRange.
     */
    public final void updateChannels(List list, int tabIndex, boolean keepTabState) {
        if (this.channelPager != null) {
            this.contentLayout.removeView(this.channelPager);
        }
        TabState tabBarState = null;
        if (this.channelHeader != null) {
            if (keepTabState) {
                // Saved before the old header is removed, so the new strip can take over its
                // state.
                tabBarState = this.channelHeader.getContent().saveState();
            }
            this.contentLayout.removeView(this.channelHeader);
        }
        this.channelList = list;
        List filterVisible = ChannelDrawables.filterVisible(list);
        this.channelHeader = new ChannelContainerLayout(getContext(), filterVisible, tabIndex, this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ChannelContainerLayout.getItemHeight());
        this.channelHeader.setLayoutParams(layoutParams);
        // State is carried over only when keepTabState is true and an old header existed. Otherwise null is
        // restored.
        this.channelHeader.getContent().restoreState(tabBarState);
        EventBundle obtain = EventBundle.obtain();
        // The listener fills the bundle with the weather header view for event 42; when it leaves
        // it null, no weather view is laid out.
        this.listener.handleEvent(42, null, obtain);
        this.weatherView = (WeatherHeaderView) obtain.get(EventKeys.KEY_VIEW);
        obtain.recycle();
        this.channelAdapter = new ChannelPagerAdapter(getContext(), this, this, 0);
        this.channelAdapter.setChannels(filterVisible);
        this.channelPager = new ChannelPager(getContext(), this.channelAdapter, this);
        this.channelPager.scrollController = new ScrollPositionChecker(this);
        // The pager starts on tab 0, which is why the switch further down runs only for a tab
        // index above 0.
        this.channelPager.resetToFirstTab();
        this.contentLayout.addView(this.channelHeader);
        // Pager height is the screen width minus the tab bar height, then minus the title bar
        // dimension.
        int titleBarHeight = DeviceUtil.screenWidth - ChannelTabBar2.getTitleBarHeight();
        ThemePackage themePackage = ThemeManager.getInstance().themePackage;
        this.contentLayout.addView(this.channelPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleBarHeight - ((int) ThemePackage.getDimension(R.dimen.titlebar_height))));
        // The weather header takes the room the pager leaves in the panel, below it.
        if (this.weatherView != null) {
            // If the listener hands back a view already in this layout from an earlier call,
            // removing it first keeps addView from failing on a child that still has a parent.
            this.contentLayout.removeView(this.weatherView);
            this.contentLayout.addView(this.weatherView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
        this.contentLayout.scrollListener = new PageScrollListener(this);
        // Index 0 and any out-of-range index leave the pager on its first tab.
        if (tabIndex > 0 && tabIndex < filterVisible.size()) {
            switchToTab(tabIndex, false, false);
        }
        // The header's add tip is shown only while a time-limited channel is live and its span
        // total differs from the saved one.
        if (hasActiveTimeRange()) {
            this.hasActiveEvent = true;
            this.channelHeader.getContent().addTipView.setVisibility(VISIBLE);
        } else {
            this.hasActiveEvent = false;
            this.channelHeader.getContent().hideAddTip();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Adds to totalIntervalMillis the full span of each titled channel whose window contains now,
     * skipping channels without a title or with both times at or below 0. Example: start 1000, end
     * 5000, now 3000 adds 4000. Returns true only when the sum is positive and differs from the
     * value stored under the settings key. A null or empty list returns false and keeps the old
     * sum.
     */
    private boolean hasActiveTimeRange() {
        boolean differsFromSaved = true;
        boolean result = false;
        if (!(this.channelList == null || this.channelList.size() == 0)) {
            this.totalIntervalMillis = 0;
            long currentTimeMillis = System.currentTimeMillis();
            Iterator it = this.channelList.iterator();
            while (it.hasNext()) {
                ChannelItem channelItem = (ChannelItem) it.next();
                if (!(StringUtils.isEmpty(channelItem.title) || (channelItem.startTime <= 0 && channelItem.endTime <= 0))) {
                    if (currentTimeMillis > channelItem.startTime && currentTimeMillis < channelItem.endTime) {
                        this.totalIntervalMillis += channelItem.endTime - channelItem.startTime;
                    }
                }
            }
            if (this.totalIntervalMillis > 0) {
                if (SettingFlags.getLong("A6A5FE2B91D273C68E7BA9F6CDEE0CF1") == this.totalIntervalMillis) {
                    differsFromSaved = false;
                }
                result = differsFromSaved;
            }
        }
        return result;
    }

    /**
     * Reads the id straight from the adapter's channel list with a bounds check. It returns -1
     * when there is no adapter, no list or no current tab; getCurrentTabId asks the adapter
     * through getItemId instead.
     */
    private long getCurrentChannelId() {
        long channelId = -1;
        if (this.channelAdapter != null) {
            ChannelPagerAdapter channelAdapter = this.channelAdapter;
            int currentTab = getCurrentTab();
            if (channelAdapter.channels != null && currentTab >= 0 && currentTab < channelAdapter.channels.size()) {
                channelId = ((ChannelItem) channelAdapter.channels.get(currentTab)).getChannelId();
            }
        }
        return channelId;
    }

    public final long getCurrentTabId() {
        return getChannelIdAt(getCurrentTab());
    }

    private long getChannelIdAt(int i) {
        return this.channelAdapter == null ? -1 : this.channelAdapter.getItemId(i);
    }

    /**
     * Returns -1 until updateChannels has built a pager.
     */
    public final int getCurrentTab() {
        return this.channelPager == null ? -1 : this.channelPager.tabView.getCurrentTab();
    }

    /**
     * Returns -1 until an adapter exists; otherwise it returns whatever the adapter's id lookup
     * gives.
     */
    public final int getTabIndexById(long channelId) {
        return this.channelAdapter == null ? -1 : this.channelAdapter.indexOfId(channelId);
    }

    public final View getCurrentTabView() {
        return this.channelPager == null ? null : this.channelPager.tabView.getCurrentTabView();
    }

    public final View getTabViewAt(int index) {
        return this.channelPager == null ? null : this.channelPager.getTabViewAt(index);
    }

    /**
     * Switches with no animation and an entrance value of -1.
     */
    private void switchToTab(int index, boolean loadImmediately, boolean forceRefresh) {
        selectTab(index, loadImmediately, forceRefresh, false, -1);
    }

    /**
     * Negative indices are ignored. The header highlights the tab first, then the pager changes
     * page, and each step is skipped if its view is not built yet.
     */
    public final void selectTab(int index, boolean loadImmediately, boolean forceRefresh, boolean animate, int entrance) {
        if (index >= 0) {
            if (this.channelHeader != null) {
                this.channelHeader.getContent().setTabSelected(index, animate);
            }
            if (this.channelPager != null) {
                this.channelPager.switchTab(index, loadImmediately, forceRefresh, entrance);
            }
        }
    }

    /**
     * On the first layout only, and only if the current tab's list exists, event 0 goes to the
     * list itself and event 44, carrying the list, goes to the container's handler.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.needsFirstLayout) {
            this.needsFirstLayout = false;
            View currentTabView = getCurrentTabView();
            if (currentTabView instanceof ChannelContainer) {
                ChannelContainer channelContainer = (ChannelContainer) currentTabView;
                if (channelContainer.mainListView != null) {
                    channelContainer.mainListView.handleEvent(0, null, null);
                    EventBundle obtain = EventBundle.obtain();
                    obtain.put(EventKeys.KEY_VIEW, channelContainer.mainListView);
                    channelContainer.eventHandler.handleEvent(44, obtain, null);
                    obtain.recycle();
                }
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only a back key release on a tablet with the tip view attached is
        // consumed. Everything else goes to the superclass.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP || !DensityUtil.isTablet || !isPopupShowing()) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // The first back release hides the tip and marks it submitted; later releases are still
        // consumed but hide nothing.
        if (!this.tipView.submitted) {
            this.tipView.submitted = true;
            this.tipView.hideView();
        }
        return true;
    }

    /**
     * Nothing is restyled until a pager exists. The header content and each tab container up to
     * the header's item count are notified first, then the weather view and the day-night view's
     * two paints pick up theme colors.
     */
    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (this.channelPager != null) {
            if (this.channelHeader != null) {
                ChannelContainerLayout channelContainerLayout = this.channelHeader;
                if (channelContainerLayout.content != null) {
                    channelContainerLayout.content.notifyLifecycle();
                }
                for (int i = 0; i < this.channelHeader.getContent().getItemCount(); i++) {
                    View tabViewAt = getTabViewAt(i);
                    if (tabViewAt instanceof ChannelContainer) {
                        ((ChannelContainer) tabViewAt).notifyLifecycle();
                    }
                }
            }
            if (this.weatherView != null) {
                this.weatherView.onThemeChanged();
            }
            if (this.dayNightEggView != null) {
                DayNightSwitchEggView dayNightSwitchEggView = this.dayNightEggView;
                dayNightSwitchEggView.linePaint.setColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
                dayNightSwitchEggView.circlePaint.setColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
            }
        }
    }

    private void scheduleUpdateCheck() {
        // Posts a ReloadTask through the scheduler with the value 2; tab change events and weather
        // changes call this.
        TaskScheduler.post(2, new ReloadTask(this));
    }

    /**
     * Does nothing without a current channel, or when the article store config's last-update value
     * is empty. It compares the newer of the two cache timestamps with the current time in
     * seconds, against a cloud interval in minutes that depends on Wi-Fi state.
     */
    public final void refreshCurrentTab() {
        getCurrentTab();
        long currentChannelId = getCurrentChannelId();
        if (currentChannelId >= 0 && !StringUtils.isEmpty(ArticleStore.getInstance().getConfig().getLastUpdate())) {
            long max = Math.max(CacheManager.getInstance().getTimestamp(currentChannelId), CacheStore.getInstance().getTimestamp(currentChannelId));
            long currentSeconds = System.currentTimeMillis() / 1000;
            int i = DeviceUtil.isWifi() ? CloudConfig.getInt("info_flow_wifi_update_time") : CloudConfig.getInt("info_flow_article_update_time");
            EventBundle obtain;
            // An interval of 0 or below always takes the forced request path.
            if (i <= 0) {
                requestChannelData(true);
            } else if (currentSeconds - max > i * 60) {
                if (this.channelPager != null) {
                    this.channelPager.loadCurrentTab();
                }
                requestChannelData(false);
                obtain = EventBundle.obtain();
                obtain.put(EventKeys.KEY_NEED_REFRESH, true);
                obtain.put(EventKeys.KEY_SHOW_LOADING, true);
                obtain.put(EventKeys.KEY_LOAD_MODE, 0);
                obtain.put(EventKeys.KEY_CHANNEL_ID, getCurrentChannelId());
                obtain.put(EventKeys.KEY_REFRESH_TYPE, 0);
                this.listener.handleEvent(23, obtain, null);
                obtain.recycle();
            } else {
                // Data within the interval gets only a forced channel data request.
                requestChannelData(true);
            }
        }
    }

    /**
     * Sends event 17 to the listener with the current channel id (or -1) and the force flag. The
     * bundle is recycled as soon as handleEvent returns, so the listener must not keep it.
     */
    final void requestChannelData(boolean forceRefresh) {
        EventBundle obtain = EventBundle.obtain();
        obtain.put(EventKeys.KEY_CHANNEL_ID, getCurrentChannelId());
        obtain.put(EventKeys.KEY_REFRESH_TYPE, 0);
        obtain.put(EventKeys.KEY_FORCE_REFRESH, forceRefresh);
        this.listener.handleEvent(17, obtain, null);
        obtain.recycle();
    }

    /**
     * Only state 1, touch scrolling, records where the drag began; every state is still passed on
     * to the video handler.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case 0:
                break;
            case 1:
                this.firstVisibleItem = absListView.getFirstVisiblePosition();
                break;
            case 2:
                break;
        }
        if (this.videoHandler != null) {
            this.videoHandler.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int currentTab = getCurrentTab();
        // Only the channel whose id is 100 tracks its deepest first visible item.
        if (getChannelIdAt(currentTab) == 100 && firstVisibleItem > this.maxScrollPos) {
            this.maxScrollPos = firstVisibleItem;
        }
        if (!this.hasScrolled && firstVisibleItem > 0) {
            this.hasScrolled = true;
        }
        // Fires once the first visible item is 4 or more.
        if (firstVisibleItem > 3 && !this.scrollLoggedDeep) {
            this.listener.handleEvent(317, null, null);
            this.scrollLoggedDeep = true;
        }
        // On tab 0, an upward move with more than 20 items reached shows the channel title tip,
        // and the stored flag stops it from ever showing again. Example: last position 18, now 17
        // with 5 visible gives 22, which triggers it.
        if (currentTab == 0 && this.lastScrollPos != firstVisibleItem) {
            if ((absListView == null || absListView.getChildCount() <= 0) ? false : this.lastScrollPos > firstVisibleItem) {
                if (firstVisibleItem + visibleItemCount > 20 && this.channelHeader != null && !SettingFlags.getFlag("216a2323ffdffd29ab553ab373f5c245")) {
                    EventBundle obtain = EventBundle.obtain();
                    obtain.put(EventKeys.KEY_VIEW, this.channelHeader.getContent().getTabViewAt(currentTab));
                    obtain.put(EventKeys.KEY_TITLE, ResourceUtil.getString(R.string.infoflow_channel_title_tips));
                    this.listener.handleEvent(3, obtain, null);
                    obtain.recycle();
                    SettingFlags.setFlag("216a2323ffdffd29ab553ab373f5c245", true);
                }
            }
            // Updated on every change on tab 0, whether or not the tip fired.
            this.lastScrollPos = firstVisibleItem;
        }
        VideoConfig instance = VideoConfig.getInstance();
        long channelIdAt = getChannelIdAt(currentTab);
        // Runs only while the low-end flag is set and at most 105 items have been reached.
        if (instance.lowEndDevice) {
            int visibleEnd = firstVisibleItem + visibleItemCount;
            if (visibleEnd <= 105) {
                boolean reachedNewPage = true;
                if (channelIdAt == 100) {
                    // Example: playCount 10 and visibleEnd 16 passes the first page at 15. From 15
                    // on, a new page needs visibleEnd past playCount and a higher computePage
                    // result.
                    boolean passedFirstPage = instance.playCount < 15 && visibleEnd >= 15;
                    boolean enteredNextPage = instance.playCount >= 15 && visibleEnd > instance.playCount
                            && VideoConfig.computePage(visibleEnd) > VideoConfig.computePage(instance.playCount);
                    if (passedFirstPage || enteredNextPage) {
                        int page = VideoConfig.computePage(instance.playCount);
                        // A page already marked in the history, looked up for the previous
                        // playCount, does not count as new.
                        if (page >= 0 && page < instance.pageHistory.length && instance.pageHistory[page]) {
                            reachedNewPage = false;
                        }
                    } else {
                        reachedNewPage = false;
                    }
                    // Stored on every check in channel 100, whether or not a new page was reached.
                    instance.playCount = visibleEnd;
                } else {
                    reachedNewPage = false;
                }
                // Reaching a new page with the config enabled clears the low-end flag, so this
                // whole check stops running after one success.
                if (reachedNewPage && instance.enabled) {
                    instance.lowEndDevice = false;
                    if (!instance.hasPageType()) {
                        instance.currentPageType = ChannelTypes.DEFAULT_PAGE_TYPE;
                        // Queue an extra entry for channel 100
                        ArticleManager articleManager = ArticleManager.getInstance();
                        ArticleEntry articleEntry = new ArticleEntry();
                        ArticleListBuilder articleBuilder = articleManager.articleBuilder;
                        // Nothing is queued when the builder has no pending map; the map and the
                        // list under key 100 are created on first use.
                        if (articleBuilder.pending != null) {
                            ArticleMap articleMap = articleBuilder.pending;
                            if (articleMap.map == null) {
                                articleMap.map = new HashMap<>();
                            }
                            ArrayList list = (ArrayList) articleMap.map.get(100L);
                            if (list == null) {
                                list = new ArrayList<>();
                                articleMap.map.put(100L, list);
                            }
                            list.add(articleEntry);
                        }
                    }
                }
            }
        }
        // Called last, so the video handler sees the scroll after the panel's own bookkeeping.
        if (this.videoHandler != null) {
            this.videoHandler.onListScrolled(absListView, firstVisibleItem);
        }
    }

    /**
     * Does nothing unless the lists differ and a header exists, and it also needs both lists and a
     * current tab inside the old list. For example, if the new list flags index 2 as default,
     * selectedIndex becomes 2 and defaultId takes that item's id; with no default, defaultId stays
     * 100.
     */
    public final void applyPendingChannels(List oldChannels, List newChannels) {
        this.channelsChanged = ChannelDrawables.isChannelListChanged(oldChannels, newChannels);
        if (this.channelsChanged && this.channelHeader != null) {
            // The header's current tab indexes the old list, while the fallback search below uses
            // the pager's current channel id.
            int currentTab = this.channelHeader.getContent().getCurrentTab();
            if (newChannels != null && oldChannels != null && currentTab < oldChannels.size()) {
                this.atDefaultChannel = false;
                long id = ((ChannelItem) oldChannels.get(currentTab)).id;
                this.selectedIndex = -1;
                long defaultId = 100L;
                for (int i = 0; i < newChannels.size(); i++) {
                    if (((ChannelItem) newChannels.get(i)).isDefault) {
                        defaultId = ((ChannelItem) newChannels.get(i)).id;
                        this.selectedIndex = i;
                        break;
                    }
                }
                if (this.selectedIndex == -1) {
                    long currentTabId = getCurrentTabId();
                    for (int i = 0; i < newChannels.size(); i++) {
                        if (((ChannelItem) newChannels.get(i)).id == currentTabId) {
                            this.selectedIndex = i;
                            break;
                        }
                    }
                }
                // Compares the previously current channel with the default id, which stays 100
                // when no new channel is flagged default.
                if (id == defaultId) {
                    this.atDefaultChannel = true;
                }
                this.pendingChannels = newChannels;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }
                // Only the header takes the new list here; the pager's adapter gets it later, in
                // reloadChannels.
                this.channelHeader.getContent().setChannels(this.pendingChannels, this.selectedIndex);
            }
        }
    }

    /** applyPendingChannels under the name the channel manager uses. */
    public final void applyChannelDiff(List oldChannels, List newChannels) {
        applyPendingChannels(oldChannels, newChannels);
    }

    /**
     * After a tab switch: a changed channel list that waits is given to the pager, and the new
     * tab's articles are asked for when they are stale (as the video tab's TabSwitchTask does).
     */
    static void reloadChannels(ChannelPanel panel) {
        // Clearing channelsChanged means a staged list reaches the adapter only once; the refresh
        // runs either way.
        if (panel.channelsChanged && panel.pendingChannels != null && panel.channelAdapter != null) {
            panel.channelAdapter.setChannels(panel.pendingChannels);
            panel.channelAdapter.notifyDataSetChanged();
            panel.channelsChanged = false;
        }
        panel.refreshCurrentTab();
    }

    /**
     * Applies the same visibility filter that updateChannels uses to build tabs.
     */
    public static List convertChannels(List list) {
        return ChannelDrawables.filterVisible(list);
    }

    public final boolean isPopupShowing() {
        // True while the tip view has any parent; dispatchKeyEvent and event 225 depend on this.
        return this.tipView != null && this.tipView.getParent() != null;
    }

    /**
     * Brings the current tab into view and loads it. Unless lastRefreshTime is within one second
     * of now in either direction, a TabRefreshTask is posted 200 ms later; the absolute value
     * means a clock that moved backwards still allows it. The stored setting is then turned on,
     * once.
     */
    @Override
    public final boolean onScrollToTop() {
        if (this.channelPager != null) {
            this.channelPager.showCurrentTab();
            this.channelPager.loadCurrentTab();
            int currentTab = getCurrentTab();
            if (Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 1000) {
                postDelayed(new TabRefreshTask(this, currentTab, 5), 200);
            }
        }
        if (!SettingFlags.getBoolean("DC9751FEA112240C335DDA832F81CAEB", false)) {
            SettingFlags.setBoolean("DC9751FEA112240C335DDA832F81CAEB", true);
        }
        return true;
    }

    @Override
    public final boolean handleAction(int eventId, EventBundle eventBundle, EventBundle result) {
        // With no video handler, handled stays true and the method returns at once, so the switch
        // below runs only when a handler exists and declines the event.
        boolean handled = true;
        if (this.videoHandler != null) {
            handled = this.videoHandler.handleEvent(eventId, eventBundle);
        }
        if (handled) {
            return true;
        }
        switch (eventId) {
            case 4:
                if (eventBundle != null) {
                    // The index under NEW_INDEX becomes current: header tab, ArticleManager
                    // and controller channel. OLD_INDEX is only compared, recorded and used to
                    // reset hasScrolled.
                    int newIndex = ((Integer) eventBundle.get(EventKeys.NEW_INDEX)).intValue();
                    int oldIndex = ((Integer) eventBundle.get(EventKeys.OLD_INDEX)).intValue();
                    if (this.channelPager != null) {
                        this.channelPager.silentSelect = false;
                    }
                    if (this.channelHeader != null) {
                        this.channelHeader.getContent().setCurrentTab(newIndex);
                    }
                    scheduleUpdateCheck();
                    if (oldIndex >= 0) {
                        this.hasScrolled = false;
                    }
                    // tabSwitched and weatherVisibleFlag change only on a move between two
                    // different indices with a valid old index.
                    if (!(newIndex == oldIndex || oldIndex < 0)) {
                        this.tabSwitched = true;
                        this.weatherVisibleFlag = false;
                    }
                    // Both ids are -1 until an adapter exists.
                    long oldChannelId = getChannelIdAt(oldIndex);
                    long newChannelId = getChannelIdAt(newIndex);
                    ArticleManager.getInstance().currentChannelId = newChannelId;
                    ControllerHolder.getInstance().groupId = newChannelId;
                    ChannelBadge.record("n", Long.valueOf(newChannelId));
                    ChannelBadge.record("w", Long.valueOf(oldChannelId));
                    // Swiping is turned off on the new tab's container only when both ids are
                    // valid and different.
                    if (!(oldChannelId < 0 || newChannelId < 0 || oldChannelId == newChannelId)) {
                        View currentTabView = getCurrentTabView();
                        if (currentTabView instanceof ChannelContainer) {
                            ((ChannelContainer) currentTabView).setSwipeEnabled(false);
                        }
                    }
                    // The bundle is forwarded with the new channel id added, and the listener's
                    // answer becomes the result.
                    eventBundle.put(EventKeys.KEY_CHANNEL_ID, getChannelIdAt(newIndex));
                    return this.listener.handleEvent(eventId, eventBundle, result);
                }
                break;
            case 138:
                if (eventBundle != null) {
                    // The bundle leaves with the tip flag forced off, then reaches the listener
                    // through the forwarding after the switch.
                    eventBundle.put(EventKeys.KEY_SHOW_TIP, Boolean.valueOf(false));
                    break;
                }
                break;
            case 200:
                if (eventBundle != null) {
                    int tabIndex = ((Integer) eventBundle.get(EventKeys.TAB_INDEX)).intValue();
                    boolean tabChanged = ((Boolean) eventBundle.get(EventKeys.TAB_CHANGED)).booleanValue();
                    // Records the id at the given tab index under key "a" before the pager moves
                    // by selectTabSilently.
                    ChannelBadge.record("a", Long.valueOf(getChannelIdAt(tabIndex)));
                    this.channelPager.selectTabSilently(tabIndex, tabChanged);
                    break;
                }
                break;
            case 212:
                if (this.channelHeader != null) {
                    this.channelHeader.getContent().setChannelSelected(((Integer) eventBundle.get(EventKeys.PAGER_WIDTH)).intValue());
                    break;
                }
                break;
            case 213:
                if (this.channelHeader != null) {
                    this.channelHeader.getContent().swapChannel(((Integer) eventBundle.get(EventKeys.NEW_INDEX)).intValue(), ((Integer) eventBundle.get(EventKeys.OLD_INDEX)).intValue());
                    break;
                }
                break;
            case 214:
                if (this.channelHeader != null) {
                    int newIndex = ((Integer) eventBundle.get(EventKeys.NEW_INDEX)).intValue();
                    int oldIndex = ((Integer) eventBundle.get(EventKeys.OLD_INDEX)).intValue();
                    this.channelHeader.getContent().resetChannels();
                    break;
                }
                break;
            case 215:
                if (this.channelHeader != null) {
                    this.channelHeader.getContent().moveChannel(((Integer) eventBundle.get(EventKeys.PAGER_WIDTH)).intValue(), ((Integer) eventBundle.get(EventKeys.PAGER_SCROLL_X)).intValue());
                    break;
                }
                break;
            case 225:
                // Acts only while the tip view is attached: it is removed, a tip that was shown
                // triggers a forced reload of the current tab, and the event alone, with no
                // bundle, goes to the listener.
                if (isPopupShowing()) {
                    removeView(this.tipView);
                    if (this.tipView.shown) {
                        switchToTab(getCurrentTab(), true, true);
                    }
                    if (this.listener != null) {
                        return this.listener.handleEvent(eventId, null, null);
                    }
                }
                break;
            case 315:
                // Scrolls back over 500 ms, then turns off editing on every tab.
                scrollToTopAnimated(500);
                clearTabStates();
                break;
            case 316:
                clearTabStates();
                break;
            case 492:
                VideoPlayerManager.getInstance().setMediaCallback(this);
                break;
        }
        // This is reached only with handled false, so every event that gets past the video handler and
        // that the switch did not already forward goes to the listener.
        if (!handled) {
            return this.listener.handleEvent(eventId, eventBundle, result);
        }
        return true;
    }

    /**
     * Turns off adapter editing and editing on each ChannelContainer now attached to the pager,
     * copying the children into an array before walking them.
     */
    private void clearTabStates() {
        if (this.channelAdapter != null) {
            this.channelAdapter.editable = false;
        }
        View[] allTabViews;
        if (this.channelPager == null) {
            allTabViews = null;
        } else {
            TabPager tabPager = this.channelPager.tabView;
            allTabViews = new View[tabPager.getChildCount()];
            for (int i = 0; i < tabPager.getChildCount(); i++) {
                allTabViews[i] = tabPager.getChildAt(i);
            }
        }
        if (allTabViews != null) {
            for (View view : allTabViews) {
                if (view instanceof ChannelContainer) {
                    ((ChannelContainer) view).setEditing(false);
                }
            }
        }
    }

    public final void scrollToTopAnimated(int i) {
        // The pager is used without a null check, so this must only run after updateChannels.
        this.channelPager.canScrollPager = true;
        this.channelPager.markCurrentTabLoaded();
        int scrollY = this.contentLayout.getScrollY();
        HomeStatReporter.getInstance();
        HomeStatReporter.reportShowWeather();
        // The weather stat above is reported even when the scroll is already 0 and nothing is
        // animated.
        if (scrollY != 0) {
            if (this.scrollAnimator == null) {
                // The animator is created once and reused. Its listener is replaced on each call
                // with the current scrollY.
                this.scrollAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                this.scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            this.scrollAnimator.removeAllUpdateListeners();
            this.scrollAnimator.addUpdateListener(new ScrollAnimatorUpdateListener(this, scrollY));
            // A duration of 0 or below falls back to 500 ms.
            if (i > 0) {
                this.scrollAnimator.setDuration((long) i);
            } else {
                this.scrollAnimator.setDuration(500);
            }
            this.scrollAnimator.start();
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Event 255 is sent once, after the first full draw of the children.
        if (this.needsFirstDraw) {
            this.needsFirstDraw = false;
            this.listener.handleEvent(255, null, null);
        }
    }

    /**
     * Handles the state in three passes. First, states 0 to 7 go to the current tab's ItemView as
     * event 3 with the channel id and both pages, state 1001 refreshes the current tab and state
     * 1002 stops the player view.
     */
    @Override
    public final void onWindowStateChange(int state, Page fromPage, Page toPage) {
        super.onWindowStateChange(state, fromPage, toPage);
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (getCurrentTabView() instanceof ChannelContainer) {
                    View contentView = ((ChannelContainer) getCurrentTabView()).getContentView();
                    if (contentView != null && (contentView instanceof ItemView)) {
                        EventBundle obtain = EventBundle.obtain();
                        obtain.put(EventKeys.KEY_STATE, state);
                        obtain.put(EventKeys.KEY_SUB_STATE, 0);
                        obtain.put(EventKeys.KEY_CHANNEL_ID, getCurrentTabId());
                        obtain.put(EventKeys.KEY_FROM, fromPage);
                        obtain.put(EventKeys.KEY_TO, toPage);
                        ((ItemView) contentView).handleEvent(3, obtain, null);
                        obtain.recycle();
                        break;
                    }
                }
                break;
            case 1001:
                refreshCurrentTab();
                break;
            case 1002:
                VideoPlayerManager.getInstance().stopPlayerView();
                break;
        }
        // Second, states 1 and 2 show the weather header, while states 4 and 5 ask the listener
        // for its anchor through event 360 and hide the header unless that anchor is a
        // WeatherView.
        switch (state) {
            case 1:
            case 2:
                if (this.weatherView != null) {
                    this.weatherView.show();
                    break;
                }
                break;
            case 4:
            case 5:
                EventBundle obtain2 = EventBundle.obtain();
                this.listener.handleEvent(360, null, obtain2);
                Object anchor = obtain2.get(EventKeys.KEY_ANCHOR);
                obtain2.recycle();
                if (!(this.weatherView == null || (anchor instanceof WeatherView))) {
                    this.weatherView.hide();
                    break;
                }
        }
        // Last, the video handler is activated in states 1 and 2 and reset in states 4, 5 and 7,
        // and the player is paused in state 3.
        if (this.videoHandler != null) {
            if (state == 2 || state == 1) {
                this.videoHandler.activate();
            } else if (state == 5 || state == 7 || state == 4) {
                AbsChannelVideoHandler.reset();
            } else if (state == 3) {
                VideoPlayerManager.getInstance().requestPause();
            }
        }
    }

    public final void setWeatherAlpha(float progress) {
        boolean visible = false;
        if (this.weatherView != null) {
            // progress is clamped to [0,1]. Alpha is 1 - progress and scale runs from 0.8 to 1.0, e.g. progress = 0.25
            // gives alpha 0.75 and scale 0.95.
            float alpha = 1.0f - Math.min(Math.max(progress, 0.0f), 1.0f);
            this.weatherView.setAlpha(alpha);
            float scale = 0.8f + (0.2f * alpha);
            this.weatherView.setScaleX(scale);
            this.weatherView.setScaleY(scale);
            // Any progress below 1 counts as visible.
            if (alpha > 0.0f) {
                visible = true;
            }
            WeatherHeaderView weatherHeaderView = this.weatherView;
            // The runnable is posted only when visibility flips and the view has a pending fade.
            if (visible != weatherHeaderView.visible && weatherHeaderView.pendingFade != null) {
                weatherHeaderView.post(new WeatherAlphaRunnable(weatherHeaderView, visible));
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        super.onEvent(event);
        // True data sets weatherVisibleFlag, schedules an update check and shows the weather
        // header; false only hides it.
        if (event.id == EventIds.WEATHER_CHANGED) {
            if (((Boolean) event.data).booleanValue()) {
                this.weatherVisibleFlag = true;
                scheduleUpdateCheck();
                if (this.weatherView != null) {
                    this.weatherView.show();
                    return;
                }
                return;
            }
            if (this.weatherView != null) {
                this.weatherView.hide();
            }
        }
    }

    /**
     * Passes the selection toggle only to the current tab's container, and only when its category
     * id equals the given id.
     */
    @Override
    public final void onAction(long j, View view, int i) {
        ChannelContainer channelContainer = (ChannelContainer) getCurrentTabView();
        if (channelContainer != null && channelContainer.getCategoryId() == j) {
            channelContainer.toggleItemSelection(view, i);
        }
    }
}
