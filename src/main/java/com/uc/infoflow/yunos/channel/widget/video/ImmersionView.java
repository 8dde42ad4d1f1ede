/*
 * Full-screen window without a title bar that shows a vertical list of video cards through an
 * ImmersiveLayout and a muted ChannelAdapter, and registers itself as the VideoPlayerManager media
 * callback. Host events reach dispatchEvent, which clears data, forwards ids to the list or
 * toggles autoplay. Player and list actions reach handleAction, which tracks progress, preloads
 * upcoming videos, prompts the next item near the end and forwards unknown ids to the outer
 * ActionListener. More items are requested with id 404 once three or fewer remain from the
 * selection onward, and the loading flag blocks new requests until result event 17 clears it.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.codec.StringCodec;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.framework.MessageHandler;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.EventListener;
import com.uc.infoflow.yunos.business.media.CacheHolder;
import com.uc.infoflow.yunos.business.media.MediaCallback;
import com.uc.infoflow.yunos.business.media.PageIndexCache;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.widget.article.ChannelAdapter;
import com.uc.infoflow.yunos.channel.widget.article.ImmersiveLayout;
import com.uc.infoflow.yunos.channel.widget.article.PlayState;
import com.uc.infoflow.yunos.channel.widget.article.PlayStateMap;
import com.uc.infoflow.yunos.channel.widget.article.VideoCardWidget;
import com.uc.infoflow.yunos.channel.widget.cardlist.LoadMoreState;
import com.uc.infoflow.yunos.channel.widget.panel.RefreshPanel;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.article.StoreHolder;
import com.uc.config.SettingsModel;

import java.util.Random;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayerMode;

public final class ImmersionView extends BaseWindow
    implements EventListener, ActionListener, MediaCallback {

    /**
     * articleItem must not be null, because its id and timestamp are read here and sent with every
     * more-data request. The adapter is created against the layout's list, then stored in the
     * layout and set on that list, so the window and the layout share one adapter. The last call
     * routes player callbacks to this window.
     */
    public ImmersionView(Context context, WindowEventListener windowEventListener, ActionListener actionListener, ArticleBase articleItem) {
        super(context, windowEventListener, WindowLayerMode.NORMAL);
        DEBUG = false;
        adapter = null;
        handler = new MessageHandler("InfoFlowUiManager", Looper.getMainLooper());
        requestCount = 0;
        loading = false;
        needMoreData = false;
        autoAdvance = true;
        preloaded = false;
        interactive = true;
        random = new Random();
        eventListener = actionListener;
        itemId = articleItem.getId();
        itemTimestamp = articleItem.getTimestamp();
        contentLayout = new ImmersiveLayout(getContext(), this);
        adapter = new ChannelAdapter(this, contentLayout.listView);
        adapter.setMuted(true);
        ImmersiveLayout immersivelayout = contentLayout;
        immersivelayout.adapter = adapter;
        immersivelayout.listView.setAdapter(immersivelayout.adapter);
        contentContainer.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color"));
        VideoPlayerManager.getInstance().setMediaCallback(this);
    }

    @Override
    public final TitleBarBase createTitleBar() {
        return null;
    }

    /**
     * Returns true for each id handled here and false for any other id; the default label placed
     * mid-switch does not change which case runs.
     */
    @Override
    public final boolean dispatchEvent(int eventId, EventBundle data, EventBundle result) {
        Object resultCode;
        boolean flag = true;
        switch (eventId) {
        // Reset: empties the shared article store, refreshes the adapter so the list shows the
        // emptied data, and clears the index, count and flag collections of the page index cache.
        case 5:
            ChannelAdapter channeladapter = adapter;
            StoreHolder.getStore().list.clear();
            channeladapter.notifyDataSetChanged();
            PageIndexCache pageindexcache = CacheHolder.pageIndexCache;
        pageindexcache.pageIndexes.clear();
        pageindexcache.pageCounts.clear();
        pageindexcache.pageFlags.clear();
            break;
        case 7:
            contentLayout.listView.dispatchEvent(7, null, null);
            break;
        case 8:
            contentLayout.listView.dispatchEvent(8, null, null);
            break;
        case 9:
            contentLayout.listView.dispatchEvent(9, null, null);
            break;
        case 11:
            contentLayout.listView.dispatchEvent(11, null, null);
            break;
        case 15:
            adapter.setAutoPlay(true);
            break;
        case 16:
            break;
        default:
            flag = false;
            break;
        // Forwards 13 to the layout, recomputes needMoreData, resets the saved position of the
        // playing video to 0, and plays the next item only while autoAdvance is true.
        case 13:
            contentLayout.dispatchEvent(13, null, null);
            updatePendingLoad();
            ChannelAdapter.savePlayPosition(adapter.state.playingId, 0);
            if(autoAdvance)
                adapter.playNext();
            break;
        // Result of a more-data request. Code 0 refreshes the list, and when the selection had
        // reached the last item (needMoreData) and a next item now exists, it scrolls one item
        // forward. Codes 1 and 2 show the network-error state, and any other code returns to the
        // load-more state.
        case 17:
            if(data != null) {
                resultCode = data.get(EventKeys.RESULT_CODE);
                if(resultCode instanceof Integer) {
                    int code = ((Integer)resultCode).intValue();
                    if(code == 0) {
                        adapter.notifyDataSetChanged();
                        contentLayout.listView.setState(LoadMoreState.LOAD_MORE);
                        if(needMoreData && adapter.hasNext()) {
                            adapter.scrollToItem(1 + adapter.state.selectedPosition, true);
                            updatePendingLoad();
                        }
                    } else{
                        if(code == 1 || code == 2) {
                            contentLayout.listView.setState(LoadMoreState.NETWORK_ERROR);
                        } else {
                            contentLayout.listView.setState(LoadMoreState.LOAD_MORE);
                        }
                    }
                }
            }
            // Cleared whatever the result, even for null or non-integer data, so
            // requestMoreIfNeeded can send the next request.
            loading = false;
            break;
        // Brings the selected item back into view one second later and turns autoplay off
        // meanwhile.
        case 12:
            contentLayout.listView.postDelayed(new ScrollToSelectionTask(this), 1000L);
            adapter.setAutoPlay(false);
            break; 
        }
        return flag;
    }

    /**
     * Returns true for handled ids; for any other id it passes the same arguments to the outer
     * listener and returns its answer.
     */
    @Override
    public final boolean handleAction(int eventId, EventBundle data, EventBundle result) {
        boolean flag;
        flag = true;
        switch (eventId) {
        // New selection: requests more items if near the end, hides the next-item view, reports
        // the item and its position to the listener with 403, and tags the item with a fresh play
        // id.
        case 393:
            requestMoreIfNeeded(adapter.state.selectedPosition);
            contentLayout.hideNextView();
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.ITEM, adapter.getItem(adapter.state.selectedPosition));
            bundle.put(EventKeys.POSITION, adapter.state.selectedPosition);
            eventListener.handleEvent(403, bundle, null);
            bundle.recycle();
            // Settings are loaded before the user id is read from them.
            SettingsModel.ensureLoaded();
            // Per-play id built from the user id, the current time and a random number
            String playIdSource = (new StringBuilder()).append(SettingsModel.getStringValue("UBIDn"))
                    .append(System.currentTimeMillis()).append(random.nextInt(100)).toString();
            String playId = StringCodec.encode(playIdSource);
            ArticleBase articlebase = (ArticleBase)adapter.getItem(adapter.state.selectedPosition);
            if(articlebase instanceof ArticleItem) {
                ((ArticleItem)articlebase).getExtra().playId = playId;
            }
            // Lets preloading run once more for the newly selected video.
            preloaded = false;
            break;
        // When a report is pending, the player state is mapped through StateIndexMap: idle,
        // playing and paused give 3, stopped gives 2, error gives 1, and anything else gives -1.
        // The code is posted only when the device is ready, and the adapter state becomes
        // completed in every case.
        case 394:
            ChannelAdapter channeladapter = adapter;
            if(channeladapter.state.played) {
                if(DeviceUtil.isReady()) {
                    int playState = channeladapter.state.playState;
                    int stateCode;
                    // playState must lie from 1 to the table length or the lookup throws;
                    // STATE_STOPPED, for example, maps to index 4 and so to code 2.
                    switch (StateIndexMap.indexMap[playState - 1]) {
                        case 1:
                        case 2:
                        case 3:
                        	stateCode = 3;
                            break;
                        case 4:
                            stateCode = 2;
                            break;
                        case 5:
                            stateCode = 1;
                            break;
                        default:
                            stateCode = -1;
                            break;
                    }
                    channeladapter.postStateChange(stateCode); 
                } 
                // A pending state is reported at most once, and the flag is cleared even when
                // DeviceUtil is not ready.
                channeladapter.state.played = false;
            } 
            adapter.setPlayState(PlayState.STATE_COMPLETED);
            break;
        case 395:
            requestMoreIfNeeded(adapter.state.selectedPosition);
            break;
        case 396:
            ChannelAdapter channeladapter2 = adapter;
            VideoPlayerManager.getInstance().stopPlayback();
            channeladapter2.playNext();
            break;
        case 397:
            contentLayout.hideNextView();
            break;
        case 400:
            break;
        case 402:
            onAction(90001);
            break;
        // Progress report. Missing keys fall back to an empty id and zero, and a non-positive
        // duration ends handling, so nothing is saved or prompted.
        case 408:
            if(data == null)
                break;
            String videoId = (String)EventBundle.getOrDefault(data, EventKeys.VIDEO_ID, java.lang.String.class, "");
            int position = ((Integer)EventBundle.getOrDefault(data, EventKeys.PLAY_POSITION, java.lang.Integer.class, Integer.valueOf(0))).intValue();
            int duration = ((Integer)EventBundle.getOrDefault(data, EventKeys.DURATION, java.lang.Integer.class, Integer.valueOf(0))).intValue();
            if(duration <= 0)
                break;
            // Preloads upcoming items once per selection, after playback passes 5000 ms; preloaded
            // is reset when a new item is selected.
            if(position > 5000 && !preloaded) {
                preloadItems(adapter.state.selectedPosition);
                preloaded = true;
            }
            if(!StringUtils.isEmpty(videoId)) {
                ChannelAdapter.savePlayPosition(videoId, position);
            }
            // Seconds left until the current video ends
            int secondsLeft = (duration - position) / 1000;
            // Integer division rounds down: with duration 60000, position 57000 gives 3 and sends
            // layout event 6, while 56000 gives 4 and sends event 10. With no next item, nothing
            // is sent and needMoreData is left unchanged.
            if(secondsLeft <= 3) {
                if(adapter.hasNext()) {
                    contentLayout.dispatchEvent(6, null, null);
                    updatePendingLoad();
                }
            } else{
                contentLayout.dispatchEvent(10, null, null);
            }
            break;
        default:
            flag = false;
            break; 
        }
        if(!flag) {
            return eventListener.handleEvent(eventId, data, result);
        }
        return true;
    }

    /**
     * Plays the card at an adapter position. If its row is on screen and is a VideoCardWidget, the
     * player either gets a click for the card it already shows, or is first bound to this card
     * after the card is marked visible; otherwise the list only selects that row.
     */
    @Override
    public final void onAction(long l, View view, int position) {
        // Nothing happens without a layout, a list or an in-range position.
        if(contentLayout == null) {
            return;
        }
        ImmersiveLayout immersivelayout = contentLayout;
        if(immersivelayout.listView == null)
            return;
        // position is an adapter position and excludes header views, while list positions include them.
        if(position < 0 || position >= immersivelayout.adapter.getCount())
            return;
        int headerCount = immersivelayout.listView.getHeaderViewsCount();
        int firstPosition = immersivelayout.listView.getFirstVisiblePosition() - headerCount;
        int lastPosition = immersivelayout.listView.getLastVisiblePosition() - headerCount;
        // Example: 1 header and first visible position 3 give firstPosition = 2, so item 4 is child 2.
        if(position >= firstPosition && position <= lastPosition) {
            int childIndex = position - firstPosition;
            View child = immersivelayout.listView.getChildAt(childIndex);
            if(child != null && (child instanceof VideoCardWidget)) {
                boolean flag;
                if(VideoPlayerManager.getInstance().isPlayerView(((VideoCardWidget)child).cardView)) {
                    flag = true;
                } else {
                    flag = false;
                }
                if(flag) {
                    VideoPlayerManager.getInstance().onCardClick(false, null);
                    return;
                }
                ((VideoCardWidget)child).onVisibilityChanged(true, false);
                VideoPlayerManager.getInstance().setPlayerViewCallback(((VideoCardWidget)child).cardView);
                VideoPlayerManager.getInstance().onCardClick(false, null);
                return;
            }
        }
        // Header rows are added back, since setSelection takes a list position.
        int  listPosition = position + headerCount;
        immersivelayout.listView.setSelection(listPosition);
    }

    /**
     * needMoreData becomes true exactly when adapter.hasNext() is false.
     */
    private void updatePendingLoad() {
        boolean flag = true;
        if(adapter.hasNext())
            flag = false;
        needMoreData = flag;
    }

    /**
     * Sends at most one request at a time, since loading stays set until dispatchEvent handles
     * event 17. With 10 items, position 6 leaves 4 and returns, while position 7 leaves 3 and
     * sends a request.
     */
    private void requestMoreIfNeeded(int position) {
        if(adapter.getCount() - position > 3) {
            return;
        }
        if(!loading) {
            EventBundle eventbundle = EventBundle.obtain();
            eventbundle.put(EventKeys.ITEM_ID, itemId);
            eventbundle.put(EventKeys.ITEM_TIMESTAMP, Long.valueOf(itemTimestamp));
            // requestCount is raised before use, so the first request has index 1 and reads the
            // first-request size (default 5); later requests default to 3.
            int requestIndex = 1 + requestCount;
            requestCount = requestIndex;
            loading = true;
            String configKey;
            int defaultCount;
            int requestNumber;
            if(requestIndex == 1) {
                configKey = "infoflow_immersion_first_request_number";
                defaultCount = 5;
            } else {
                configKey = "infoflow_immersion_request_number";
                defaultCount = 3;
            }
            requestNumber = getConfigInt(configKey, defaultCount);
            eventbundle.put(EventKeys.REQUEST_COUNT, Integer.valueOf(requestNumber));
            eventbundle.put(EventKeys.REQUEST_INDEX, Integer.valueOf(requestCount));
            // The request type uses the same StateIndexMap mapping: idle, playing or paused give
            // 0, stopped 1, error 2, otherwise -1; playState must lie from 1 to the table length.
            int playState = adapter.state.playState;
            int requestType;
            switch(StateIndexMap.indexMap[playState - 1]) {
            case 1:
            case 2:
            case 3:
                requestType = 0;
                break;

            case 4:
                requestType = 1;
                break;

            case 5:
                requestType = 2;
                break;

            default:
                requestType = -1;
                break;
            }
            eventbundle.put(EventKeys.REQUEST_TYPE, Integer.valueOf(requestType));
            eventListener.handleEvent(404, eventbundle, null);
            eventbundle.recycle();
        }
    }

    /**
     * Asks the listener to preload the next preloadCount items after position, skipping items that are not
     * ArticleItem or have no video url.
     */
    private void preloadItems(int position) {
        // Number of items to preload, 1 when the config value is not positive; each item with a
        // video url goes to the listener as event 392.
        int preloadCount = getConfigInt("infoflow_immersion_preload_number", PRELOAD_NUMBER_DEFAULT);
        int k = 1;
        while(k <= preloadCount) {
            int itemPosition = position + k;
            Object item = adapter.getItem(itemPosition);
            if(item instanceof ArticleItem) {
                ArticleItem articleitem = (ArticleItem)item;
                if(!StringUtils.isEmpty(articleitem.getVideoUrl())) {

                    EventBundle eventbundle = EventBundle.obtain();
                    eventbundle.put(EventKeys.VIDEO_URL, articleitem.getVideoUrl());
                    eventbundle.put(EventKeys.ITEM_ID, articleitem.getId());
                    eventListener.handleEvent(392, eventbundle, null);
                }
            }
            k++;
        }
        return;
    }

    /**
     * Any value at or below zero is replaced, so 0 or -1 yields defaultValue.
     */
    private static int getConfigInt(String key, int defaultValue) {
        int value = CloudConfig.getInt(key);
        if(value <= 0) {
        	value = defaultValue;
        }
        return value;
    }

    private final boolean DEBUG;
    public ChannelAdapter adapter;
    private ActionListener eventListener;
    public ImmersiveLayout contentLayout;
    /**
     * Id of the article that opened the window, attached to every more-data request along with its
     * timestamp.
     */
    public String itemId;
    public long itemTimestamp;
    private MessageHandler handler;
    /**
     * Count of more-data requests sent; the value 1 selects the first-request size.
     */
    private int requestCount;
    /**
     * True from sending a request until its result event arrives, which blocks further requests.
     */
    private boolean loading;
    /**
     * Set when the selection has no next item, so a later successful load scrolls forward.
     */
    private boolean needMoreData;
    /**
     * While true, event 13 advances playback to the next item.
     */
    public boolean autoAdvance;
    /**
     * Whether upcoming items were already preloaded for the current selection.
     */
    private boolean preloaded;
    public boolean interactive;
    /** The pull-to-refresh panel of the list. */
    public RefreshPanel refreshPanel = new RefreshPanel();
    /** True while the window is shown (set by its controller on states 1-2, cleared on 3 and 5). */
    public boolean showing;
    /**
     * Supplies the random part of each play id.
     */
    private Random random;
    private static int PRELOAD_NUMBER_DEFAULT = 1;

}
