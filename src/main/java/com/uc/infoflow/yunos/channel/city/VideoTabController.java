/*
 * Drives the video tab window, an ImmersionView, for the window manager and the event system.
 * handleAction acts on some events itself and passes every event it does not mark handled on to
 * the parent listener. Window state callbacks mark the tab showing or hidden, reset a pending
 * refresh, and pause or stop playback. On state 7 they call exitVideoTab, which reports the stay
 * time and drops the videoTab reference. Article fetches started by event 404 report back through
 * PositionCallback, which dispatches to videoTab only while it is set.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.system.SystemBarHelper;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.article.ArticleFetchCallback;
import com.uc.feed.article.ArticleStore;
import com.uc.feed.article.ResultListener;
import com.uc.feed.article.StoreHolder;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.request.api.ArticleListRequest;
import com.uc.feed.request.api.InteractRequest;
import com.uc.framework.WindowEventListener;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.ArticleClickState;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.widget.card.ItemWrapper;
import com.uc.infoflow.yunos.channel.widget.cardlist.CardListConfig;
import com.uc.infoflow.yunos.channel.widget.panel.RefreshPanel;
import com.uc.infoflow.yunos.channel.widget.video.ImmersionView;

import java.util.ArrayList;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowManager;

public final class VideoTabController implements WindowEventListener, ActionListener {
    private String TAG = getClass().getName();
    private boolean DEBUG = false;
    WindowManager windowManager;
    Context mContext;

    /**
     * The window this controller manages. It is compared against the window manager's current and
     * top windows and is set to null by exitVideoTab.
     */
    ImmersionView videoTab;
    StayTimer stayTimer;
    
    /**
     * Receives every action this controller does not mark handled, so it must be non-null whenever
     * such an event arrives.
     */
    private ActionListener parentListener;
    private ResultListener mediaCallback;
    
    public VideoTabController(Context context, WindowManager windowManager, ActionListener parentListener) {
        this.parentListener = parentListener;
        this.windowManager = windowManager;
        mContext = context;
        
        mediaCallback = new PositionCallback(this);
        stayTimer = new StayTimer(this);
    }
    
    @Override
    public final boolean handleAction(int messageId, EventBundle param, EventBundle result) {
        // Only events that set handled stop here. Events 105, 138 and 22 do their work and are
        // then still passed to the parent, whose answer is returned.
        boolean handled = false;
        
        switch (messageId) {
        case 392: {
            String contentId = (String)param.get(EventKeys.VIDEO_ID);
            String articleId = (String)param.get(EventKeys.ARTICLE_ID);
            if (!StringUtils.isEmpty(contentId)) {
                VideoPlayerManager.getInstance().prepare(contentId, articleId);
            }
            handled = true;
            
            break;
        }
        case 105: {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportMiddlePageFunction(2);
            break;
        }
        
        case 138: {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportMiddlePageFunction(3);
            break;
        }
        
        case 391: {
            // Events 391 and 405 both go through handleVideoEvent and differ only in the subscribe
            // flag and the reported function number.
            handleVideoEvent(param, false);
            
            HomeStatReporter.getInstance();
            HomeStatReporter.reportMiddlePageFunction(5);
            handled = true;
            break;
        }
        
        case 405: {
            handleVideoEvent(param, true);

            HomeStatReporter.getInstance();
            HomeStatReporter.reportMiddlePageFunction(4);
            handled = true;
            break;
        }
        
        case 370: {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportMiddlePageFunction(0);
            handled = true;
            break;
        }
        
        case 407: {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportMiddlePageFunction(1);
            handled = true;
            break;
        }
        
        case 404: {
            String articleId = (String)param.get(EventKeys.ARTICLE_ID);
            // Missing keys fall back to timestamp -1, count 3, channel 1 and order 1; param itself
            // must be non-null here.
            long timestamp = ((Long)param.get(EventKeys.TIMESTAMP, Long.valueOf(-1L))).longValue();
            int count = ((Integer)param.get(EventKeys.COUNT, Integer.valueOf(3))).intValue();
            int channelId = ((Integer) param.get(EventKeys.CHANNEL_ID, Integer.valueOf(1))).intValue();
            int torder = ((Integer) param.get(EventKeys.ORDER, Integer.valueOf(1))).intValue();
            
            UCAssert.mustNotNull(mediaCallback);
            UCAssert.mustNotNull(articleId);
            
            ArticleStore store = StoreHolder.getStore();
            // The fetch result goes to the shared PositionCallback, which forwards the position to
            // videoTab as event 17 if the tab still exists.
            ArticleFetchCallback callback = new ArticleFetchCallback(store, mediaCallback, channelId, torder);
            ArticleListRequest request = new ArticleListRequest(callback);
            request.articleId = articleId;
            request.timestamp = timestamp;
            request.mCount = count;
            request.channelId = channelId;
            RequestManager.getInstance().send(request);
            handled = true;
        }
        
        break;
        
        case 22: {
            // Playback is stopped with mode 2, and because handled stays false the event is also
            // forwarded to the parent.
            VideoPlayerManager.getInstance().sendStopMessage(2);
            break;
        }
        
        default:
            break;
        }
        
        if (handled) {  // 本 listener 处理过该 event
            return true;
        } else {        // 传递 event 给 parentListener 处理，并返回处理结果
            return parentListener.handleAction(messageId, param, result);
        }
    }

    public final void close() {
        closeWindow(true);
    }
    
    @Override
    public final void closeWindow(boolean animated) {
        BaseWindow current = windowManager.getCurrentWindow();
        // The three checks stop a repeat call, or a call made while another window is current or
        // this one is already closing, from popping the wrong window.
        if (current instanceof ImmersionView && !current.isClosing() && current == videoTab) {
            windowManager.popWindow(animated);
        }
    }

    @Override
    public final void onWindowStateChange(BaseWindow window, byte windowState) {
        switch (windowState) {
            case 1:
            case 2: {
                // States 1 and 2 need videoTab to be set, but it is null after exitVideoTab.
                videoTab.showing = true;
                RefreshPanel refreshPanel = videoTab.refreshPanel;
                // A refresh that is still running is collapsed to offset 0 and stopped.
                if (refreshPanel.state.refreshing) {
                    refreshPanel.setOffset(0);
                    refreshPanel.setRefreshing(false);
                }
                
                SystemBarHelper.setKeepScreenOn(true);
                
                // The interactive flag is cleared after use, so the preload offset is set only
                // once, using the large-screen value on large screens.
                if (videoTab.interactive) {
                    videoTab.contentLayout.listView.setPreloadOffset(
                                    DeviceUtil.isLargeScreen() ? CardListConfig.PRELOAD_OFFSET_LARGE : CardListConfig.PRELOAD_OFFSET_DEFAULT);
                    videoTab.interactive = false;
                }
                
                break;
            }
            case 3:
            case 5: {
                // Event 9 goes to the tab before showing is cleared.
                videoTab.dispatchEvent(9, null, null);
                
                videoTab.showing = false;
                
                // Playback is paused only when the tab is the top window; a hide while another
                // window is on top leaves playback alone.
                if (windowManager.getTopWindow() == videoTab) {
                    VideoPlayerManager.getInstance().requestPause();
                }
                break;
            }
            case 7:
                // Playback is stopped (mode 2) before the exit cleanup.
                VideoPlayerManager.getInstance().sendStopMessage(2);
                exitVideoTab();
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onWindowKeyEvent(BaseWindow window, int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_UP) {
            if (DensityUtil.backKeyEnabled) {
                closeWindow(true);
            }
            return true;
        }
        
        return false;
    }

    @Override
    public final View getPreviousView(View window) {
        // Only an BaseWindow is resolved through the window stack; anything else yields null.
        if (window instanceof BaseWindow) {
            return windowManager.getPreviousView((BaseWindow)window);
        } else {
            return null;
        }
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem menu, Object item) {}

    @Override
    public final ArrayList getContextMenuItems() {
        return null;
    }

    @Override
    public final void handleMessage(Message message) {
        
    }

    @Override
    public final Object handleMessageSync(Message message) {
        return null;
    }
    
    private void handleVideoEvent(EventBundle param, boolean subscribe) {
        // A null bundle sends nothing and reports nothing. Otherwise the bundle must hold an
        // ArticleItem under ARTICLE.
        if (param == null) {
            return;
        }
        
        String articleId = (String)param.get(EventKeys.ARTICLE_ID);
        // The subscribe state is written into the store before the request is sent. StatCallback
        // does nothing with the response, so the local state stays as set whatever the request
        // returns.
        StoreHolder.getStore().list.subscribeStates.put(articleId, subscribe);
        String url = ((ArticleItem)param.get(EventKeys.ARTICLE)).getLinkInfo().url;
        String originId = (String)param.get(EventKeys.ORIGIN_ID, "");
        StatCallback callback = new StatCallback(this);
        InteractRequest interactRequest = new InteractRequest(callback);
        interactRequest.articleId = articleId;
        interactRequest.url = url;
        interactRequest.originId = originId;
        interactRequest.subscribe = subscribe;
        RequestManager.getInstance().send(interactRequest);

        // The click is reported as action 19 when subscribing and 20 otherwise, with the channel
        // and position read from the bundle by ItemWrapper.
        String action = subscribe ? "19" : "20";
        if (param != null) {
            ItemWrapper wrapper = ItemWrapper.from(param);
            ArticleItem article = (ArticleItem)param.get(EventKeys.ARTICLE);
            HomeStatReporter.getInstance().reportClickWithType(wrapper.channelId, article, wrapper.itemPosition, false, action);
        }
    }
    
    final void exitVideoTab() {
        // Event 5 is dispatched and the stay is reported before videoTab is cleared, since both
        // need the reference; the stay check reads it through stayTimer.owner.
        videoTab.dispatchEvent(5, null, null);
        
        // 上报停留时长
        if (stayTimer.startTime != 0L && stayTimer.owner.videoTab != null) {
            // Example: a startTime of 1000 and a current time of 6000 report stay_time "5000".
            // startTime is then reset to 0, so the same stay is not reported twice.
            long stayTime = System.currentTimeMillis() - stayTimer.startTime;
            StatClient.send("videotab", new EventBuilder().put("ev_ct", "middle_page").put("ev_ac", "time")
                    .put("stay_time", String.valueOf(stayTime)));
            stayTimer.startTime = 0L;
        }
        
        ArticleClickState.getInstance().reset();
        videoTab = null;
    }
}
