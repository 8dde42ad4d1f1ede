/*
 * Hosts one channel's feed and switches it between a loading view, a retry view and the normal
 * card list, keeping a LoadState per channel id in stateMap. Two pull wrappers share
 * contentHolder, which holds one of them at a time: retryListView wraps headerListView for the
 * loading and retry states, and loadingListView wraps mainListView, fed by channelAdapter, for the
 * normal state. setCurrentChannel picks the first state from the adapter's item count, and
 * onDataResult then maps each fetch result to a state change, hint text, footer mode or event.
 * Scroll callbacks collapse or expand the tab bar with short animators, load more near the end and
 * report exposure. handleAction adds the channel id and source index to incoming bundles, handles
 * some event codes here and forwards the rest to eventHandler.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.perf.PerfMonitor;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.model.ResultKind;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.sdk.core.model.article.MultiArticleItem;
import com.uc.feed.data.model.card.article.SpecialGroupItem;
import com.uc.feed.sdk.core.model.article.WemediaHeaderItem;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.net.request.RequestType;
import com.uc.framework.resources.ThemeDefaults;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TouchInterceptor;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.AdStatManager;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.search.SearchHintView;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.scroll.ScrollStateManager;
import com.uc.infoflow.yunos.channel.widget.StickyHeaderView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.cardlist.CardListAdapter;
import com.uc.infoflow.yunos.channel.widget.cardlist.CardListView;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.cardlist.ListFooterMode;
import com.uc.infoflow.yunos.channel.widget.factory.CardFactory;
import com.uc.infoflow.yunos.channel.widget.header.ListHeaderView;
import com.uc.infoflow.yunos.channel.widget.video.VideoCardView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onScroll and onScrollStateChanged provide the list callbacks, interceptTouchEvent lets visible
 * cards claim a touch, and handleAction receives card actions before they go up to eventHandler.
 */
public final class ChannelContainer extends FrameLayout implements AbsListView.OnScrollListener, TouchInterceptor, ActionListener {
    FrameLayout.LayoutParams fullLayoutParams;
    /**
     * Created only in updateFixedView for category 100 and re-themed in onThemeChanged.
     */
    private SearchHintView emptyTipView;
    /**
     * Lazily built clickable header rows; each is added to its list only while the adapter's data
     * source channel id is 200.
     */
    private ListHeaderView retryHeaderView;
    private ListHeaderView loadingHeaderView;
    /**
     * List shown inside retryListView during the LOADING and RETRY states.
     */
    CardListView headerListView;
    PullWeatherView retryListView;
    /**
     * Card list bound to channelAdapter and wrapped by loadingListView; it is visible only in the
     * NORMAL state.
     */
    public ItemView mainListView;
    PullWeatherView loadingListView;
    /**
     * Direct child of this container; it holds contentHolder and, on top of it, the tab bar.
     */
    private FrameLayout headerHolder;
    /**
     * Holds exactly one pull wrapper at a time. Its scrollY encodes the tab bar position:
     * -tabHeight means the content is pushed down below an expanded bar, and 0 means collapsed.
     */
    LinearLayout contentHolder;
    /**
     * Built lazily and GONE at first; attachStickyContainer re-adds it as the last child so it
     * draws above headerHolder.
     */
    FrameLayout stickyContainer;
    private StickyHeaderView stickyHeader;
    /**
     * Tab bar added once to headerHolder with the tab height; its colour comes from
     * getBackgroundColor.
     */
    ChannelTabBar pullHeader;
    public CardListAdapter channelAdapter;
    /**
     * switchState ignores a request equal to this value.
     */
    private LoadState state;
    /**
     * The int given to the constructor, separate from the long channel id that getCurrentChannelId
     * reads from the adapter.
     */
    public int channelId = -1;
    /**
     * Receives every scroll callback of this container before the local handling runs.
     */
    public AbsListView.OnScrollListener userScrollListener = null;
    /**
     * Both animators are built lazily with a 200 ms duration; isAnimating checks them, and
     * applyChannel does not move contentHolder while either one runs.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Runs from 0 to 1 over 350 ms and restarts each time the sticky container is shown.
     */
    private ValueAnimator fadeAnimator;
    DelayedLoadTask scrollTracker;
    /**
     * Top of the first visible child when the tab bar direction was last decided; 0 makes the next
     * onScroll take the current top as the new anchor, and an idle scroll state resets it to 0.
     */
    private int scrollAnchor;
    /**
     * Scaled touch slop; the first child's top must move more than twice this before the tab bar
     * reacts.
     */
    private int touchSlop;
    private final int scrollThreshold;
    /**
     * First visible position seen by the previous onScroll, used to tell the scroll direction once
     * the rows change.
     */
    private int lastFirstVisible;
    ActionListener eventHandler;
    /**
     * LoadState per channel id. A missing key returns null, which never equals NORMAL, so an
     * unknown channel is treated as not normal.
     */
    private Map stateMap;
    /**
     * Copied into event bundles whose SOURCE_INDEX is missing or not positive, and into both pull
     * wrappers.
     */
    private int sourceIndex;
    /**
     * Its sub-channels, or the category itself, give the keys of stateMap, and hasTabBar decides
     * whether the tab bar can expand.
     */
    public ChannelItem category;
    /**
     * Card showing the category's anchor article; it is rebuilt only when the anchor's source id
     * changes.
     */
    private BaseCard fixedView;
    /**
     * scrollLocked, scrollPaused and headerDetached are set and cleared by handleAction through
     * the code pairs 108/109, 334/335 and 130/131.
     */
    boolean scrollLocked;
    boolean scrollPaused;
    private boolean dataReset;
    boolean headerDetached;

    /**
     * The order of steps matters: category must be set before initStateMap reads it,
     * headerListView and mainListView must exist before their pull wrappers, and channelAdapter,
     * the holders and the tab bar must all exist before setCurrentChannel, which uses every one of
     * them.
     */
    public ChannelContainer(Context context, int channelId, ChannelItem channelItem, int sourceIndex, ActionListener eventHandler) {
        super(context);
        this.fullLayoutParams = null;
        this.retryHeaderView = null;
        this.loadingHeaderView = null;
        this.userScrollListener = null;
        this.state = LoadState.INIT;
        this.scrollThreshold = 10;
        this.scrollPaused = false;
        this.dataReset = false;
        this.lastFirstVisible = 0;
        this.scrollAnchor = 0;
        this.scrollTracker = new DelayedLoadTask(this, (byte) 0);
        this.sourceIndex = sourceIndex;
        this.channelId = channelId;
        this.eventHandler = eventHandler;
        this.category = channelItem;
        this.initStateMap();
        // This id seeds both pull wrappers and the adapter, so all of them start on the same
        // channel.
        long currentChannelId = channelItem.getCurrentChannelId();
        this.headerListView = new CardListView(getContext(), this);
        this.retryListView = new PullWeatherView(getContext(), this.headerListView);
        this.retryListView.listener = new RetryPullListener(this);
        this.retryListView.channelId = currentChannelId;
        this.retryListView.channelIndex = sourceIndex;
        // On a fresh object each of these null checks passes, so every holder is built exactly
        // once here.
        if (this.headerHolder == null) {
            this.headerHolder = new FrameLayout(getContext());
            LayoutParams LayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(LayoutParams);
            addView(this.headerHolder);
        }
        if (this.contentHolder == null) {
            this.contentHolder = new LinearLayout(getContext());
            this.contentHolder.setOrientation(LinearLayout.VERTICAL);
            this.headerHolder.addView(this.contentHolder);
        }
        if (this.pullHeader == null) {
            this.pullHeader = new ChannelTabBar(getContext(), this);
            this.pullHeader.setBackgroundColor(getBackgroundColor());
        }
        this.mainListView = new ItemView(getContext(), this);
        this.mainListView.fixedHeader = true;
        this.loadingListView = new PullWeatherView(getContext(), this.mainListView);
        this.loadingListView.listener = new TabActionListener(this);
        this.loadingListView.channelId = currentChannelId;
        this.loadingListView.channelIndex = sourceIndex;
        // From here on the adapter's data source channel id is what getCurrentChannelId returns
        // and what stateMap is looked up by.
        this.channelAdapter = new CardListAdapter(this, currentChannelId);
        this.mainListView.setAdapter(this.channelAdapter);
        this.mainListView.setOnScrollListener(new ListScrollListener(this));
        this.fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Chooses the LOADING or NORMAL view for the starting channel according to whether the
        // adapter already has items.
        this.setCurrentChannel(currentChannelId);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Idempotent: later calls find the container already built and do nothing. The fade animator
     * is created together with it so setStickyVisible can always start it.
     */
    private void ensureStickyContainer() {
        if (this.stickyContainer == null) {
            this.stickyContainer = new FrameLayout(getContext());
            this.stickyContainer.setVisibility(View.GONE);
            this.stickyHeader = new StickyHeaderView(getContext(), this);
            this.stickyHeader.setPadding(0, 0, 0, 0);
            this.stickyContainer.addView(this.stickyHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.fadeAnimator.setDuration(350);
            this.fadeAnimator.addUpdateListener(new AlphaUpdateListener(this));
        }
    }

    /**
     * Android refuses to add a view that already has a parent, so the container is first removed
     * from wherever it is. It is then added as the last child so it draws above headerHolder, with
     * a top margin from ItemView.getStickyTopMargin.
     */
    private void attachStickyContainer() {
        this.ensureStickyContainer();
        if (this.stickyContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.stickyContainer.getParent()).removeView(this.stickyContainer);
        }
        LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ItemView.getStickyTopMargin();
        this.addView(this.stickyContainer, layoutParams);
    }

    /**
     * If ThemeDefaults rejects the current theme path, the bar is "default_yellow". Otherwise it
     * is "transparent" for themeType 2 and "default_white" for any other type.
     */
    private static int getBackgroundColor() {
        if (!ThemeDefaults.isValidPath(ThemeManager.getInstance().currentTheme.mPath)) {
            return ThemeManager.getInstance().currentTheme.getColor("default_yellow");
        }
        return ThemeManager.getInstance().currentTheme.themeType == 2 ? ThemeManager.getInstance().currentTheme.getColor("transparent") : ThemeManager.getInstance().currentTheme.getColor("default_white");
    }

    /**
     * Showing replays the fade from the start each time; hiding takes effect at once, with no
     * animation.
     */
    final void setStickyVisible(boolean visible) {
        this.ensureStickyContainer();
        if (visible) {
            this.stickyContainer.setVisibility(View.VISIBLE);
            this.fadeAnimator.start();
        } else {
            this.stickyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * applyChannel runs first so the adapter points at the new channel before getCount decides
     * between the loading and normal states. An empty adapter shows the loading view, and a
     * non-empty one shows the list scrolled back to its first row.
     */
    public final void setCurrentChannel(long newChannelId) {
        this.applyChannel(newChannelId);
        if (this.loadingListView != null) {
            this.loadingListView.channelId = newChannelId;
            this.loadingListView.setHeaderVisible(true);
        }
        if (this.retryListView != null) {
            this.retryListView.channelId = newChannelId;
            this.retryListView.setHeaderVisible(true);
        }
        if (this.headerListView != null) {
            this.headerListView.resetList();
        }
        if (this.channelAdapter.getCount() <= 0) {
            this.showLoadingState();
        } else {
            this.showNormalState();
            // Calls setSelection only when the list exists and is not already at position 0.
            if (!(this.mainListView == null || this.mainListView.getFirstVisiblePosition() == 0)) {
                this.mainListView.setSelection(0);
            }
        }
        // The main list's layer type is chosen by ChannelDrawables.isHumorousChannelClosed for the
        // new channel.
        if (ChannelDrawables.isHumorousChannelClosed(newChannelId)) {
            DeviceUtil.setLayerType(mainListView, 1);
        } else {
            DeviceUtil.setLayerType(mainListView, 0);
        }
    }

    /**
     * Each call builds a new header; callers keep the result in retryHeaderView or
     * loadingHeaderView so it is built once.
     */
    private ListHeaderView createHeaderView() {
        ListHeaderView headerView = ListHeaderView.create(getContext());
        headerView.setOnClickListener(new TabClickListener(this));
        return headerView;
    }

    /**
     * Every data change runs all three steps: the adapter refresh, a forced exposure report and a
     * rebind of the fixed card.
     */
    public final void notifyDataSetChanged() {
        this.channelAdapter.notifyDataSetChanged();
        this.reportListExposure(true);
        this.updateFixedView();
    }

    private boolean isAnimating() {
        return (this.showAnimator != null && this.showAnimator.isRunning()) || (this.hideAnimator != null && this.hideAnimator.isRunning());
    }

    /**
     * Can be called again to reset every channel to INIT. With no category the map stays empty.
     * With sub-channels, each sub-channel id gets INIT and the category id itself is not added.
     * Otherwise only the category id is added.
     */
    public final void initStateMap() {
        if (this.stateMap == null) {
            this.stateMap = new HashMap();
        }
        this.stateMap.clear();
        if (this.category == null) {
            return;
        }
        if (this.category.subChannels != null) {
            for (ChannelItem channelItem : (List<ChannelItem>) this.category.subChannels) {
                this.stateMap.put(channelItem.id, LoadState.INIT);
            }
            return;
        }
        this.stateMap.put(this.category.id, LoadState.INIT);
    }

    /**
     * For category 100 it only creates the empty tip view, once and only while loadingListView
     * exists, and shows no fixed card. For other categories a missing or non-ContentItem anchor
     * clears the fixed content to height 0. A ContentItem anchor reuses fixedView when the source
     * ids match and asks CardFactory for a new card otherwise. If the factory returns null,
     * nothing is set.
     */
    final void updateFixedView() {
        if (this.getCategoryId() == 100) {
            if (this.loadingListView != null && this.emptyTipView == null) {
                this.emptyTipView = new SearchHintView(this.getContext(), this);
                this.emptyTipView.setOnClickListener(new ClickForwarder(this));
                return;
            }
            return;
        }
        ArticleBase article = ArticleManager.getInstance().getArticle(this.getCategoryId()).anchor;
        if (article == null || !(article instanceof ContentItem)) {
            if (this.loadingListView != null) {
                this.loadingListView.setContent(null, 0);
                return;
            }
            return;
        }
        if (this.fixedView == null || this.fixedView.getSourceId() != article.getSourceId()) {
            this.fixedView = CardFactory.create(article.getSourceId(), AppContextHolder.mContext, this.eventHandler);
        }
        if (this.fixedView != null) {
            // The channel id is stamped onto the article before bind, so the card is bound with
            // the current channel.
            article.setChannelId(this.getCurrentChannelId());
            this.fixedView.bind(0, article);
            if (this.loadingListView != null) {
                this.loadingListView.setContent(this.fixedView, this.fixedView.getContentHeight());
            }
        }
    }

    /**
     * Reports only when this container's channel equals ArticleManager's current channel; other
     * containers stay silent.
     */
    public final void reportListExposure(boolean force) {
        if (this.channelAdapter != null && this.channelAdapter.dataSource.channelId == ArticleManager.getInstance().currentChannelId) {
            AdStatManager.getInstance().onScroll(this.mainListView, force);
        }
    }

    /**
     * Marks the current channel as RETRY, shows the header list and puts the sticky container back
     * on top. The clickable header row is added only when the data source channel id is 200 and is
     * removed for any other channel.
     */
    private void showRetryState() {
        stateMap.put(getCurrentChannelId(), LoadState.RETRY);
        if (retryListView != null) {
            showContentView(retryListView);
            attachStickyContainer();
        } else {
            UCAssert.fail();
        }
        if (channelAdapter.dataSource.channelId == 200) {
            if (retryHeaderView == null) {
                retryHeaderView = createHeaderView();
            }
            headerListView.addHeader(retryHeaderView);
        } else {
            headerListView.removeHeaderView(retryHeaderView);
        }
    }

    /**
     * Does nothing once mainListView is gone. Leaving RETRY sets reloadOnShow on the list; a
     * channel that is already NORMAL keeps the flag as it is. Setting the footer to NORMAL at the
     * end clears any ERROR or NO_MORE footer left by an earlier result.
     */
    private void showNormalState() {
        if (mainListView != null) {
            if (stateMap.get(getCurrentChannelId()) != LoadState.NORMAL) {
                if (stateMap.get(getCurrentChannelId()) == LoadState.RETRY) {
                    mainListView.reloadOnShow = true;
                }
                stateMap.put(getCurrentChannelId(), LoadState.NORMAL);
            }
            if (loadingListView != null) {
                showContentView(loadingListView);
                attachStickyContainer();
            } else {
                UCAssert.fail();
            }
            if (channelAdapter.dataSource.channelId == 200) {
                if (loadingHeaderView == null) {
                    loadingHeaderView = createHeaderView();
                }
                // Removed from this container first so the header is not a direct child here when
                // it is handed to the list.
                removeView(loadingHeaderView);
                mainListView.addHeader(loadingHeaderView);
            } else {
                mainListView.removeHeaderView(loadingHeaderView);
            }
            notifyDataSetChanged();
            stateMap.put(getCurrentChannelId(), LoadState.NORMAL);
            mainListView.setMode(ListFooterMode.NORMAL);
        }
    }

    /**
     * Shows the header list like the retry state, but does not attach the sticky container. The
     * VisibilityChecker is posted to the view's message queue, so it runs later on the UI thread
     * rather than inside this call.
     */
    private void showLoadingState() {
        stateMap.put(getCurrentChannelId(), LoadState.LOADING);
        if (retryListView != null) {
            showContentView(retryListView);
        } else {
            UCAssert.fail();
        }
        if (headerListView != null) {
            post(new VisibilityChecker(this));
        }
    }

    /**
     * Adds the parent's screen origin to the event's x and y, so a parent at (0, 200) and an event
     * at (50, 30) give (50, 230). A point inside the visible overlay view with id 14 is always
     * intercepted. Otherwise the first visible list child that is a TouchInterceptor and claims
     * the event decides the result.
     */
    @Override
    public final boolean interceptTouchEvent(MotionEvent motionEvent) {
        boolean intercepted = false;
        Rect parentRect = getScreenRect((View) getParent());
        int x = (int) (parentRect.left + motionEvent.getX());
        int y = (int) (parentRect.top + motionEvent.getY());
        View overlayView = findViewById(14);
        Rect rect;
        if (overlayView != null && overlayView.getVisibility() == 0) {
            rect = getScreenRect(overlayView);
        } else {
            rect = null;
        }
        if (rect == null || !rect.contains(x, y)) {
            for (int i = 0; i < mainListView.getChildCount(); i++) {
                View childAt = mainListView.getChildAt(i);
                if ((childAt instanceof TouchInterceptor) && ((TouchInterceptor) childAt).interceptTouchEvent(motionEvent)) {
                    intercepted = true;
                    break;
                }
            }
            return intercepted;
        }
        return true;
    }

    /**
     * Returns null for a null view; otherwise the view's bounds in screen coordinates, built from
     * its on-screen location and its size.
     */
    private static Rect getScreenRect(View view) {
        Rect rect = null;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            rect = new Rect(left, top, view.getWidth() + left, view.getHeight() + top);
        }
        return rect;
    }

    public final int getChannelId() {
        return this.channelId;
    }

    /**
     * A category with a tab bar keeps contentHolder scrolled to -tabHeight, leaving room for the
     * bar; any other category keeps it at 0. Neither move happens while a show or hide animation
     * runs, so the animation keeps control of the position.
     */
    public final void applyChannel(long newChannelId) {
        this.channelAdapter.setCacheTime(newChannelId);
        if (this.pullHeader != null) {
            int tabHeight = ChannelTabBar.getTabHeight();
            if (this.category != null && this.category.hasTabBar()) {
                if (!this.isAnimating()) {
                    this.contentHolder.scrollTo(0, -tabHeight);
                }
            } else if (!this.isAnimating()) {
                this.contentHolder.scrollTo(0, 0);
            }
            this.pullHeader.bindData(this.category);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns -1 when there is no adapter. This is the key used for every stateMap lookup.
     */
    public final long getCurrentChannelId() {
        if (this.channelAdapter == null) {
            return -1;
        }
        return this.channelAdapter.dataSource.channelId;
    }

    /**
     * Returns -1 when there is no category; updateFixedView and the event sent for new items both
     * read this id.
     */
    public final long getCategoryId() {
        return this.category != null ? this.category.id : -1;
    }

    /**
     * Replaces whatever contentHolder held with the given wrapper at full size. The tab bar is
     * added to headerHolder only the first time; because it is added after contentHolder, it draws
     * on top of it.
     */
    private void showContentView(PullWeatherView listView) {
        LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ChannelTabBar.getTabHeight());
        this.contentHolder.removeAllViews();
        this.contentHolder.addView(listView, fullLayoutParams);
        if (this.headerHolder.indexOfChild(this.pullHeader) < 0) {
            this.headerHolder.addView(this.pullHeader, layoutParams);
        }
    }

    /**
     * Scroll states 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. Only idle
     * triggers load-more, exposure reporting and reportChannelShown. After the listener,
     * mainListView gets event 1 carrying the scroll state, and the bundle is recycled after that
     * dispatch.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        EventBundle bundle;
        if (mainListView != null) {
            boolean nearEnd;
            if (scrollState == 0) {
                this.scrollAnchor = 0;
            }
            int lastVisiblePosition = mainListView.getLastVisiblePosition();
            int count = channelAdapter.getCount();
            if (count <= 0) {
                nearEnd = false;
            } else {
                // The list counts as near the end when the last visible position is within 3 of
                // the item count; with 20 items, a last visible position of 17 qualifies and 16
                // does not.
                nearEnd = lastVisiblePosition >= count + -3;
            }
            if (scrollState == 0 && nearEnd) {
                mainListView.loadMore();
            }
            if (scrollState == 0) {
                PerfMonitor.endSection("");
                PerfMonitor.endSection("");
                ScrollStateManager.getInstance().onScrollIdle(absListView);
                AdStatManager.getInstance().onScroll(mainListView, false);
                reportChannelShown();
            } else if (scrollState == 1) {
                PerfMonitor.beginSection(this, "");
            } else if (scrollState == 2) {
                PerfMonitor.beginSection(this, "");
                ScrollStateManager.getInstance().onFling(absListView);
            }
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(absListView, scrollState);
            }
            bundle = EventBundle.obtain();
            bundle.put(EventKeys.SCROLL_STATE, scrollState);
            mainListView.dispatchEvent(1, bundle, null);
            bundle.recycle();
        }
    }

    /**
     * The first child's top is compared with scrollAnchor. With the same first row, a larger top
     * expands the tab bar and a smaller top collapses it. When the first row changes, a lower
     * index expands it and a higher index collapses it. For example, with a touch slop of 8 the
     * threshold is 16, so an anchor of -40 and a top of -60 differ by 20 and collapse the bar, and
     * -60 becomes the new anchor.
     */
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int top;
        if (userScrollListener != null) {
            userScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        View childAt = absListView.getChildAt(0);
        if (childAt == null) {
            // With no children, 0 stands in for the top.
            top = 0;
        } else {
            top = childAt.getTop();
        }
        if (scrollAnchor == 0) {
            scrollAnchor = top;
        }
        // At the very top of the list, with the bar expanded and no animation running, any
        // non-zero top margin left on the tab bar is set back to 0.
        if (firstVisibleItem == 0) {
            childAt = absListView.getChildAt(0);
            if (childAt != null && childAt.getTop() == 0 && pullHeader != null && category != null && category.hasTabBar()) {
                // 动画正在移动，就不需要修改 marginTop
                boolean animRunning = hideAnimator != null && showAnimator != null && (hideAnimator.isRunning() || showAnimator.isRunning());
                if (!animRunning && contentHolder.getScrollY() < 0) {
                    LayoutParams layoutParams = (LayoutParams) pullHeader.getLayoutParams();
                    if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0;
                        pullHeader.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        if (Math.abs(top - scrollAnchor) > this.touchSlop * 2) {
            if (firstVisibleItem == this.lastFirstVisible) {
                if (top > scrollAnchor) {
                    animateHeaderShow();
                } else if (top < scrollAnchor) {
                    int tabHeight = ChannelTabBar.getTabHeight();
                    // Collapses only from the fully expanded position (scrollY equal to
                    // -tabHeight) and only for a category with a tab bar; a running hide animation
                    // is not restarted.
                    if (this.contentHolder.getScrollY() == -tabHeight && this.category != null && this.category.hasTabBar()) {
                        if (this.hideAnimator == null) {
                            this.hideAnimator = ValueAnimator.ofInt(0, tabHeight);
                            this.hideAnimator.addUpdateListener(new CollapseAnimUpdater(this, tabHeight));
                            this.hideAnimator.setDuration(200);
                        }
                        if (!this.hideAnimator.isRunning()) {
                            this.hideAnimator.start();
                        }
                    }
                }
            } else if (firstVisibleItem < this.lastFirstVisible) {
                animateHeaderShow();
            } else {
                // Moving on to later rows collapses the bar under the same conditions as above.
                int tabHeight = ChannelTabBar.getTabHeight();
                if (this.contentHolder.getScrollY() == -tabHeight && this.category != null && this.category.hasTabBar()) {
                    if (this.hideAnimator == null) {
                        this.hideAnimator = ValueAnimator.ofInt(0, tabHeight);
                        this.hideAnimator.addUpdateListener(new CollapseAnimUpdater(this, tabHeight));
                        this.hideAnimator.setDuration(200);
                    }
                    if (!this.hideAnimator.isRunning()) {
                        this.hideAnimator.start();
                    }
                }
            }
            this.scrollAnchor = top;
        }
        this.lastFirstVisible = firstVisibleItem;
    }

    /**
     * Expands only from the fully collapsed position (scrollY 0) and only for a category with a
     * tab bar. The animator runs from tabHeight to 0 over 200 ms, and a running hide animation
     * blocks the start.
     */
    private void animateHeaderShow() {
        int tabHeight = ChannelTabBar.getTabHeight();
        if (this.contentHolder.getScrollY() == 0 && this.category != null && this.category.hasTabBar()) {
            if (this.showAnimator == null) {
                this.showAnimator = ValueAnimator.ofInt(tabHeight, 0);
                this.showAnimator.addUpdateListener(new ExpandAnimUpdater(this, tabHeight));
                this.showAnimator.setDuration(200);
            }
            if (!this.hideAnimator.isRunning()) {
                this.showAnimator.start();
            }
        }
    }

    /**
     * A null result is ignored. Pull headers are shown only for REMOTE results. The result type
     * selects an outer branch through ChannelSwitchMaps.fetchStates, and the request type selects
     * an inner branch through ChannelSwitchMaps.requestTypes; each branch leaves the current
     * channel in the normal or retry state and sets the hint, the footer or the scroll position.
     */
    public final void onDataResult(boolean showTip, FetchResult fetchResult) {
        if (fetchResult != null) {
            if (this.loadingListView != null) {
                this.loadingListView.setHeaderVisible(fetchResult.type == ResultKind.REMOTE);
            }
            if (this.retryListView != null) {
                this.retryListView.setHeaderVisible(fetchResult.type == ResultKind.REMOTE);
                this.headerListView.setLoading(false);
            }
            switch (ChannelSwitchMaps.fetchStates[fetchResult.type - 1]) {
                case 1: {
                    // In this branch the first request type moves a channel that is not NORMAL to
                    // RETRY, shows the network error hint if showTip is set, and stops refreshing;
                    // the error toast is shown in every case. The second request type keeps a
                    // NORMAL channel normal with an ERROR footer and moves any other channel to
                    // RETRY.
                    RequestType requestType = fetchResult.source;
                    if (requestType != null) {
                        switch (ChannelSwitchMaps.requestTypes[requestType.ordinal()]) {
                            case 1:
                                if (this.stateMap.get(this.getCurrentChannelId()) != LoadState.NORMAL) {
                                    switchState(LoadState.RETRY);
                                }
                                if (showTip) {
                                    if (this.loadingListView != null) {
                                        this.loadingListView.setHintText(ResourceUtil.getString(R.string.infoflow_network_error_tip));
                                    }
                                    if (this.retryListView != null) {
                                        this.retryListView.setHintText(ResourceUtil.getString(R.string.infoflow_network_error_tip));
                                    }
                                }
                                if (this.headerListView != null) {
                                    this.headerListView.stopRefresh();
                                }
                                ToastManager.getInstance().show(ResourceUtil.getString(R.string.infoflow_network_error_tip), 0);
                                break;
                            case 2:
                                if (this.stateMap.get(this.getCurrentChannelId()) == LoadState.NORMAL) {
                                    int mode = ListFooterMode.ERROR;
                                    showNormalState();
                                    if (this.mainListView != null) {
                                        this.mainListView.setMode(mode);
                                    }
                                    break;
                                }
                                switchState(LoadState.RETRY);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 2: {
                    RequestType requestType = fetchResult.source;
                    int page = fetchResult.page;
                    // The branch needs a source and a non-negative page. A positive page first
                    // moves the channel to the normal state, so the state checks below mostly
                    // matter when page is 0.
                    if (requestType != null && page >= 0) {
                        if (page > 0) {
                            showNormalState();
                        }
                        switch (ChannelSwitchMaps.requestTypes[requestType.ordinal()]) {
                            case 1: {
                                if (page > 0) {
                                    // The page value is the number shown in the tip and is capped
                                    // as text: 7 gives "7" and 120 gives "99+". It replaces the
                                    // "$" in the tip string.
                                    String countText = page > 99 ? "99+" : String.valueOf(page);
                                    String tip = ResourceUtil.getString(R.string.infoflow_load_data_tip).replace("$", countText);
                                    if (showTip) {
                                        if (this.loadingListView != null) {
                                            this.loadingListView.setHintText(StringUtils.isEmpty(null) ? tip : null);
                                        }
                                        if (this.retryListView != null) {
                                            this.retryListView.setHintText(!StringUtils.isEmpty(null) ? null : tip);
                                        }
                                    }
                                    // HintResetRunnable is posted to run 1600 ms later, then the
                                    // list jumps to its top and eventHandler gets event 459 with
                                    // HAS_NEW_ITEMS and the category id.
                                    postDelayed(new HintResetRunnable(this), 1600L);
                                    if (this.mainListView != null && this.mainListView.getFirstVisiblePosition() != 0) {
                                        this.mainListView.setSelection(0);
                                    }
                                    long categoryId = this.getCategoryId();
                                    EventBundle bundle = EventBundle.obtain();
                                    bundle.put(EventKeys.HAS_NEW_ITEMS, true);
                                    bundle.put(EventKeys.CHANNEL_ID, categoryId);
                                    this.eventHandler.handleEvent(459, bundle, null);
                                    bundle.recycle();
                                    break;
                                }
                                // For a page of 0, a NORMAL channel keeps its list and only gets
                                // the no-data hint; any other channel shows the hint on the retry
                                // view and moves to the retry state.
                                String noDataTip = ResourceUtil.getString(R.string.infoflow_channel_request_no_data);
                                if (this.stateMap.get(this.getCurrentChannelId()) == LoadState.NORMAL) {
                                    if (showTip && this.loadingListView != null) {
                                        this.loadingListView.setHintText(noDataTip);
                                    }
                                } else {
                                    if (showTip && this.retryListView != null) {
                                        this.retryListView.setHintText(noDataTip);
                                    }
                                    showRetryState();
                                }
                                if (this.headerListView != null) {
                                    this.headerListView.stopRefresh();
                                }
                                break;
                            }
                            case 2:
                                // Only a page of 0 matters here: a channel that is not NORMAL goes
                                // to retry, and a NORMAL one gets the NO_MORE footer.
                                if (page <= 0) {
                                    if (this.stateMap.get(this.getCurrentChannelId()) != LoadState.NORMAL) {
                                        this.showRetryState();
                                        break;
                                    }
                                    if (this.mainListView != null) {
                                        this.mainListView.setMode(ListFooterMode.NO_MORE);
                                    }
                                }
                                break;
                            case 3:
                                // Moves a channel that is not NORMAL to retry, and scrolls back to
                                // the top after a positive page.
                                if (this.stateMap.get(this.getCurrentChannelId()) != LoadState.NORMAL) {
                                    this.showRetryState();
                                }
                                if (page > 0 && this.mainListView != null && this.mainListView.getFirstVisiblePosition() != 0) {
                                    this.mainListView.setSelection(0);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * A request equal to state is ignored. Only LOADING, NORMAL and RETRY lead to a view change;
     * any other value does nothing.
     */
    private void switchState(LoadState loadState) {
        if (loadState != this.state) {
            switch (loadState) {
                case LOADING:
                    showLoadingState();
                    return;
                case NORMAL:
                    showNormalState();
                    return;
                case RETRY:
                    showRetryState();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Sends event 43 carrying the main list to eventHandler; onScrollStateChanged calls it each
     * time scrolling goes idle.
     */
    final void reportChannelShown() {
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.LIST_VIEW, this.mainListView);
        this.eventHandler.handleEvent(43, bundle, null);
        bundle.recycle();
    }

    /**
     * Far down the list it first jumps to position 10, so the smooth scroll covers at most about
     * ten rows: from position 250 it jumps to 10 and then glides to 0.
     */
    public final void scrollToTop() {
        if (this.mainListView != null) {
            if (this.mainListView.getFirstVisiblePosition() > 10) {
                this.mainListView.setSelection(10);
            }
            this.mainListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Passes the flag and value to each pull wrapper's updateVisibility, guarded by a VISIBLE
     * check.
     */
    public final void updateChildVisibility(boolean visible, int value) {
        if (this.loadingListView != null && this.loadingListView.getVisibility() == 0) {
            this.loadingListView.updateVisibility(visible, value);
        }
        if (this.retryListView != null && this.loadingListView.getVisibility() == 0) {
            this.retryListView.updateVisibility(visible, value);
        }
    }

    /**
     * Destroys both pull wrappers and the adapter's data source, detaches the main list and drops
     * the view references. Afterwards the null checks elsewhere turn most calls into no-ops.
     * channelAdapter stays set, so getCurrentChannelId keeps working.
     */
    public final void release() {
        if (this.loadingListView != null) {
            this.loadingListView.onDestroy();
        }
        if (this.retryListView != null) {
            this.retryListView.onDestroy();
        }
        this.loadingListView = null;
        this.retryListView = null;
        this.headerListView = null;
        if (this.channelAdapter != null) {
            this.channelAdapter.dataSource.destroy();
        }
        if (this.mainListView != null) {
            this.mainListView.detach();
        }
        this.mainListView = null;
    }

    /** onThemeChanged under the name the home panel uses. */
    public final void notifyLifecycle() {
        onThemeChanged();
    }

    /** setSwipeEnabled under the name the home panel uses when channel editing ends. */
    public final void setEditing(boolean editing) {
        setSwipeEnabled(editing);
    }

    /**
     * Re-themes every child view that exists; the tab bar colour is computed again before the bar
     * refreshes its own theme.
     */
    public final void onThemeChanged() {
        if (this.mainListView != null) {
            this.mainListView.refreshTheme();
        }
        if (this.loadingListView != null) {
            this.loadingListView.refreshBackground();
        }
        if (this.headerListView != null) {
            this.headerListView.refreshAdapter();
        }
        if (this.retryListView != null) {
            this.retryListView.refreshBackground();
        }
        if (this.loadingHeaderView != null) {
            this.loadingHeaderView.refreshTheme();
        }
        if (this.retryHeaderView != null) {
            this.retryHeaderView.refreshTheme();
        }
        if (this.emptyTipView != null) {
            this.emptyTipView.applyTheme();
        }
        if (this.pullHeader != null) {
            this.pullHeader.setBackgroundColor(getBackgroundColor());
            this.pullHeader.refreshTheme();
        }
    }

    /**
     * A retry wrapper with a parent means the loading or retry view is showing, so its inner list
     * is returned; otherwise the main list is returned.
     */
    public final View getContentView() {
        return (this.retryListView != null && this.retryListView.getParent() != null) ? this.headerListView : this.mainListView;
    }

    /**
     * Acts only in the NORMAL state and for an adapter position within range. List positions
     * include headers, so the header count is subtracted: with 1 header and visible list positions
     * 5 to 9, adapter positions 4 to 8 are on screen, and position 6 is child 2. A video card at
     * that row hands its player to view, setting the callback first if the player is not already
     * its own. The list then selects position plus the header count.
     */
    public final void toggleItemSelection(View view, int position) {
        if (this.mainListView != null && this.stateMap.get(this.getCurrentChannelId()) == LoadState.NORMAL && position >= 0 && position < this.channelAdapter.getCount()) {
            int headerViewsCount = this.mainListView.getHeaderViewsCount();
            int firstVisiblePosition = this.mainListView.getFirstVisiblePosition() - headerViewsCount;
            int lastVisiblePosition = this.mainListView.getLastVisiblePosition() - headerViewsCount;
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                View childAt = this.mainListView.getChildAt(position - firstVisiblePosition);
                if (childAt != null && (childAt instanceof VideoCardView2)) {
                    if (VideoPlayerManager.getInstance().isPlayerView(((VideoCardView2) childAt).videoView)) {
                        VideoPlayerManager.getInstance().attachPlayerView(view);
                    } else {
                        VideoPlayerManager.getInstance().setPlayerViewCallback(((VideoCardView2) childAt).videoView);
                        VideoPlayerManager.getInstance().attachPlayerView(view);
                    }
                }
            }
            this.mainListView.setSelection(position + headerViewsCount);
        }
    }

    /**
     * Expects all four views to be present; release sets them to null.
     */
    public final void resumeChildren() {
        this.loadingListView.applyVideoBackground();
        this.retryListView.applyVideoBackground();
        this.mainListView.resumeChildren();
        this.headerListView.showPrompt();
    }

    /**
     * Counterpart of resumeChildren, with each view checked for null.
     */
    public final void stopChildren() {
        if (this.loadingListView != null) {
            this.loadingListView.clearBackground();
        }
        if (this.retryListView != null) {
            this.retryListView.clearBackground();
        }
        if (this.mainListView != null) {
            this.mainListView.stopChildren();
        }
        if (this.headerListView != null) {
            this.headerListView.showList();
        }
    }

    /**
     * Sets the same swipe flag on both pull wrappers so the loading and the normal views behave
     * alike.
     */
    public final void setSwipeEnabled(boolean enabled) {
        if (this.loadingListView != null) {
            this.loadingListView.swipeEnabled = enabled;
        }
        if (this.retryListView != null) {
            this.retryListView.swipeEnabled = enabled;
        }
    }

    /**
     * Scans the list's attached children in screen order. An empty key collects nothing. Each
     * BaseCard whose article group key equals key adds its view and its ids: all items for a
     * MultiArticleItem, otherwise the article id. The first non-matching card after a match ends
     * the scan, so only the first run is taken; children that are not cards, and cards with no
     * article, are skipped without ending the run. For visible keys A, B, B, C, B and key B, the
     * second and third cards are collected.
     */
    private void collectMatchingViews(String key, List views, List list) {
        if (this.mainListView != null) {
            ItemView listView = this.mainListView;
            if (!StringUtils.isEmpty(key)) {
                int childCount = listView.getChildCount();
                boolean matched = false;
                for (int i = 0; i < childCount; i++) {
                    boolean nowMatched;
                    View childAt = listView.getChildAt(i);
                    if (childAt instanceof BaseCard) {
                        ArticleBase article = ((BaseCard) childAt).getArticle();
                        if (article != null) {
                            if (key.equals(article.getGroupKey())) {
                                views.add(childAt);
                                if (article instanceof MultiArticleItem) {
                                    list.addAll(((MultiArticleItem) article).getItems());
                                } else {
                                    list.add(article.getId());
                                }
                                nowMatched = true;
                            } else {
                                if (matched) {
                                    break;
                                }
                                nowMatched = matched;
                            }
                            matched = nowMatched;
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Before dispatch, the bundle gets the current channel id if it has none, and this container's
     * source index if its own is missing (read as -1) or not positive. Codes 129, 130, 131 and 410
     * return true without forwarding. A null bundle for 409 also returns true. Code 332 is
     * forwarded with a null result. All other codes are forwarded to eventHandler, with the bundle
     * as changed here.
     */
    @Override
    public final boolean handleAction(int eventCode, EventBundle eventBundle, EventBundle result) {
        boolean handled = false;
        if (eventBundle != null) {
            if (!eventBundle.containsKey(EventKeys.CHANNEL_ID)) {
                eventBundle.put(EventKeys.CHANNEL_ID, getCurrentChannelId());
            }
            if (((Integer) eventBundle.get(EventKeys.SOURCE_INDEX, -1)).intValue() <= 0) {
                eventBundle.put(EventKeys.SOURCE_INDEX, sourceIndex);
            }
        }
        switch (eventCode) {
            case 101:
                if (eventBundle != null) {
                    ArticleBase article = (ArticleBase) eventBundle.get(EventKeys.ARTICLE);
                    // Only special group items and wemedia header items collect matching rows.
                    if ((article instanceof SpecialGroupItem) || (article instanceof WemediaHeaderItem)) {
                        ArrayList matchedViews = new ArrayList();
                        ArrayList matchedIds = new ArrayList();
                        // The rows of the head's group (a special's head, members and foot).
                        collectMatchingViews(article.getGroupKey(), matchedViews, matchedIds);
                        eventBundle.put(EventKeys.MATCHED_VIEWS, matchedViews).put(EventKeys.MATCHED_IDS, matchedIds);
                    }
                    // Rows below the last visible position: 30 rows with the last visible at 24
                    // give 5; with no list it is 0.
                    eventBundle.put(EventKeys.ITEMS_BELOW, mainListView == null ? 0 : mainListView.getCount() - 1 - mainListView.getLastVisiblePosition());
                }
                break;
            case 128:
            case 137:
                if (eventBundle != null) {
                    eventBundle.put(EventKeys.ENABLED, false);
                    break;
                }
                break;
            case 129:
                // Writes into result, so this code needs a non-null result bundle.
                result.put(EventKeys.ENABLED, false);
                handled = true;
                break;
            case 130:
                headerDetached = true;
                handled = true;
                break;
            case 131:
                headerDetached = false;
                handled = true;
                break;
            case 332:
                return eventHandler.handleEvent(332, eventBundle, null);
            case 334:
                scrollPaused = true;
                break;
            case 335:
                scrollPaused = false;
                break;
            case 108:
                scrollLocked = true;
                break;
            case 109:
                scrollLocked = false;
                break;
            case 409:
                if (eventBundle != null) {
                    // The current id is read before setCacheTime, so the comparison is against the
                    // channel shown before this event. Switching to another channel clears the
                    // fixed card and resets the loading view's scroll.
                    long targetChannelId = ((Long) eventBundle.get(EventKeys.CHANNEL_ID, getCurrentChannelId())).longValue();
                    long currentChannelId = getCurrentChannelId();
                    channelAdapter.setCacheTime(targetChannelId);
                    if (!(currentChannelId == targetChannelId || loadingListView == null)) {
                        loadingListView.setContent(null, 0);
                        loadingListView.resetScroll();
                        loadingListView.scrollTo(0, 0);
                    }
                    this.notifyDataSetChanged();
                    break;
                }
                return true;
            case 410:
                long targetChannelId = ((Long) eventBundle.get(EventKeys.CHANNEL_ID, getCurrentChannelId())).longValue();
                // The adapter is re-pointed only when the target channel differs from the current
                // one.
                if (targetChannelId != getCurrentChannelId()) {
                    channelAdapter.setCacheTime(targetChannelId);
                }
                handled = true;
                break;
            default:
                return eventHandler.handleEvent(eventCode, eventBundle, result);
        }
        return handled || eventHandler.handleEvent(eventCode, eventBundle, result);
    }

    /** refreshPending under the name the pager and the pull listener use. */
    public final void markNeedsRefresh() {
        refreshPending();
    }

    /**
     * Sets a refresh flag on the main list; after release it does nothing.
     */
    public final void refreshPending() {
        if (mainListView != null) {
            mainListView.refreshPending = true;
        }
    }
}
