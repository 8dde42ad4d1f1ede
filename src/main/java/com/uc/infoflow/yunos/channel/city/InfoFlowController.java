/*
 * Runs the information feed's main screen: the constructor registers for app events and builds the
 * sub-controllers that own the home tab panel, the video tab, the single-channel window, the
 * immersive video window, the city list and followed-media checks, each handed this controller as
 * its callback. Input arrives four ways: asynchronous messages (handleMessage), synchronous
 * queries that may return a view or a value (handleMessageSync), numbered UI actions
 * (handleAction) and broadcast events (onEvent). Article loads started by requestArticles come
 * back through onArticlesLoaded, which may insert guide cards and then routes each result to the
 * home panel, the single-channel window or the video tab. Shared state lives mostly in singletons
 * such as VideoPlayerManager, ArticleManager, HomeStatReporter and VideoConfig. exitHandler is set
 * by INIT_CHANNELS and cleared on HOME_STARTED.
 */
package com.uc.infoflow.yunos.channel.city;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.uc.base.NetworkInfo;
import com.uc.base.push.PushErrorLog;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.state.AppState;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.config.service.ConfigListener;
import com.uc.config.ConfigStore;
import com.uc.update.manager.UpdateManager;
import com.uc.feed.sdk.core.article.ArticleClickListener;
import com.uc.feed.article.ArticleDetailCallback;
import com.uc.feed.article.ArticleLoadListener;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.sdk.core.article.ChannelLoadCallback;
import com.uc.feed.article.ListState;
import com.uc.feed.sdk.core.article.PlaylistHolder;
import com.uc.feed.sdk.core.article.PlaylistProvider;
import com.uc.feed.sdk.core.article.SubscribeListCallback;
import com.uc.feed.article.stat.ArticleStat;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.model.ResultKind;
import com.uc.feed.sdk.core.channel.ChannelBadge;
import com.uc.feed.sdk.core.channel.ChannelConfigManager;
import com.uc.feed.sdk.core.channel.ChannelConfigTask;
import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.feed.sdk.core.channel.CityChannelLoadTask;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.channel.VideoChannelLoadTask;
import com.uc.feed.sdk.core.channel.VideoChannelManager;
import com.uc.feed.sdk.core.dispatch.ArticleDispatcher;
import com.uc.feed.sdk.core.dispatch.DispatchTask;
import com.uc.feed.sdk.core.dispatch.cache.ReaderStateCache;
import com.uc.feed.sdk.core.model.ItemClickStat;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.model.follow.FollowRecord;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.model.item.CardItem;
import com.uc.feed.sdk.core.model.item.FirstGuideItem;
import com.uc.feed.sdk.core.model.item.HotGuideItem;
import com.uc.feed.sdk.core.model.item.ReturnGuideItem;
import com.uc.feed.sdk.data.model.article.WemediaArticleItem;
import com.uc.feed.model.item.WemediaItem;
import com.uc.feed.sdk.core.net.ClientWrapper;
import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.sdk.core.net.client.RequestClient;
import com.uc.feed.sdk.core.net.factory.Factory;
import com.uc.feed.sdk.core.net.param.FollowRequest;
import com.uc.feed.sdk.core.net.request.ArticleDetailRequest;
import com.uc.feed.sdk.core.net.request.CityFlagRequest;
import com.uc.feed.sdk.core.net.request.FollowRequestTask;
import com.uc.feed.sdk.core.net.request.SubscribeListRequest;
import com.uc.feed.sdk.core.net.request.TagRequest;
import com.uc.net.request.RequestType;
import com.uc.core.model.ClientInfo;
import com.uc.feed.sdk.core.platform.adapter.ImageAdaptor;
import com.uc.feed.sdk.core.sync.SyncCallback;
import com.uc.feed.sdk.core.sync.SyncConfig;
import com.uc.feed.sdk.core.sync.SyncConfigFactory;
import com.uc.feed.core.sdk.sync.SyncManager;
import com.uc.feed.sdk.core.sync.SyncRequestCallback;
import com.uc.feed.sdk.core.util.ArticleLoadStrategy;
import com.uc.feed.sdk.core.util.GuideTypes;
import com.uc.feed.sdk.core.util.ThreadExecutor;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.PanelHost;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.ExitHandler;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.services.AppServices;
import com.uc.infoflow.yunos.base.service.ArticlePreloadTask;
import com.uc.infoflow.yunos.base.stat.ArticleClickState;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.StatTimer;
import com.uc.infoflow.yunos.base.stat.StatTimerHolder;
import com.uc.infoflow.yunos.base.stat.TrafficStatsHolder;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.guide.GuideManager;
import com.uc.infoflow.yunos.business.media.MediaCallback;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.model.VideoFromType;
import com.uc.infoflow.yunos.channel.style.FeatureToggle;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.widget.player.AudioPlayer;
import com.uc.infoflow.yunos.channel.widget.player.MorningAudioNotifier;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelContainer;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPanel;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabBar2;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabView;
import com.uc.infoflow.yunos.channel.widget.channel.ItemUpdateTask;
import com.uc.infoflow.yunos.channel.widget.channel.RefreshTask;
import com.uc.infoflow.yunos.channel.widget.channel.VideoTabAnimator;
import com.uc.infoflow.yunos.channel.widget.citylist.CityListPanel;
import com.uc.infoflow.yunos.channel.widget.card.ItemWrapper;
import com.uc.infoflow.yunos.channel.widget.guide.GuideAlphaListener;
import com.uc.infoflow.yunos.channel.widget.guide.GuideArrowListener;
import com.uc.infoflow.yunos.channel.widget.guide.GuideArrowView;
import com.uc.infoflow.yunos.channel.widget.guide.GuideCardAlphaListener;
import com.uc.infoflow.yunos.channel.widget.guide.GuideCardEndListener;
import com.uc.infoflow.yunos.channel.widget.guide.GuideCardScaleListener;
import com.uc.infoflow.yunos.channel.widget.guide.GuideCardSlideListener;
import com.uc.infoflow.yunos.channel.widget.guide.GuideCardView;
import com.uc.infoflow.yunos.channel.widget.guide.GuideImageListener;
import com.uc.infoflow.yunos.channel.widget.guide.GuideView;
import com.uc.infoflow.yunos.channel.widget.video.ImmersionView;
import com.uc.infoflow.yunos.channel.widget.video.VideoItemView;
import com.uc.infoflow.yunos.channel.widget.article.ChannelAdapter;
import com.uc.net.result.ItemInfo;
import com.uc.infoflow.yunos.main.MainView;
import com.uc.infoflow.yunos.ubi.UbiClient;
import com.uc.infoflow.yunos.ubi.UbiManager;
import com.uc.infoflow.yunos.network.NetworkClientFactory;
import com.uc.settings.SettingFlags;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.AbstractController;
import com.uc.framework.core.Environment;
import com.uc.framework.MessageHandler;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * 主界面控制类
 */
public class InfoFlowController extends AbstractController implements ArticleLoadListener, ArticleClickListener,
		ChannelListListener, ConfigListener, ActionListener {
	private static final String TAG = InfoFlowController.class.getName();
	
	
	/**
	 * Gets first refusal on every UI action: handleAction passes each action to its handleUiEvent
	 * before its own switch. OPEN_ARTICLE_JSON and action 340 open articles through its openItem.
	 */
	private ChannelEventHandler listController;

	/**
	 * Owns the single-channel window: enterChannel opens it, action 5 refreshes its uiManager, and
	 * results whose retryCount is 9 are delivered to that window.
	 */
	private ChannelPresenter cardController;
	
	/**
	 * Loads and restores the tag list. HOME_TAG_DATA reads its loaded flag to decide whether to
	 * fetch, and CONFIG_UPDATED and RELOAD_TAGS call restoreTags.
	 */
	private TagManager dataLoader;
	
	/**
	 * Owns the home tab's ChannelPanel in mChannelView, created lazily by GET_CHANNEL_VIEW. Nearly
	 * every use in this controller checks that view for null first.
	 */
	ChannelManager channelController;
	
	/**
	 * Holds the followed-media update flag (hasUpdate) and a handler on which delayed checks are
	 * queued with message codes 1, 2 and 3.
	 */
	private WeMediaManager wemediaController;
	
	/**
	 * Owns the video tab's ChannelTabView in channelWindow, created lazily by GET_VIDEO_TAB_VIEW,
	 * plus a pendingRefresh task that every bottom tab switch cancels.
	 */
	private ChannelPageController subChannelController;
	
	/**
	 * Holds the immersive video window (videoTab) opened by the video click actions, and a stay
	 * timer whose start time is set while that window exists.
	 */
	private VideoTabController immerseController;
	
	/**
	 * Owns the city list panel and queues city requests keyed by client id; CITY_SELECTED and
	 * CITY_GID_ADDED events are handed to it unchanged.
	 */
	CityChannelController followController;
	
	/**
	 * Taken from the INIT_CHANNELS message object and cleared on HOME_STARTED. Action 255 calls it
	 * when present and otherwise posts EXIT_REQUESTED.
	 */
	ExitHandler exitHandler;
	
	/** Run by action 35. */
	CommandHandler mCommandHandler;
	
	/**
	 * Bound to the main looper, so the task posted from onUpdateResult runs on the UI thread
	 * whichever thread reports the update.
	 */
	private MessageHandler handler = new MessageHandler("InfoFlowController", Looper.getMainLooper());
	
	private boolean channelReady = false;
	
	/**
	 * 构造方法，初始化各种管理类
	 * @param env
	 */
	public InfoFlowController(Environment env) {
		// The base constructor supplies mContext, mWindowManager, mViewHost, mUiController and
		// mDispatcher, which every sub-controller below is built with.
		super(env);
		//注册消息
		EventCenter.getInstance().register(this, EventIds.CITY_ADDED);
		// Each event that onEvent branches on is registered here, CITY_ADDED just above. A branch
		// added to onEvent without a matching register call is never reached.
		EventCenter.getInstance().register(this, EventIds.APP_EXIT);
		EventCenter.getInstance().register(this, EventIds.FOREGROUND_CHANGED);
		EventCenter.getInstance().register(this, EventIds.ALL_EXIT);
		EventCenter.getInstance().register(this, EventIds.HOME_STARTED);
		EventCenter.getInstance().register(this, EventIds.LOGIN_BROADCAST);
		EventCenter.getInstance().register(this, EventIds.NETWORK_CHANGED);
		EventCenter.getInstance().register(this, EventIds.CLIENT_ID_UPDATED);
		EventCenter.getInstance().register(this, EventIds.ACCOUNT_STATUS_CHANGED);
		EventCenter.getInstance().register(this, EventIds.COMMENT_COUNT_CHANGED);
		EventCenter.getInstance().register(this, EventIds.CITY_SWITCHED);
		EventCenter.getInstance().register(this, EventIds.BOTTOM_TAB_SWITCHED);
		EventCenter.getInstance().register(this, EventIds.CONFIG_UPDATED);
		EventCenter.getInstance().register(this, EventIds.CITY_SELECTED);
		EventCenter.getInstance().register(this, EventIds.CITY_GID_ADDED);
		
		// The network client factory and the image adaptor are installed in the shared Factory
		// before any sub-controller is built.
		Factory.getInstance().networkFactory = new NetworkClientFactory();
		ImageAdaptor adaptor = ImageAdaptor.getInstance();
		Factory.getInstance().imageAdaptor = adaptor;
		
		ImageCache.getInstance().initialized = false;
		
		channelReady = false;
		
		channelController = new ChannelManager(mContext, mWindowManager, mViewHost, this);
		// Assigned straight after construction: onArticlesLoaded sends CHANNEL_REFRESHED through
		// channelController.mUiController.mDispatcher, so this reference has to be set first.
		channelController.mUiController = mUiController;
		cardController = new ChannelPresenter(mContext, mWindowManager, this);
		subChannelController = new ChannelPageController(mContext, this);
		
		listController = new ChannelEventHandler(mContext, mDispatcher, this);
		
        immerseController = new VideoTabController(mContext, mWindowManager, this);
        dataLoader = new TagManager(mContext, mDispatcher, this);
        // The player singleton shares this controller's dispatcher.
        VideoPlayerManager.getInstance().dispatcher = mDispatcher;
        
        followController = new CityChannelController(mWindowManager, mViewHost, this);
        wemediaController = new WeMediaManager(this);
		// Registers for update results. onUpdateResult starts automatic city locating when an
		// update finishes with error 0.
		UpdateManager.getInstance().addUpdateListener(this);
	}
	
	@Override
    public final Object handleMessageSync(Message msg)
    {
        Object result;
        // Some branches return a value at once: the tag list, the video tab and home panel views,
        // a playlist, the playback state, the auto-play flag and the current channel id. Every
        // other path, the stat branches included, ends in super.handleMessageSync, whose value is
        // returned.
        if (msg.what == MessageIds.VIDEO_PLAY_STAT)
        {
            if ((msg.obj != null) && ((msg.obj instanceof Bundle)))
            {
                // The player's bundle gets the current article id and channel id from
                // VideoPlayerManager before any key check, so both fields are present whichever
                // branch below reads them.
                Bundle bundle = (Bundle)msg.obj;
                bundle.putString("id", VideoPlayerManager.getInstance().articleId);
                bundle.putLong("ch_id", VideoPlayerManager.getInstance().channelId);

                HomeStatReporter stat = HomeStatReporter.getInstance();
                // Passed on only when result, scr and network are all present. A result of 0 also
                // starts the article stay timer with content type 2.
                if ((bundle != null) && (bundle.containsKey("result")) && (bundle.containsKey("scr")) && (bundle.containsKey("network")))
                {
                    int result1 = bundle.getInt("result");
                    
                    com.f.a.a.e_2.b("videotab", new com.f.a.a.d_2().bi("ev_ct", "player").bi("ev_ac", "play")
                            .bi("result", String.valueOf(result1)).bi("scr", String.valueOf(bundle.get("scr")))
                            .bi("network", String.valueOf(bundle.get("network"))).bi("id", String.valueOf(bundle.get("id")))
                            .bi("ch_id", String.valueOf(bundle.get("ch_id")))
                            .bi("tabfrom", String.valueOf(HomeStatReporter.tabFrom)).MG());
                    if (result1 == 0) {
                    	stat.startArticleStay(2);
                    }
                }
                // A page value of 7 is also handed to reportMiddlePagePlay; the page string is
                // parsed with Integer.valueOf.
                if (7 == Integer.valueOf(bundle.getString("page")).intValue())
                {
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportMiddlePagePlay(bundle);
                }
            }
        }
        else if (msg.what == MessageIds.VIDEO_STAY_START)
        {
            HomeStatReporter.getInstance().startArticleStay(2);
        }
        else if (msg.what == MessageIds.VIDEO_STOP_STAT)
        {
            if ((msg.obj != null) && ((msg.obj instanceof Bundle)))
            {
                Bundle bundle = (Bundle)msg.obj;
                // Finds the article that was playing by matching play_url against getVideoUrl of
                // each ArticleItem in the current video channel's list. The first match wins; with
                // an empty url or no match, article stays null.
                String articleUrl = bundle.getString("play_url");
                bundle.putLong("ch_id", VideoPlayerManager.getInstance().channelId);
                ListState listState = ArticleManager.getInstance().getListState(VideoPlayerManager.getInstance().channelId);
                ArticleBase article = null;
                Iterator it = null;
                if (!TextUtils.isEmpty(articleUrl)) {
                	it = listState.articles.iterator();
                	while (it.hasNext()) {
                		ArticleBase tmpBase = (ArticleBase) it.next();
                		if ((tmpBase instanceof ArticleItem) && (articleUrl.equals(((ArticleItem) tmpBase).getVideoUrl()))) {
                			article = tmpBase;
                			break;
                		}
                	}
                }
                
                bundle.putString("id", VideoPlayerManager.getInstance().articleId);
                // The scene is "1" when the top window is a VideoItemView and "0" when it is the
                // MainView, and otherwise left unset; it is copied into the JSON extra below.
                if ((mWindowManager.getCurrentWindow() instanceof VideoItemView)) {
                	bundle.putString("scene", "1");
                } else if ((mWindowManager.getCurrentWindow() instanceof MainView)) {
                	bundle.putString("scene", "0");
                }
                HomeStatReporter stats = HomeStatReporter.getInstance();
                if ((bundle != null) && (bundle.containsKey("v_finish")) && (bundle.containsKey("scr")) && (bundle.containsKey("play_tm")))
                {
                	int play_pos = bundle.getInt("play_pos");
                    com.f.a.a.e_2.b("videotab", new com.f.a.a.d_2().bi("ev_ct", "player")
                    		.bi("ev_ac", "stop")
                    		.bi("v_finish", String.valueOf(bundle.get("v_finish")))
                    		.bi("scr", String.valueOf(bundle.get("scr")))
                    		.bi("play_tm", String.valueOf(play_pos)).bi("id", String.valueOf(bundle.get("id")))
                            .bi("ch_id", String.valueOf(bundle.get("ch_id")))
                    		.bi("tabfrom", String.valueOf(HomeStatReporter.tabFrom)).MG());
                    
                    String sceneStr = bundle.getString("scene");
                    ArticleClickState state = ArticleClickState.getInstance();
                    
                    // play_pos is multiplied by 1000 into played, so a play_pos of 12 gives a
                    // playedTime of 12000. The same play_pos is sent as play_tm above.
                    long played = play_pos * 1000;
                    int error = bundle.getInt("result");
                    int lagged = bundle.getInt("lagged");
                    // Builds two click stats for the same article: a plain one (false), and one
                    // built with true that also carries a JSON extra with video id, played time,
                    // error, lagged and scene. If filling the JSON throws, the item is still added
                    // without the extra. Only the second one refreshes the session. A null from
                    // buildClickStat skips that record.
                    ItemClickStat item = ArticleClickState.buildClickStat(article, false);
                    if (item != null) {
                        item.playedTime = played;
                        state.clickRecord.items.add(item);
                    }
                    item = ArticleClickState.buildClickStat(article, true);
                    if (item != null) {
                        item.playedTime = played;
                        try {
                            JSONObject ext = new JSONObject();
                            ext.putOpt("video_id", ((ArticleItem) article).getVideoId());
                            ext.putOpt("played", played);
                            ext.putOpt("error", error);
                            ext.putOpt("lagged", lagged);
                            ext.putOpt("scene", sceneStr);
                            item.extra = ext;
                        } catch (Exception e) {
                            AssertHelper.onException();
                        }
                        state.clickRecord.items.add(item);
                        state.refreshSession();
                    }
                    // Closes the article stay timing that a play result of 0 started in the
                    // VIDEO_PLAY_STAT branch.
                    stats.reportArticleStay();
                }
                // A page_from of 7 also goes to reportMiddlePageStop, parsed the same way as page
                // in the play branch.
                if (7 == Integer.valueOf(bundle.getString("page_from")).intValue())
                {
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportMiddlePageStop(bundle);
                }
            }
        }
        else if (msg.what == MessageIds.VIDEO_PAUSE_STAT)
        {
            if ((msg.obj != null) && ((msg.obj instanceof Bundle)))
            {
                Bundle bundle = (Bundle)msg.obj;
                bundle.putString("id", VideoPlayerManager.getInstance().articleId);
                bundle.putLong("ch_id", VideoPlayerManager.getInstance().channelId);
                HomeStatReporter stat = HomeStatReporter.getInstance();
                // A pause is passed on only when v_pause and scr are present, and it also reports
                // the article stay.
                if ((bundle != null) && (bundle.containsKey("v_pause")) && (bundle.containsKey("scr")))
                {
                	com.f.a.a.e_2.b("videotab", new com.f.a.a.d_2().bi("ev_ct", "player")
                    		.bi("ev_ac", "pause")
                    		.bi("v_pause", String.valueOf(bundle.get("v_pause")))
                    		.bi("scr", String.valueOf(bundle.get("scr")))
                    		.bi("id", String.valueOf(bundle.get("id")))
                        .bi("ch_id", String.valueOf(bundle.get("ch_id")))
                    		.bi("tabfrom", String.valueOf(HomeStatReporter.tabFrom)).MG());
                    stat.reportArticleStay();
                }
            }
        }
        else if (msg.what == MessageIds.VIDEO_BEHAVIOR_STAT)
        {
            if ((msg.obj != null) && ((msg.obj instanceof Bundle)))
            {
                Bundle bundle = (Bundle)msg.obj;
                bundle.putString("id", VideoPlayerManager.getInstance().articleId);
                bundle.putLong("ch_id", VideoPlayerManager.getInstance().channelId);
                HomeStatReporter.getInstance();
                HomeStatReporter.reportPlayerBehavior(bundle);
            }
        }
        else if ((msg.what != MessageIds.VIDEO_EVENT_PASS_FIRST) && (msg.what != MessageIds.VIDEO_EVENT_PASS_SECOND)
                && (msg.what != MessageIds.VIDEO_EVENT_PASS_THIRD))
        {
            if (msg.what == MessageIds.VIDEO_PLAYER_RESET)
            {
            	VideoPlayerManager.getInstance().stopPlayerView();
            }
            else
            {
            	if (msg.what == MessageIds.HOME_TAG_DATA)
            	{
            		return dataLoader.loadTagList();
            	}
            	if (msg.what == MessageIds.OPEN_PLAYING_ARTICLE)
            	{
            		// Reopens the playing video by its current url, with msgWhat -1, an empty
            		// title and the toast flag set; nothing happens when no url is stored.
            		String id = VideoPlayerManager.getInstance().currentUrl;
            		if (!TextUtils.isEmpty(id)) 
            		{
            			sendOpenMessage(id, null, -1, "", true);
            		}
            	}
            	else if (msg.what == MessageIds.VIDEO_OVERLAY)
            	{
            		if ((msg.obj != null) && (msg.obj instanceof View))
            		{
            			// A negative arg1 attaches the view to the player itself. Otherwise arg1
            			// is an index, and the view is laid over the player through the host's
            			// MediaCallback.onAction. It is first removed from its current parent,
            			// because an Android view can have only one parent and adding one that
            			// still has a parent throws.
            			if (msg.arg1 < 0)
            			{
            				VideoPlayerManager.getInstance().attachPlayerView((View) msg.obj);
            			}
            			else 
            			{ //将生成view放到播放器上层
            				VideoPlayerManager playerManager = VideoPlayerManager.getInstance();
            				View overlay = (View) msg.obj;
            				int index = msg.arg1;
            				if (playerManager.hostRef != null && playerManager.hostRef.get() != null) {
            					if (overlay != null && overlay.getParent() != null) {
            						((ViewGroup) overlay.getParent()).removeView(overlay);
            					}
            					if (overlay != null) {
            						((MediaCallback) playerManager.hostRef.get()).onAction(playerManager.channelId, overlay, index);
            					}
            				}
            			}
            		}
            	}
            	else if (msg.what == MessageIds.CREATE_VIDEO_PLAYER)
            	{
            		// Returns the player's playlist only for a VideoFromType object; any other
            		// object falls through to super.
            		if ((msg.obj instanceof VideoFromType))
            		{
            			return VideoPlayerManager.getInstance().getPlaylist((VideoFromType) msg.obj);
            		}
            	}
            	else if (msg.what == MessageIds.SET_VIDEO_ARTICLE_ID)
            	{
            		if ((msg.obj != null) && ((msg.obj instanceof String))) {
            			VideoPlayerManager.getInstance().articleId = ((String) msg.obj);
            		}
            	}
            	else
            	{
            		if (msg.what == MessageIds.GET_VIDEO_PLAY_STATE)
            		{
            			return VideoPlayerManager.getInstance().getPlaybackState();
            		}
            		if (msg.what == MessageIds.MSG_GET_AUTO_PLAY)
            		{
            			// Whether feed videos play on by themselves, for the player's controls.
            			return Boolean.valueOf(VideoPlayerManager.getInstance().getPlayMode() == 1);
            		}
            		if (msg.what == MessageIds.LOAD_WEMEDIA_CHANNEL)
            		{
            			if ((msg.obj != null) && ((msg.obj instanceof String)))
            			{
            				ArticleManager.getInstance().loadWemediaArticles(10008L, (String) msg.obj, false, null, null);
            			}
            		}
            		else
            		{
            			if (MessageIds.GET_VIDEO_TAB_VIEW == msg.what) {
            				ChannelPageController pageController = this.subChannelController;
            				// The video tab window is created on first request and reused
            				// afterwards.
            				if (pageController.channelWindow == null) {
            					pageController.channelWindow = new ChannelTabView(pageController.mContext, pageController);
            				}
            				result = pageController.channelWindow;
            				// Without Wi-Fi or mobile network, loadChannels is called directly on
            				// this thread; with a network, the load runs on ThreadExecutor. Either
            				// way NetworkCheckTask is scheduled 1000 ms later and the window is
            				// returned at once.
            				if (!NetworkUtil.isWifi(AppContextHolder.mContext)
            						&& !NetworkUtil.isMobileNetwork(AppContextHolder.mContext)) {
            					VideoChannelManager.getInstance().loadChannels(pageController.createDataListener());
            				} else {
            					VideoChannelManager videoChannelManager = VideoChannelManager.getInstance();
            					ChannelListListener listener = pageController.createDataListener();
            					ThreadExecutor.execute(new VideoChannelLoadTask(videoChannelManager, listener));
            				}
            				TaskScheduler.postDelayed(0, new NetworkCheckTask(pageController), 1000L);
            				return result;
            			}
            			if (MessageIds.GET_CHANNEL_VIEW == msg.what) {
            				ChannelManager channelManager = this.channelController;
            				if (channelManager.mChannelView == null) {
            					channelManager.mChannelView = new ChannelPanel(channelManager.mContext, channelManager);
            				}
            				return channelManager.mChannelView;
            			}
            			if (MessageIds.GET_CURRENT_CHANNEL_ID == msg.what) {
            				// Passing -1 makes getCurrentChannelId resolve the tab through
            				// GET_CURRENT_TAB_INDEX.
            				return getCurrentChannelId(-1);
            			}
            			if (MessageIds.VIDEO_UPDATE == msg.what) {
            				VideoPlayerManager.getInstance().notifyPlayerView(VideoPlayerManager.CMD_UPDATE, msg.obj);
            			}
            		}
            	}
            }
        }
        else
        {
            passPlayerEvent(msg);
        }
        result = super.handleMessageSync(msg);
        return result;
    }
	
	/**
	 * The player's events for the card that shows the video, first to third: the video ended (the
	 * list goes on to the next), its title shows or hides, the next comes soon.
	 */
	private static void passPlayerEvent(Message msg) {
		// The event is EVENT_PLAY_ENDED plus the message's offset from VIDEO_EVENT_PASS_FIRST, so
		// the first message maps to EVENT_PLAY_ENDED itself and the others shift by their
		// distance. The order of the three message ids must match the order of the player's
		// events.
		VideoPlayerManager.getInstance().notifyPlayerView(VideoPlayerManager.EVENT_PLAY_ENDED + msg.what - MessageIds.VIDEO_EVENT_PASS_FIRST, msg.obj);
	}

	@Override
	public final void handleMessage(Message msg) {
		// The same three pass-through events as in handleMessageSync, routed here when they are
		// sent asynchronously.
		if (msg.what == MessageIds.VIDEO_EVENT_PASS_FIRST || msg.what == MessageIds.VIDEO_EVENT_PASS_SECOND
				|| msg.what == MessageIds.VIDEO_EVENT_PASS_THIRD) {
			passPlayerEvent(msg);
		} else if (msg.what == MessageIds.OPEN_ARTICLE_JSON) {
			if (msg == null || msg.obj == null || !(msg.obj instanceof JSONObject)) {
				return;
			}
			// Missing keys give optString's empty string and optInt's 0, so the item can be built
			// with empty fields.
			JSONObject json = (JSONObject) msg.obj;
			ArticleItem item = new ArticleItem();
			item.setId(json.optString("id"));
			item.setUrl(json.optString("url"));
			item.setOriginalUrl(json.optString("ori_url"));
			item.setTitle(json.optString("title"));
			item.setCommentUrl(json.optString("cmt_url"));
			item.setCommentCount(json.optInt("cmt_cnt"));

			// The channel defaults to 100 when cid is absent. prepare runs before the images are
			// set.
			long cid = json.optLong("cid", 100);
			item.prepare();

			JSONArray jsonImage = json.optJSONArray("image");
			// The item is opened only when the image array has at least one entry; a JSON article
			// without images is built but never opened.
			if (jsonImage != null && jsonImage.length() > 0) {
				List<ImageInfo> articleImages = new ArrayList<ImageInfo>();
				for (int i = 0; i < jsonImage.length(); i++) {
					ImageInfo articleImage = new ImageInfo(jsonImage
							.optJSONObject(i));
					articleImages.add(articleImage);
				}
				item.setImages(articleImages);
				listController.openItem(cid, item, -1, true);
			}
		}else if(msg.what == MessageIds.UPDATE_TAGS){
			if(msg.obj instanceof Bundle){
				dataLoader.applySelectedTags((Bundle)msg.obj);
			}
        }
        else if (msg.what == MessageIds.HOME_TAG_DATA){
        	// Tags are fetched only until the loader is marked loaded. On a mobile network the
        	// list is loaded by loadTagList and passed to notifyTagsChanged; otherwise a
        	// TagRequest is submitted whose answer goes to TagListCallback, wrapped in a
        	// SyncRequestCallback with the default sync config.
        	if(!dataLoader.loaded){
        		if(NetworkUtil.isMobileNetwork(dataLoader.mContext)){
        			dataLoader.notifyTagsChanged(dataLoader.loadTagList());
        		}else{
        			SyncConfig strategy = SyncConfigFactory.getDefault();
        			TagListCallback update = new TagListCallback(dataLoader);
					RequestClient statclient = RequestClient.getDefault();
            		SyncRequestCallback task = new SyncRequestCallback(strategy, update);
            		RequestClient wrappedClient = ClientWrapper.wrap(statclient);
					TagRequest rTask = new TagRequest(wrappedClient, task);
					RequestManager.getInstance().submit(rTask);
        		}
        	}
        }
        else if(MessageIds.OPEN_SINGLE_CHANNEL == msg.what){
        	cardController.enterChannel((msg.obj instanceof ChannelInfo)?(ChannelInfo)msg.obj:null);
        }
		else if (msg.what == MessageIds.LOAD_ARTICLE_DETAIL) {
			// An empty id is ignored. The detail request answers through ArticleDetailCallback,
			// which receives ArticleManager and this controller.
			String id = (String) msg.obj;
			if (!StringUtils.isEmpty(id)) {
				ArticleManager eh = ArticleManager.getInstance();
				RequestClient client = RequestClient.getDefault();
				ArticleDetailCallback callback = new ArticleDetailCallback(eh, this);
				RequestClient wrappedClient = ClientWrapper.wrap(client);
				ArticleDetailRequest keywordTask = new ArticleDetailRequest(id, wrappedClient, callback);
				RequestManager.getInstance().submit(keywordTask);
			}
		}else if(MessageIds.VIDEO_HIDE == msg.what){
			VideoPlayerManager.getInstance().notifyPlayerView(VideoPlayerManager.CMD_HIDE, null);
		}else if(MessageIds.VIDEO_SHOW == msg.what){
			VideoPlayerManager.getInstance().notifyPlayerView(VideoPlayerManager.CMD_SHOW, null);
		}else if(MessageIds.VIDEO_HALF_SCREEN == msg.what){
			VideoPlayerManager.getInstance().notifyPlayerView(VideoPlayerManager.CMD_HALF_SCREEN, null);
		}else if(MessageIds.FOLLOW_RESULT == msg.what){ //关注 取消关注
			// arg2 of 1 means the name is now followed. needAdd is always true on this path, so
			// the success toast and sync run.
			onFollowResult(true, msg.arg2==1?true:false, (String)msg.obj);
		}else if(MessageIds.INIT_CHANNELS == msg.what){
			if(msg.obj instanceof ExitHandler){
				// Keeps the exit handler for action 255 only when the message carries one;
				// otherwise the previous value stays.
				exitHandler = (ExitHandler)msg.obj;
			}
			SyncManager adaptor = SyncManager.getInstance();
			ArticleDispatcher dispatcher = ArticleDispatcher.getInstance();
			SyncCallback update = new SyncCallback(adaptor);
			DispatchTask task = new DispatchTask();
			task.callback = update;
			// Dispatcher message 19 carries a SyncCallback over SyncManager and an empty Bundle.
			// It is queued on the dispatcher's handler, so it runs there in queue order rather
			// than here.
			Message msg_a = Message.obtain();
			msg_a.what = 19;
			task.data = new Bundle();
			msg_a.obj = task;
			dispatcher.handler.sendMessage(msg_a);
			// Without a network, city channels load directly with CityListRetryCallback; with
			// Wi-Fi or mobile network, the load runs on ThreadExecutor with CityListCallback.
			if(!NetworkUtil.isWifi(AppContextHolder.mContext) && !NetworkUtil.isMobileNetwork(AppContextHolder.mContext)){
				CityChannelManager.getInstance().loadChannels(new CityListRetryCallback(this));
			}else{
				CityChannelManager cbh = CityChannelManager.getInstance();
				CityListCallback city = new CityListCallback(this);
				ThreadExecutor.execute(new CityChannelLoadTask(cbh, city));
			}
		}
		else if (msg.what == MessageIds.LOAD_SUBSCRIBE_LIST) {
			if (msg.obj != null) {
				// The first nine characters are dropped before the rest is used as the url, so
				// "prefix123/list" becomes "/list"; the string must have at least nine characters.
				// The request is tagged with the current home tab id.
				String url = msg.obj.toString().substring(9);
				ArticleManager eh = ArticleManager.getInstance();
				long index = channelController.getCurrentTabId();
				RequestClient client = new RequestClient();
				SubscribeListCallback allsubCallback = new SubscribeListCallback(eh, index, this);
				RequestClient wrappedClient = ClientWrapper.wrap(client);
				SubscribeListRequest keywordTask = new SubscribeListRequest(allsubCallback, wrappedClient);
				keywordTask.mUrl = url;
				RequestManager.getInstance().submit(keywordTask);
			}
		}else if(msg.what == MessageIds.CHANNEL_INFO_CLICKED){
        	if(msg.obj instanceof ChannelInfo){
        		ChannelInfo info = (ChannelInfo)msg.obj;
				// info.interval is used as a channel id. A video channel switches to the video
				// tab. A channel that is not a city channel, not in "multiple" mode and not 200
				// opens the single-channel window, unless it is -1. Everything else returns to the
				// main window, switches to the home tab and selects the channel there.
				if(VideoChannelManager.getInstance().containsChannel(info.interval)){
					mDispatcher.sendEmptyMessage(MessageIds.SWITCH_TO_VIDEO_TAB, 0L);
        		}else if(!CityChannelManager.getInstance().containsChannel(info.interval) && !StringUtils.equals(info.mode,"multiple")
        				&& info.interval != 200L){
        			if(info.interval != -1L){
        				String name = CityChannelManager.getInstance().getChannelName(info.interval);
        				// The title from the city channel manager replaces info.title only when it
        				// is not empty.
        				info.title = !StringUtils.isNotEmpty(name)?info.title:name;
        				cardController.enterChannel(info);
        			}
        		}else{
        			if(!(mWindowManager.getCurrentWindow() instanceof MainView)){
        				mWindowManager.returnToMainWindow(false);
        			}
					mDispatcher.sendEmptyMessage(MessageIds.SWITCH_TO_HOME_TAB, 0L);
        			channelController.handleSubscribeClick(info.interval);
				}
        	}
        }else if(MessageIds.RELOAD_TAGS == msg.what){
        	dataLoader.restoreTags();
        }else if(msg.what == MessageIds.MORNING_PUSH_CLICKED) {
			// A morning push click switches to the home tab, selects channel 100, reports the push
			// with "1", records arg1 and then starts the morning audio.
			mDispatcher.sendEmptyMessage(MessageIds.SWITCH_TO_HOME_TAB, 0L);
			channelController.selectChannel(100L, true, false, -1);
			HomeStatReporter.getInstance();
			HomeStatReporter.reportRadioPush("1");
			MorningAudioNotifier.recordPushClick(msg.arg1);
			playMorningAudio();
        }else if(msg.what == MessageIds.VIDEO_SELECTED && msg.obj instanceof String){
        	VideoTabController videoController = this.immerseController;
        	int index = msg.arg1;
        	// The String in msg.obj only admits the branch. The selection comes from arg1: the
        	// adapter records that position, saves the id of the item there and marks that id as
        	// playing.
        	if (videoController.videoTab != null) {
        		ImmersionView immerseWindow = videoController.videoTab;
        		if (immerseWindow.adapter != null) {
        			ChannelAdapter adapter = immerseWindow.adapter;
        			adapter.state.selectedPosition = index;
        			String id = ((ArticleItem) adapter.getItem(index)).getId();
        			adapter.saveItemId(index);
        			adapter.state.playingId = id;
        		}
        	}
        }
	}
	
	@Override
	public final void onEvent(Event event) {
		if(event.id == EventIds.HOME_STARTED) {
			// The current time is stored under this key only while the stored value is 0 or less,
			// so the first home start's time survives later starts.
			if(StatsRecorder.getLong("D63203E02C9DCF59600B2F18ACA57E5C",0L)<=0L){
				StatsRecorder.setLong("D63203E02C9DCF59600B2F18ACA57E5C", System.currentTimeMillis());
			}
			//初始化UBI数据
			UbiClient instance = UbiManager.getClient();
			// The UBI client is initialised, then its client info gets a special title, the utdid
			// and the client id before flush sends it.
			instance.init();
			instance.clientInfo.specialTitle = ResourceUtil.getString(R.string.infoflow_simple_special_title);
			ClientInfo ubiClient = instance.clientInfo;
			// When no utdid is stored, a new one is fetched. When that is not empty, it is written
			// through SettingFlags and read back through StatsRecorder, so the value kept is
			// whatever the store returns.
			String utdId=StatsRecorder.getStringValue("UBIUtdId");
			if(StringUtils.isEmpty(utdId)){
				utdId=com.e.a.b.getUtdid(AppContextHolder.getApplicationContext());
				if(StringUtils.isNotEmpty(utdId)){
					SettingFlags.putString("UBIUtdId", utdId);
					utdId=StatsRecorder.getStringValue("UBIUtdId");
				}
			}
			ubiClient.mUtdid = utdId;
			instance.clientInfo.clientId = instance.getClientId();
			instance.flush();
			FeatureToggle.refresh();
			// Clearing the exit handler makes action 255 post EXIT_REQUESTED until INIT_CHANNELS
			// supplies a new handler.
			exitHandler = null;
			mDispatcher.sendEmptyMessage(MessageIds.HOME_READY, 0L);
			StatsRecorder.setStringValue("9589DACB68AAB7478ED71F935BCA9D37",ConfigStore.getInstance().getString("push_enable_notify_prior"));
		} else if (event.id == EventIds.CONFIG_UPDATED) {
			// Each flag is true only when its cloud value is exactly 1; any other value, including
			// 0, stores false.
			StatsRecorder.setBoolean("764275526eb472e399bbb7ef3401c2b6",(CloudConfig.getInt("info_general_card_style")==1));
			//省流模式设置
			StatsRecorder.setBoolean("b84fa1392745a0f83196679fb7a6d12f",(CloudConfig.getInt("info_three_image_save_traffic")==1));
			// A config update also restores the tags, starts city locating when allowed and syncs
			// channel config. On Wi-Fi one more flag is set to true; nothing here resets it.
			dataLoader.restoreTags();
			startCityLocate();
			ChannelConfigManager.getInstance().sync();
			if (NetworkUtil.isWifi(mContext)) {
				StatsRecorder.setBoolean("09A4B63C64DAD0712925C48FF5F707C4", true);
			}
			// 处理音频push
			if (TextUtils.equals(MorningAudioNotifier.getPushType(), "audios_push")&& channelController != null) {
				channelController.selectChannel(100L, true, false, -1);
				playMorningAudio();
			}
		} else if (event.id == EventIds.FOREGROUND_CHANGED) {
			//应用进入前台后台
			boolean isForeground = (Boolean) event.data;
			HomeStatReporter stats = HomeStatReporter.getInstance();
			// Going to the background reports channel stay if a start time exists, zeroes both
			// times and remembers that in hasChannelStay; hasArticleStay keeps reportArticleStay's
			// answer. Coming back resumes only what was remembered. lastStayTime was zeroed, so it
			// becomes the current time and channelStartTime restarts there. The article timer
			// restarts with the saved contentType.
			if (isForeground) {
				if (stats.hasChannelStay) {
					stats.hasChannelStay = false;
					if (stats.lastStayTime <= 0L) {
						stats.lastStayTime = System.currentTimeMillis();
					}
					stats.channelStartTime = stats.lastStayTime;
				}
				if (stats.hasArticleStay) {
					stats.hasArticleStay = false;
					stats.startArticleStay(stats.contentType);
				}
			} else {
				boolean wasStaying = false;
				if (stats.lastStayTime > 0L) {
					stats.reportChannelStay();
					stats.lastStayTime = 0L;
					stats.channelStartTime = 0L;
					wasStaying = true;
				}
				stats.hasChannelStay = wasStaying;
				stats.hasArticleStay = stats.reportArticleStay();
				TrafficStatsHolder.getTrafficStats().reportTraffic();
			}
			ArticleClickState aitemstate = ArticleClickState.getInstance();
			// The click session is ended only on going to the background and only when one is
			// running.
			if(aitemstate.startTime>0L && aitemstate.currentSession!=null && !isForeground){
				aitemstate.endSession();
			}
			// 视频流时长统计
			VideoConfig vConf = VideoConfig.getInstance();
			// On going to the background, a non-zero lastTime is saved under the key that
			// onArticlesLoaded reads for its seven-day check, then reset to 0.
			if(!isForeground && vConf.lastTime != 0L){
				StatsRecorder.putLong("B8374EAE89ABBADC49224461F68DF16F", vConf.lastTime);
				vConf.lastTime = 0L;
			}
			// On coming back, the home panel refreshes its current tab and the video tab reloads
			// if stale, each only while its windowState is 1001.
			if(channelController.mChannelView!=null){
				ChannelPanel channelView=channelController.mChannelView;
				if(isForeground && 1001 == channelView.windowState){
					channelView.refreshCurrentTab();
				}
			}
			if(subChannelController.channelWindow!=null){
				ChannelTabView channelView=subChannelController.channelWindow;
				if(isForeground && 1001 == channelView.windowState){
					channelView.loadIfStale();
				}
			}
		} else if (event.id == EventIds.APP_EXIT) {
			//应用退出
			ArticleDispatcher dispatcher = ArticleDispatcher.getInstance();
			// Both stores are closed before the worker looper quits, and failures while closing
			// are ignored so the quit still happens. Looper.quit drops any messages still queued
			// there.
			ReaderStateCache tempReaderStateCache = dispatcher.cache;
			try {
				tempReaderStateCache.primaryStore.close();
				tempReaderStateCache.secondaryStore.close();
			} catch (Throwable ignore) {}
			dispatcher.workerHandler.getLooper().quit();
		} else if (event.id == EventIds.CITY_ADDED) {
			CityListPanel cityPanel=followController.cityWidget;
			if(cityPanel!=null){
				cityPanel.refresh();
			}
		} else if (event.id == EventIds.NETWORK_CHANGED) {
			//网络变化事件
			if (event != null) {
				// A null payload skips everything in this branch except FeatureToggle.refresh
				// below.
				NetworkInfo wifiEntity = (NetworkInfo) event.data;
				if (wifiEntity != null) {
					new StringBuilder("wifi : ").append(wifiEntity.isWifi).append(" connected : ").append(wifiEntity.isConnected);
					// When the load strategy asks for a reset, all cached articles are cleared and
					// every list in the three windows is redrawn.
					if (ArticleLoadStrategy.getInstance().shouldReset()) {
						ArticleManager.getInstance().clear();
						notifyAllDataChanged();
					}
					ImageCache imageCache = ImageCache.getInstance();
					// networkType is 1 for Wi-Fi and 2 for any other connection.
					if (wifiEntity.isWifi) { //wifi
						imageCache.networkType = 1;
					} else {
						imageCache.networkType = 2;
					}
					startCityLocate();
				}
			}
			FeatureToggle.refresh();
		}else if(event.id == EventIds.CLIENT_ID_UPDATED){
			CityChannelController cityController = this.followController;
			// A city request is sent when no client id is saved yet or the stored flag forces it,
			// and only for a non-empty current id that differs from the saved one. Action 5 clears
			// that flag.
			String savedId = StatsRecorder.getString("abfeba5562a7547b5a4e35c962c07eec", "");
			if(StringUtils.isEmpty(savedId) || StatsRecorder.getBoolean("46d001892bf1755ef935ba9597a6bd96", false)){
				String clientId = UbiManager.getClient().getClientId();
				if(!StringUtils.isEmpty(clientId) && !StringUtils.equals(clientId, savedId)){
					cityController.enqueueCityRequest(clientId, new CitySaveCallback(cityController, clientId));
				}
			}
		}else if(event.id == EventIds.ACCOUNT_STATUS_CHANGED){
			if(event.data instanceof Bundle){
				int status = ((Bundle)event.data).getInt("status");
				// Statuses 101 and 105 ask for the city flag; requestCityFlag itself also needs a
				// logged-in account with a uid.
				if(status == 101 || status == 105){
					requestCityFlag();
				}
			}
		}else if(event.id == EventIds.LOGIN_BROADCAST){
			// On Wi-Fi the city flag is always requested after a login broadcast; on other
			// connections only while the stored flag is still false.
			if(NetworkUtil.isWifi(mContext) || !StatsRecorder.getBoolean("FECDBB2A9B901D4B769971F316B8F17F",false)){
				requestCityFlag();
			}
		}else if(event.id == EventIds.COMMENT_COUNT_CHANGED){ //评论量变化
			Bundle bundle = (Bundle)event.data;
			if(null != bundle) {
				String aid = bundle.getString("aid");
				int count = bundle.getInt("count");
				if(!StringUtils.isEmpty(aid)) {
					ArticleBase article = ArticleManager.getInstance().findArticle(aid);
					if(article instanceof ArticleItem){
						// A count of -1 adds one to the current count: 4 becomes 5. Any other
						// value, 0 included, is set as given.
						if(count == -1) {
							((ArticleItem) article).setCommentCount(((ArticleItem) article).getMeta().commentCount + 1);
						}else{
							((ArticleItem) article).setCommentCount(count);
						}
					}
				}
			}
		}else if(event.id == EventIds.CITY_SWITCHED) {
			UbiClient clientUtilInstance = UbiManager.getClient();
			clientUtilInstance.flush();
		}else if(event.id == EventIds.BOTTOM_TAB_SWITCHED) {
			int newIndex = (Integer)((HashMap)event.data).get("newIndex");
			int oldIndex = (Integer)((HashMap)event.data).get("oldIndex");
			channelController.onTabSwitched(newIndex, oldIndex);
			ChannelPageController pageController = this.subChannelController;
			// The pending refresh is cancelled on every switch, so only the latest visit to tab 2
			// can have one queued.
			if (pageController.pendingRefresh != null) {
				TaskScheduler.cancel(pageController.pendingRefresh);
			}
			if (newIndex == 2) {
				// When the video tab guide is due, action 330 with tab 2 and show false sends
				// SHOW_TAB_TIP, and RefreshTabTask runs 300 ms later. The click interval is
				// reported before lastClickTime is updated, so it counts from the previous click;
				// the new time is also saved.
				if (GuideManager.getInstance().shouldShowVideoTabGuide()) {
					EventBundle bundle = EventBundle.obtain();
					bundle.put(EventKeys.TAB_INDEX, 2);
					bundle.put(EventKeys.SHOW_FLAG, false);
					pageController.handleAction(330, bundle, null);
					bundle.recycle();
					pageController.pendingRefresh = new RefreshTabTask(pageController);
					TaskScheduler.postDelayed(2, pageController.pendingRefresh, 300L);
				}
				HomeStatReporter.getInstance();
				HomeStatReporter.reportVideoTabClick(GuideManager.getInstance().getVideoTabClickInterval());
				GuideManager guideManager = GuideManager.getInstance();
				guideManager.lastClickTime = System.currentTimeMillis();
				StatsRecorder.putLong("sp_key_click_video_tab_last_time", guideManager.lastClickTime);
			}
			if (newIndex == 2)
            {
				AppState.isVideoTabActive = true;
            } else {
            	AppState.isVideoTabActive = false;
            }
			//视频流tab事件
			Event videoEvent = new Event(EventIds.VIDEO_TAB_TOGGLED);
			// VIDEO_TAB_TOGGLED is posted only when crossing into or out of tab 2: true on entry,
			// false on exit. Moves between other tabs, or reselecting tab 2, post nothing.
			if (newIndex == 2 && oldIndex != 2){
				videoEvent.data = true;
				EventCenter.getInstance().post(videoEvent);
			} else if (oldIndex == 2 && newIndex != 2){
				videoEvent.data = false;
				EventCenter.getInstance().post(videoEvent);
			}
			//animation
			if(newIndex != oldIndex && pageController.channelWindow!=null){
				if(newIndex==2){
					ChannelTabView tabView = pageController.channelWindow;
					if(tabView.animationView != null){
						tabView.animationView.startAnimation();
					}
				}else if(newIndex!=0 && pageController.channelWindow.animationView != null){
					VideoTabAnimator.stopAnimation();
				}
			}
			// On a real switch the player and the stats get the visible tab's channel: the video
			// channel for tab 2, the home channel for tab 0, and -1 for other tabs.
			if(newIndex != oldIndex){
				long channelId = -1L;
				if (newIndex == 2){
					channelId = getCurrentChannelId(2);
				} else if (newIndex == 0){
					channelId = getCurrentChannelId(0);
				}
				VideoPlayerManager.getInstance().setPageFrom(2);
				VideoPlayerManager.getInstance().setChannel(channelId);
				HomeStatReporter.getInstance().setChannelId(channelId);
			}
			//stats
			HomeStatReporter.getInstance();
			// tabFrom is updated on every tab event, reselects included.
			HomeStatReporter.setTabFrom(newIndex);
		}else if (event.id == EventIds.CITY_SELECTED || event.id == EventIds.CITY_GID_ADDED) {
			followController.handleEvent(event);
		}
	}
	
	/**
	 * The morning broadcast that the notification announces: the day's audio (cloud param
	 * audios_url) plays in the player bar of the home tab.
	 */
	private void playMorningAudio() {
		String source = CloudConfig.getValue("audios_url");
		if (!StringUtils.isEmpty(source)) {
			AudioPlayer.getInstance().play(source);
			// After the audio starts, the player bar is shown with arg1 1 and TRUE. With an empty
			// audios_url neither step happens.
			mDispatcher.sendMessageWithArgs(MessageIds.MSG_TOGGLE_PLAYER, 1, 0, Boolean.TRUE);
		}
	}

	private void startCityLocate(){
		// Locating needs Wi-Fi or mobile network and location permission. It is skipped while a
		// locate is running, so repeated network or config events don't start a second one.
		if((NetworkUtil.isWifi(mContext) || NetworkUtil.isMobileNetwork(mContext)) && DeviceUtil.isLocationAllowed()){
	        CityChannelManager cityModule = CityChannelManager.getInstance();
	        if(!cityModule.locating){
	        	cityModule.startLocate(this);
	        }
		}
	}
	
	private void requestCityFlag(){
		AccountInfo account = AccountManager2.getInstance().getCurrentAccount();
		// Without a current account or with an empty uid, no request is made.
		if(account == null || StringUtils.isEmpty(account.mUid)) return;
		String uid = account.mUid;
		RequestClient client = RequestClient.getDefault();
		CityFlagListener flagCallback = new CityFlagListener(this);
		RequestClient wrappedClient = ClientWrapper.wrap(client);
		CityFlagRequest task = new CityFlagRequest(uid, wrappedClient, flagCallback);
		RequestManager.getInstance().submit(task);
	}
	
	private void sendOpenMessage(String key, Object msgObj, int msgWhat,
               String msgTitle, boolean isToast) {
		// An empty key sends nothing. Otherwise MessageFactory builds the message, which is sent
		// with no delay.
		if(TextUtils.isEmpty(key)){
			return;
		}
		Message msg = MessageFactory.createMessage(key, msgObj, msgWhat, msgTitle, isToast);
		mDispatcher.sendMessage(msg, 0L);
	}

	@Override
	public final void onArticlesLoaded(long channelId, FetchResult result)
    {
        // A null result is ignored completely, stats included.
        if (result != null) {
        	// The value read from retryCount picks the target further down: 9 is the
        	// single-channel window, 2 is the video tab, and any other value reloads the city
        	// channel list when the result is disabled and not local.
        	int type=result.retryCount;
	        if (!result.enabled) {
				// A disabled result records badge "w" for its channel.
				ChannelBadge.record("w", Long.valueOf(channelId));
			}
	        
	        VideoConfig vConf = VideoConfig.getInstance();
	        // Guide cards are inserted only into fresh NEW results with page above 0. For channel
	        // 100 with video config enabled, the return guide is checked only once, while
	        // guideChecked is still false.
	        if(result != null && RequestType.NEW == result.source && result.page > 0) {
	    		if(channelId == 100L && vConf.enabled) {
	    			boolean inserted;
	    			if(!vConf.guideChecked) {
	    				vConf.guideChecked = true;
	    				boolean flag = false;
	    				if(!vConf.disabledByFlag) {
	    					if(vConf.pendingType == -1) {
	    						// pendingType is read from the store only while it is still -1,
	    						// and the return guide is considered only for values below 2.
	    						vConf.pendingType=StatsRecorder.getInt("E0A281C308EF6FF3FD1B7CD53453C01A");
	    					}
	    					if(vConf.pendingType < 2) {
	    						if(!vConf.isGuideSuppressed()) {
	    							long lastTime = StatsRecorder.getLong("B8374EAE89ABBADC49224461F68DF16F");
	    							// 604800000 ms is seven days. A last video session stored
	    							// eight days ago inserts the return guide; one six days ago
	    							// does not, and a stored 0 never does.
	    							if(lastTime != 0L && System.currentTimeMillis() - lastTime > 604800000L) {
	    								flag = true;
	    							}
	    						}
	    					}
	    				}
	    				if(flag) {
	    					//插入引导数据
	    					ArticleManager.getInstance().insertArticle(100L, new ReturnGuideItem());
	    					vConf.currentPageType=GuideTypes.RETURN_GUIDE;
	    					vConf.returnGuideInserted = true;
	    					inserted = true;
	    				}else {
	    					inserted = false;
	    				}
	    			}else {
	    				inserted = false;
	    			}
	    			
	    			// At most one guide goes into a result: the first guide only when no return
	    			// guide was inserted. Each pending flag is cleared on insertion, so each guide
	    			// appears once.
	    			if(!inserted && vConf.firstGuidePending) {
	    				//插入引导数据
	    				vConf.firstGuidePending = false;
	    				ArticleManager.getInstance().insertArticle(100L, new FirstGuideItem());
	    				vConf.currentPageType=GuideTypes.FIRST_GUIDE;
	    			}
				}else if(channelId == 923258246L && vConf.hotGuidePending) {
					//插入引导数据
					vConf.hotGuidePending = false;
    				ArticleManager.getInstance().insertArticle(923258246L, new HotGuideItem());
    				vConf.hotGuideInserted = true;
				}
	        }
			
			if (channelController.mChannelView!=null) {
				  // The tab is found by channel id. isCurrent tells the container whether it is
				  // the visible tab, and the result is delivered only to a ChannelContainer.
				  int index=channelController.mChannelView.getTabIndexById(channelId);
				  ChannelPanel channelCoverflow=channelController.mChannelView;
				  boolean isCurrent=(channelController.mChannelView.getCurrentTab()==index);
				  
					  if (channelCoverflow.channelPager!=null) {
						  View containerView=channelCoverflow.channelPager.getTabView(index);
						  if (containerView instanceof ChannelContainer) {
							  ChannelContainer container=(ChannelContainer)containerView;
							  // A remote, enabled NEW result while the weather header is visible
							  // first scrolls the panel to the top over 300 ms. RefreshTask then
							  // delivers the result 300 ms later, after the scroll. All other
							  // results are delivered at once.
							  if(result.enabled && result.source == RequestType.NEW && result.type == ResultKind.REMOTE && channelCoverflow.weatherVisibleFlag){
								  channelCoverflow.scrollToTopAnimated(300);
								  channelCoverflow.postDelayed(new RefreshTask(channelCoverflow, container, isCurrent, result), 300L);
							  }else{
								  container.onDataResult(isCurrent, result);
							  }
						 } 
					  }
				  // CHANNEL_REFRESHED goes out for every NEW result while the home panel exists,
				  // even when no container matched the channel.
				  if(result.source == RequestType.NEW){
					  channelController.mUiController.mDispatcher.sendEmptyMessage(MessageIds.CHANNEL_REFRESHED, 0L);
				  }
			}
			
			//stats
	        HomeStatReporter.getInstance();
	        HomeStatReporter.reportLoadResult(channelId, result);
		
           if (9==type) {
        	    SingleChannelUiManager uiManager=cardController.uiManager;
	        	if (uiManager.channelWindow!=null) {
	        		uiManager.channelWindow.getChannelView().onDataResult(true,result);
	        	}
           }else if (2==type) {
        	   ChannelPageController subUiController=subChannelController;
		       // For the video tab, a disabled, non-local result reloads the video channel list.
		       // The matching container then gets the result: after 300 ms through ItemUpdateTask
		       // for a remote, enabled NEW result, otherwise at once.
		       if(!result.enabled && result.source != RequestType.LOCAL) {
		        	VideoChannelManager.getInstance().loadChannelList(subUiController);
		       }
			   if(subUiController.channelWindow!=null){
				  int index=subUiController.channelWindow.getPositionOf(channelId);
				  ChannelTabView channelCoverflow=subUiController.channelWindow;
				  boolean isCurrent=(subUiController.channelWindow.getCurrentTab()==index);
				  if (channelCoverflow.tabContainer!=null) {
						  View containerView=channelCoverflow.tabContainer.getTabView(index);
						  if (containerView instanceof ChannelContainer) {
							  ChannelContainer container=(ChannelContainer)containerView;
							  if(result.enabled && result.source == RequestType.NEW && result.type == ResultKind.REMOTE){
								  channelCoverflow.postDelayed(new ItemUpdateTask( channelCoverflow, container, isCurrent, result), 300L);
							  }else{
								  container.onDataResult(isCurrent, result);
							  }
						  }
					  
				  }
			   }
           }else if (!result.enabled && result.source != RequestType.LOCAL) {
        	   CityChannelManager.getInstance().loadChannelList(this);
        	   ChannelConfigManager.getInstance().sync();
           }
		   // Preloading runs only on high-end devices, when the preload config is not "0" and the
		   // WebView core type is not 2. Each ArticleItem with contentFlag 0 and a styleType other
		   // than 8 gets its own ArticlePreloadTask.
		   if(result.articles != null && DeviceUtil.isHighEndDevice()) {
	        	AppServices services = AppServices.getInstance();
	        	List articles = result.articles;
	        	if(!"0".equals(ConfigStore.getInstance().getString("infoflow_enable_preload")) && (WebView.getCoreType() != 2)) {
	        		for (ArticleBase item : (List<ArticleBase>) articles) {
	        			if (item instanceof ArticleItem) {
	        				ArticleItem articleItem = (ArticleItem) item;
	        				if (articleItem.getMeta().contentFlag == 0
	        						&& articleItem.getStyle().styleType != 8
	        						&& articleItem.getStyle().styleType != 8) {
	        					TaskScheduler.execute(new ArticlePreloadTask(services, articleItem));
	        				}
	        			}
	        		}
	        	}
	        }
			
        	// Every disabled result is also logged with code "3" for its channel.
        	if(!result.enabled){
        		PushErrorLog.record(channelId, "3");
        	}
		}
	}
	
	@Override
	 public final void onChannelListLoaded(List channelList)
	 {
		// Channels with new badges are collected, and channels that carry cities are collected
		// separately. A null or empty list skips badge handling but is still passed on below.
		if(channelList != null && !channelList.isEmpty()){
			List newCategories = new ArrayList<>();
			List cities = new ArrayList<>();
			for(int i=0;i<channelList.size();i++) {
				ChannelItem chItem = (ChannelItem)channelList.get(i);
				if(ChannelBadge.isNew(chItem.id)) {
					newCategories.add(chItem);
				}
				if(chItem.cities != null && !chItem.cities.isEmpty()) {
					cities.add(chItem);
				}else {
					boolean isNew = false;
					if(chItem.hasSubChannels()) {
						// The sub-channel scan starts at index 1, so the first child's badge is
						// not checked.
						for(int j=1;j<chItem.children.size();j++) {
							ChannelItem subItem = (ChannelItem)chItem.children.get(j);
							if(ChannelBadge.isNew(subItem.id)) {
								isNew = true; break;
							}
						}
					}
					// A channel without cities and without a new sub-channel is recorded with "n"
					// and dropped from newCategories. So only new channels with cities or with a
					// new sub-channel stay. For example, a new channel with neither ends with no
					// entry there.
					if(!isNew || !chItem.hasSubChannels()) {
						ChannelBadge.record("n", Long.valueOf(chItem.id));
						if(newCategories.contains(chItem)) {
							newCategories.remove(chItem);
						}
					}
				}
			}
			// The first city channel is highlighted only when no other new channel remains.
			if(newCategories.isEmpty() && !cities.isEmpty()) {
				ChannelBadge.highlight(((ChannelItem)cities.get(0)).id);
			}
		}
	
		updateChannelList(channelList);
	 }

	private void requestArticles(ArticleStat stat) {
		// A new request cancels the stat timer's pending task first.
		if(stat.isNewRequest()) {
			StatTimer statTimer = StatTimerHolder.get();
			if(statTimer.pendingTask != null) {
				TaskScheduler.cancel(statTimer.pendingTask);
			}
		}
		// A new request for channel 100 is marked with reason "wemedia" when followed media have
		// updates, and the update flag is then cleared through both the field and its setter.
		if(stat.endTime==100L&&stat.isNewRequest()) {
			stat.refreshReason=(wemediaController.hasUpdate)?"wemedia":null;
			WeMediaManager weMediaManager = this.wemediaController;
			weMediaManager.hasUpdate = false;
			weMediaManager.setHasUpdate(false);
		}
		ArticleClickState aitemstate=ArticleClickState.getInstance();
		// A click session is created if none is open, so loads always happen inside a session.
		if(aitemstate.currentSession==null){
			aitemstate.refreshSession();
		}		
		// This controller is the load listener, so results come back through onArticlesLoaded.
		ArticleManager.getInstance().requestArticles(stat,this);
	}

	@Override
	public final void onUpdateResult(int error, int type, HashMap extra) {
		if (error==0) {
			// Only a successful update starts automatic city locating, posted to the main-looper
			// handler; other errors are ignored.
			handler.post(new CityAutoLocateTask(this));
		}
	}
	
	private void reloadCityChannel(){
		// Channel 200 is reloaded from the start (RENEW, readCount 0, not auto). Its tabs are then
		// rebuilt from the city channel list at channel 200's index, which needs the home panel to
		// exist.
		ArticleStat stat = new ArticleStat();
		stat.endTime = 200L;
		stat.readCount = 0;
		stat.auto = false;
		stat.kind = RequestType.RENEW;
		requestArticles(stat);
		
		List list = CityChannelManager.getInstance().getChannels();
		int index = channelController.mChannelView.getTabIndexById(200L);
		channelController.mChannelView.updateChannels(list, index, true);
	}
	
	private void refreshChannelList(){
		channelController.updateChannelList(CityChannelManager.getInstance().getChannels());
	}
	
	/**
	 * 新闻item点击打点
	 */
	@Override
	public final void onArticleClicked(ArticleItem item) {
		if (item != null) {
			// The dispatcher gets ARTICLE_CLICKED with the article id in obj and the comment count
			// in arg1; a null item sends nothing.
			Message msg = new Message();
			msg.what = MessageIds.ARTICLE_CLICKED;
			msg.obj = item.getId();
			msg.arg1 = item.getMeta().commentCount;
			mDispatcher.sendMessage(msg, 0L);
		}
	}
	
	/**
	 * 频道栏中位于加号按钮左侧的最后一个频道下标
	 * 
	 * @return
	 */
	private int getLastVisibleChannelIndex() {
		// -1 means there is no home panel; with a panel the answer is at least 0.
		int page = -1;
		if (channelController.mChannelView != null) {
			ChannelPanel channelView = channelController.mChannelView;
			List rectsPosition = channelView.channelHeader.getContent().getChannelRects();//频道名所在的矩形位置
			ChannelTabBar2 tabStrip = channelView.channelHeader.getContent();
			int[] location = new int[2];
			tabStrip.addButtonLayout.getLocationInWindow(location);
			//加号按钮所在的位置，作为频道和按钮的分界线
			Rect buttonRect = new Rect(location[0], location[1], location[0] + tabStrip.addButtonLayout.getWidth(),
					location[1] + tabStrip.addButtonLayout.getHeight());
			int beforePosition = 0;
			int pageCount = rectsPosition.size();
			for (int i = 0; i < pageCount; i++) {
				// Keeps the last index whose right edge is at or left of the add button's left
				// edge. With right edges 100, 200 and 300 and the button at 250, the answer is 1.
				// The scan stops at the first channel that reaches the button, and an empty list
				// gives 0.
				if (((Rect) rectsPosition.get(i)).right <= buttonRect.left) {
					beforePosition = i;
				} else {
					break;
				}
			}
			page = beforePosition;
		}
		return page;
	}

	//更新频道列表
	private void updateChannelList(List channels){
		channelController.updateChannelList(channels);
	}
	
	public final void notifyAllDataChanged() {
		// i is kept for the video tab loop further down; the home panel loop uses its own j.
		int i = 0;
		ChannelManager channelManager = this.channelController;
		if (channelManager.mChannelView != null) {
			ChannelPanel channelView = channelManager.mChannelView;
			// A panel without an adapter counts as 0 tabs, so nothing is redrawn there.
			int count = channelView.channelAdapter == null ? 0 : channelView.channelAdapter.getCount();
			for (int j = 0; j < count; j++) {
				View view = channelManager.mChannelView.getTabViewAt(j);
				if (view instanceof ChannelContainer) {
					((ChannelContainer) view).notifyDataSetChanged();
				}
			}
		}
		SingleChannelUiManager uiManager = cardController.uiManager;
		if (uiManager.channelWindow != null) {
			uiManager.channelWindow.getChannelView().notifyDataSetChanged();
		}
		ChannelPageController pageController = this.subChannelController;
		if (pageController.channelWindow != null) {
			ChannelTabView tabView = pageController.channelWindow;
			int count = tabView.channelAdapter == null ? 0 : tabView.channelAdapter.getCount();
			for (; i < count; i++) {
				View view = pageController.channelWindow.getTabViewAt(i);
				if (view instanceof ChannelContainer) {
					((ChannelContainer) view).notifyDataSetChanged();
				}
			}
		}
	}
	
	private void onFollowResult(boolean needAdd,boolean needReplace, String cityName){
		if(needAdd){
			// Walks every cached channel list and sets the followed state on each
			// WemediaArticleItem whose name equals cityName. All three windows are then redrawn.
			// An empty name changes no item but still redraws, shows the toast and syncs.
			Iterator<?> it=ArticleManager.getInstance().listStates.entries.iterator();
			while((it!=null)&&(it.hasNext())){
				Map.Entry<?, ?> entry= (Map.Entry<?, ?>) it.next();
				ListState cache=(ListState)entry.getValue();
				if(!TextUtils.isEmpty(cityName)&&cache != null){
					List list=cache.articles;
					if(null!=list && list.size() > 0){
						for (ArticleBase article : (List<ArticleBase>) list) {
							if(article instanceof WemediaArticleItem){
								WemediaArticleItem itemInfo=(WemediaArticleItem)article;
								if(cityName.equals(itemInfo.getName())){
									itemInfo.setFollowed(needReplace);
								}
							}
						}
					}
				}
			}
			notifyAllDataChanged();
			// The toast says followed when needReplace is true and cancelled when it is false.
			String text = ResourceUtil.getString(needReplace?R.string.infoflow_wemida_followed_tip:R.string.infoflow_wemida_follow_cancel_tip);
			ToastManager.getInstance().showToast(text, 0);
			// The change is synced as a follow record of type 3, with state 1 for followed and 0
			// for cancelled.
			FollowRecord record = FollowRecord.create(cityName, 3).setState(needReplace?1:0,0,0);
			SyncManager.getInstance().updateFollow(3, cityName, record);
		}else{
			String text = ResourceUtil.getString(R.string.infoflow_wemida_follow_error);
			ToastManager.getInstance().showToast(text, 0);
		}
		
	}
	
	private void handleFollowEvent(EventBundle param){
		if(param != null){
			// Missing keys default to failure, not followed and an empty name, so a bare bundle
			// shows the error toast.
			boolean success = (Boolean)param.get(EventKeys.FOLLOW_SUCCESS,Boolean.valueOf(false));
			String cityName = (String)param.get(EventKeys.FOLLOW_NAME,"");
			onFollowResult(success, ((Boolean)param.get(EventKeys.FOLLOW_STATE, Boolean.valueOf(false))).booleanValue(), cityName);
		}
	}
	
	@Override
	public final boolean handleAction(int winId, EventBundle param,
			EventBundle result) {
		boolean success;
		// The item controller gets each action first; when it handles one, the switch is skipped.
		if(listController.handleUiEvent(winId, param, result)){
			success = true;
		} else {
		// Every listed case reports true, even when it breaks out without acting, because success
		// is set after the switch. Only ids not listed reach default and return false.
		switch(winId){
		case 2:
			if(param != null) {
				List list = (List)param.get(EventKeys.CHANNEL_LIST);
				CityChannelManager.getInstance().updateChannels(list, this);
				return true;
			}
			break;
		case 4:
			if(param != null) {
				int position = (Integer)param.get(EventKeys.NEW_INDEX);
				((Integer)param.get(EventKeys.OLD_INDEX)).intValue();
				long channelId = (Long)param.get(EventKeys.CHANNEL_ID);
				VideoPlayerManager.getInstance().setChannel(channelId);
				HomeStatReporter.getInstance().setChannelId(channelId);
				CityChannelController cityController = this.followController;
				List list = CityChannelManager.getInstance().getChannels();
				// The new position is looked up in the city channel list; an out-of-range position
				// counts as channel -1.
				if((list != null && position >= 0 && position < list.size()
						? ((ChannelItem)list.get(position)).id : -1L) == 200L) {
					String clientId = UbiManager.getClient().getClientId();
					ChannelConfigManager.getInstance();
					// A city request goes out only for a non-empty client id that differs from
					// both the saved id and the value stored under this preference key.
					if(!TextUtils.isEmpty(clientId) && !clientId.equals(CityChannelManager.getInstance().getSavedClientId())
							&& !clientId.equals(ImageAdaptor.getInstance().getPreferences().getString("e107a781e5a9c7f4abfb87399bfc5f5f", ""))) {
						cityController.enqueueCityRequest(clientId, new CityTipCallback(cityController, clientId));
					}
				}
				return true;
			}
			break;
		case 5:
		{
			// Refreshes the single-channel window, then queues followed-media message 1 after 300
			// ms, and message 2 after 3 s once the check interval has passed since the stored last
			// update.
			cardController.uiManager.refresh();
			WeMediaManager weMediaManager = this.wemediaController;
			weMediaManager.handler.sendEmptyMessageDelayed(1, 300L);
			long lastUpdate = StatsRecorder.getLongValue("0955879E190566D0118E0C5661A38F2E");
			long updateDuration = WeMediaManager.getCheckIntervalMillis();
			if(System.currentTimeMillis() - lastUpdate > updateDuration){
				weMediaManager.handler.sendEmptyMessageDelayed(2, 3000L);
			}
			// Pending message 3 is removed before it is queued again, so only one periodic check
			// waits at a time.
			weMediaManager.handler.removeMessages(3);
			weMediaManager.handler.sendEmptyMessageDelayed(3, updateDuration);
			if(StatsRecorder.getBoolean("46d001892bf1755ef935ba9597a6bd96",false)) {
				StatsRecorder.setBoolean("46d001892bf1755ef935ba9597a6bd96",false);
			}
			return true;
		}
		case 6:
			if(param != null) {
				// With no URL the default is "", and sendOpenMessage then sends nothing;
				// USE_NEW_WINDOW defaults to true.
				String keyChannelName = (String)param.get(EventKeys.URL, "");
				Object content = param.get(EventKeys.DATA);
				String channelName = (String)param.get(EventKeys.TITLE);
				int keyChannelType = ((Integer)param.get(EventKeys.OPEN_FROM)).intValue();
				boolean show = ((Boolean)param.get(EventKeys.USE_NEW_WINDOW, Boolean.valueOf(true))).booleanValue();
				sendOpenMessage(keyChannelName, content, keyChannelType, channelName, show);
			}
			return true;
		case 11:
			if(param != null) {
				boolean isForeground = (Boolean)param.get(EventKeys.VISIBLE);
				PanelHost panel = (PanelHost)param.get(EventKeys.VIEW);
				// TOGGLE_PANEL gets arg1 0 to show the panel and -1 to hide it.
				mDispatcher.obtainAndSend(MessageIds.TOGGLE_PANEL, isForeground?0:-1, 0, panel);
				return true;
			}
			break;
		case 13:
			return true;
		case 17:
			if(param != null) {
				long channelId = (Long)param.get(EventKeys.CHANNEL_ID);
				int index = (Integer)param.get(EventKeys.INDEX);
				boolean refresh = (Boolean)param.get(EventKeys.REFRESH_FLAG, Boolean.valueOf(true));
				// Only a channel with no cached articles is loaded: dispatcher message 3 carries a
				// ChannelLoadCallback with the current time, the index and the refresh flag, and
				// data -1.
				if(ArticleManager.getInstance().getArticleCount(channelId) <= 0) {
					ArticleManager articleManager = ArticleManager.getInstance();
					long currentTime = System.currentTimeMillis();
					ArticleDispatcher dispatcher = ArticleDispatcher.getInstance();
					ChannelLoadCallback callback = new ChannelLoadCallback(articleManager, channelId, currentTime, index,
							refresh, this);
					DispatchTask task = new DispatchTask();
					task.callback = callback;
					task.channelId = channelId;
					task.data = -1;
					Message message = Message.obtain();
					message.what = 3;
					message.obj = task;
					dispatcher.handler.sendMessage(message);
				}
				return true;
			}
			break;
		case 19:
		{
			CityChannelController cityController = this.followController;
			String clientId = UbiManager.getClient().getClientId();
			// The city list panel is created on first use and pushed as a window. A channel config
			// task is then queued as dispatcher message 12, answered through CityConfigCallback.
			if(cityController.cityWidget == null) {
				cityController.cityWidget = new CityListPanel(AppContextHolder.mContext, clientId, cityController, cityController);
			}
			cityController.window.pushWindow(cityController.cityWidget, true);
			ChannelConfigManager configManager = ChannelConfigManager.getInstance();
			CityConfigCallback configCallback = new CityConfigCallback(cityController);
			ArticleDispatcher dispatcher = ArticleDispatcher.getInstance();
			ChannelConfigTask configTask = new ChannelConfigTask(configManager, configCallback);
			DispatchTask task = new DispatchTask();
			task.callback = configTask;
			Message message = Message.obtain();
			message.what = 12;
			message.obj = task;
			dispatcher.handler.sendMessage(message);
			return true;
		}
		case 22:
		case 103:
		case 118:
		case 128:
		case 137:
		{
			// The click is reported, then any open immersion window is removed and exited before a
			// new one is pushed, so only one exists. The shared playlist is reset to hold just
			// this article.
			ItemWrapper clickInfo = ItemWrapper.from(param);
			if(clickInfo.article instanceof ArticleItem) {
				HomeStatReporter.getInstance().reportClick(clickInfo.channelId, clickInfo.article, clickInfo.itemPosition, true);
				ArticleItem article = (ArticleItem)clickInfo.article;
				VideoTabController videoController = this.immerseController;
				if(videoController.videoTab != null) {
					videoController.windowManager.removeWindow(videoController.videoTab);
					videoController.exitVideoTab();
				}
				PlaylistHolder playlistHolder = PlaylistProvider.get();
				playlistHolder.playlist.clear();
				playlistHolder.playlist.items.add(article);
				videoController.videoTab = new ImmersionView(videoController.mContext, videoController, videoController, article);
				videoController.windowManager.pushWindow(videoController.videoTab, true);
				StayTimer immerseStats = videoController.stayTimer;
				// startTime is set once per window, only while it is still 0.
				if(immerseStats.owner.videoTab != null && immerseStats.startTime == 0L) {
					immerseStats.startTime = System.currentTimeMillis();
				}
				com.f.a.a.e_2.b("infoflow",
						new com.f.a.a.d_2().bi("ev_ct", "video").bi("ev_ac", "immerse_page")
						.bi("ch_id", String.valueOf(article.channelId))
						.bi("article_id", immerseStats.owner.videoTab.itemId).MG());
			}
			return true;
		}
		case 23:
			if(param != null) {
				ArticleStat stat = new ArticleStat();
				// The channel id is carried in endTime. LOAD_NEW true means NEW and false means
				// HISTORY. loadMethod is copied only when it is an Integer; a pull refresh sends no
				// auto flag.
				stat.endTime = (Long)param.get(EventKeys.CHANNEL_ID);
				stat.readCount = (Integer)param.get(EventKeys.INDEX);
				stat.kind = ((Boolean)param.get(EventKeys.LOAD_NEW)).booleanValue()
						? RequestType.NEW : RequestType.HISTORY;
				stat.auto = (Boolean)param.get(EventKeys.AUTO_REFRESH, Boolean.FALSE);
				if(param.get(EventKeys.LOAD_METHOD) instanceof Integer) {
					stat.loadMethod = (Integer)param.get(EventKeys.LOAD_METHOD);
				}
				requestArticles(stat);
				return true;
			}
			break;
		case 25:
			// Action 25 redraws every list in the home panel, the single-channel window and the
			// video tab.
			notifyAllDataChanged();
			return true;
		case 30:
			if(param != null) {
				long channelId = (Long)param.get(EventKeys.CHANNEL_ID);
				// Action 30 selects the given home channel with the same arguments as a morning
				// push.
				this.channelController.selectChannel(channelId, true, false, -1);
				return true;
			}
			break;
		case 35:
		{
			mCommandHandler.execute();
			return true;
		}
		case 37:
			if(param != null) {
				long channelId = (Long)param.get(EventKeys.CHANNEL_ID);
				// A video channel is shown in the video tab, which moves its tab bar and pager
				// only when the channel has an index of 0 or more. Any other channel is selected
				// in the home panel with source 4.
				if(VideoChannelManager.getInstance().containsChannel(channelId)) {
					ChannelPageController pageController = this.subChannelController;
					if(pageController.channelWindow != null) {
						ChannelTabView tabView = pageController.channelWindow;
						int index = pageController.channelWindow.getPositionOf(channelId);
						if(index >= 0) {
							if(tabView.tabBar != null) {
								tabView.tabBar.setCurrentTab(index);
							}
							if(tabView.tabContainer != null) {
								tabView.tabContainer.switchTab(index, true, true, 4);
							}
						}
					}
					return true;
				}
				this.channelController.selectChannel(channelId, true, false, 4);
				return true;
			}
			break;
		case 42:
		{
			// The toolbar view is fetched with a sync message and put into result only when it
			// really is a View.
			Object toolbarView = mDispatcher.sendMessageSync(MessageIds.GET_TOOLBAR_VIEW);
			if(result != null && toolbarView instanceof View) {
				result.put(EventKeys.KEY_VIEW, toolbarView);
				return true;
			}
			break;
		}
		case 203:
			if(result != null) {
				// Reports the add-button boundary index from getLastVisibleChannelIndex, which is
				// -1 when there is no home panel.
				result.put(EventKeys.LAST_VISIBLE_INDEX, getLastVisibleChannelIndex());
				return true;
			}
			break;
		case 204:
			if(param != null) {
				updateChannelList((List)param.get(EventKeys.CHANNELS));
				return true;
			}
			break;
		case 205:
		{
			int panelState = (Integer)param.get(EventKeys.PANEL_STATE);
			// Passes the panel state straight to the view host as its layer.
			mViewHost.setLayer(panelState);
			return true;
		}
		case 206:
			if(result != null) {
				int key = EventKeys.HEADER_EXPANDED;
				ChannelManager channelManager = this.channelController;
				// Reports false when there is no home panel, otherwise whether its weather header
				// is visible.
				result.put(key, channelManager.mChannelView == null ? false : channelManager.mChannelView.weatherVisibleFlag);
				return true;
			}
			break;
		case 207:
			if(param != null) {
				param.get(EventKeys.CITY_INFO);
				// Action 207 reloads the city channel through reloadCityChannel.
				reloadCityChannel();
				return true;
			}
			break;
		case 208:
			// Action 208 rebuilds the home channel list from the city channel manager.
			refreshChannelList();
			return true;
		case 223:
			if(this.channelController != null) {
				ChannelManager channelManager = this.channelController;
				if(channelManager.mChannelView != null) {
					ChannelPanel channelView = channelManager.mChannelView;
					// The guide runs only when none is showing; onGuideShown is called either way.
					// Timings: the overlay fades in over 700 ms, and the card slides in from 300
					// dp above its slide distance and scales from 0.85 to 1 over 1100 ms. The card
					// text fades over 1000 ms. The arrow and the icon slide start after 200 ms and
					// run 900 ms and 1000 ms; the icon starts a quarter of the screen width to the
					// left.
					if(!channelView.isGuideShowing()) {
						channelView.guideView = new GuideView(channelView.getContext(), channelView);
						channelView.removeView(channelView.guideView);
						channelView.addView(channelView.guideView, channelView.getWidth(), channelView.getHeight());
						GuideView guideView = channelView.guideView;
						ValueAnimator animator = ValueAnimator.ofInt(0, 255);
						animator.addUpdateListener(new GuideAlphaListener(guideView));
						animator.setDuration(700L);
						animator.start();
						GuideCardView cardView = guideView.cardView;
						ValueAnimator animator2 = ValueAnimator.ofInt(cardView.slideDistance - cardView.dpToPx(300.0F), 0);
						animator2.setInterpolator(new DecelerateInterpolator(2.0F));
						animator2.addUpdateListener(new GuideCardSlideListener(cardView));
						animator2.addListener(new GuideCardEndListener(cardView));
						animator2.setDuration(1100L);
						animator2.start();
						cardView.slideAnimator = animator2;
						cardView.scale = 0.85F;
						ValueAnimator animator4 = ValueAnimator.ofFloat(0.85F, 1.0F);
						animator4.addUpdateListener(new GuideCardScaleListener(cardView));
						animator4.setDuration(1100L);
						animator4.start();
						cardView.textAlpha = 0;
						ValueAnimator animator6 = ValueAnimator.ofInt(0, 255);
						animator6.addUpdateListener(new GuideCardAlphaListener(cardView));
						animator6.setDuration(1000L);
						animator6.start();
						GuideArrowView arrowView = guideView.arrowView;
						ValueAnimator animator8 = ValueAnimator.ofFloat(0.0F, 1.0F);
						int startOffset = arrowView.dpToPx(-100.0F);
						int arrowHeight = arrowView.arrowHeight;
						int doubleHeight = arrowView.arrowHeight * 2;
						animator8.setDuration(900L);
						animator8.setStartDelay(200L);
						animator8.setInterpolator(new DecelerateInterpolator());
						animator8.addUpdateListener(new GuideArrowListener(arrowView, startOffset, arrowHeight,
								doubleHeight));
						animator8.start();
						guideView.iconView.setAlpha(0.0F);
						ImageView iconView = guideView.iconView;
						DecelerateInterpolator interpolator = new DecelerateInterpolator();
						ValueAnimator animator10 = ValueAnimator.ofInt(-DeviceUtil.getScreenWidth() / 4, 0);
						animator10.setInterpolator(interpolator);
						animator10.addUpdateListener(new GuideImageListener(guideView, iconView));
						animator10.setStartDelay(200L);
						animator10.setDuration(1000L);
						animator10.start();
						guideView.fadeView(guideView.iconView, 0.0F, 1.0F, 500L, 700L);
						guideView.textView.setAlpha(0.0F);
						guideView.fadeView(guideView.textView, 0.0F, 1.0F, 500L, 700L);
					}
					channelManager.onGuideShown();
				}
				return true;
			}
			break;
		case 226:
			if(param != null) {
				Object what = param.get(EventKeys.MESSAGE_ID);
				// Rebuilds a message from MESSAGE_ID and MESSAGE_OBJ and processes it here. A
				// non-Integer id is ignored, but the action still reports true.
				if(what instanceof Integer) {
					Message message = Message.obtain();
					message.what = (Integer)what;
					message.obj = param.get(EventKeys.MESSAGE_OBJ);
					processMessage(message);
				}
				return true;
			}
			break;
		case 227:
			if(this.channelController != null) {
				Object cards;
				ArrayList list;
				if(param != null && (cards = param.get(EventKeys.CARD_LIST)) instanceof ArrayList) {
					list = (ArrayList)cards;
				} else {
					list = null;
				}
				ChannelManager channelManager = this.channelController;
				// On the recommend channel the card list is shown as a popup. Otherwise channel
				// 100 is selected, and ChannelRefreshTask with the list runs 100 ms later.
				if(channelManager.isOnRecommendChannel()) {
					channelManager.showChannelPopup(list);
					return true;
				}
				channelManager.selectChannel(100L, false, false, -1);
				channelManager.mHandler.postDelayed(new ChannelRefreshTask(channelManager, list), 100L);
				return true;
			}
			break;
		case 229:
			this.wemediaController.checkUpdate();
			return true;
		case 230:
		{
			WeMediaListener listener = (WeMediaListener)param.get(EventKeys.DATA);
			WeMediaManager weMediaManager = this.wemediaController;
			// Listeners are held by weak reference. One already registered, found by
			// indexOfListener, is not added again.
			if(listener != null && weMediaManager.indexOfListener(listener) < 0) {
				weMediaManager.listeners.add(new WeakReference(listener));
				return true;
			}
			return true;
		}
		case 231:
		{
			WeMediaManager weMediaManager = this.wemediaController;
			FollowRequest request = (FollowRequest)param.get(EventKeys.FOLLOW_REQUEST);
			// Submits a follow or unfollow request. ReportCallback is built with the same type,
			// name and follow flag so the answer can be matched to it.
			ReportCallback callback = new ReportCallback(weMediaManager, new ItemInfo(request.type, request.name, request.follow));
			int type = request.type;
			String name = request.name;
			boolean follow = request.follow;
			RequestClient client = ClientWrapper.wrap(RequestClient.getDefault());
			FollowRequestTask task = new FollowRequestTask(type, name, follow, client, callback);
			RequestManager.getInstance().submit(task);
			return true;
		}
		case 232:
		{
			// The index defaults to -1. Index 0 reschedules check message 3 from the cloud value
			// in minutes: 30 gives 30 × 60 × 1000 = 1,800,000 ms.
			int index = (Integer)EventBundle.getOrDefault(param, EventKeys.INDEX, Integer.valueOf(-1));
			WeMediaManager weMediaManager = this.wemediaController;
			weMediaManager.setHasUpdate(false);
			if(index == 0) {
				long delay = CloudConfig.getInt("info_flow_channel_wemedia_check_update_time") * 60L * 1000L;
				weMediaManager.handler.removeMessages(3);
				weMediaManager.handler.sendEmptyMessageDelayed(3, delay);
			}
			return true;
		}
		case 234:
			handleFollowEvent(param);
			return true;
		case 235:
		{
			// The channel defaults to 10008. Without a media item nothing loads, but the action
			// still reports true after the switch.
			long channelId = (Long)EventBundle.getOrDefault(param, EventKeys.CHANNEL_ID, Long.valueOf(10008L));
			WemediaItem wemediaItem = (WemediaItem)EventBundle.getOrDefault(param, EventKeys.WEMEDIA_ITEM, null);
			if(wemediaItem != null) {
				ArticleManager.getInstance().loadWemediaArticles(channelId, wemediaItem.getName(), true, wemediaItem,
						new WemediaLoadCallback(this));
				return true;
			}
			break;
		}
		case 255:
			// An exit handler set by INIT_CHANNELS takes over exiting; without one, EXIT_REQUESTED
			// is posted.
			if(exitHandler != null) {
				exitHandler.handleExit();
				return true;
			}
			EventCenter.getInstance().post(Event.create(EventIds.EXIT_REQUESTED));
			return true;
		case 295:
			if(param != null) {
				int duration = (Integer)param.get(EventKeys.SCROLL_DURATION);
				int distance = (Integer)param.get(EventKeys.SCROLL_DISTANCE);
				ChannelManager channelManager = this.channelController;
				if(channelManager.mChannelView != null) {
					ChannelPanel channelView = channelManager.mChannelView;
					// The header is collapsed by scrolling to its maximum, and the rest of the
					// distance goes to the list. With distance 500, maxScroll 200 and scrollY 50,
					// the list scrolls 350. A header that started at 0 has its weather alpha reset
					// to 1 before that.
					int scrollY = channelView.contentLayout.getScrollY();
					channelView.contentLayout.scrollTo(0, channelView.contentLayout.getMaxScroll());
					if(scrollY == 0 && channelView.weatherView != null) {
						channelView.setWeatherAlpha(1.0F);
					}
					int offset = distance - (channelView.contentLayout.getMaxScroll() - scrollY);
					View currentTabView = channelView.getCurrentTabView();
					if(currentTabView instanceof ChannelContainer) {
						ChannelContainer container = (ChannelContainer)currentTabView;
						if(container.mainListView != null) {
							container.mainListView.smoothScrollBy(offset, duration);
						}
					}
				}
				return true;
			}
			break;
		case 303:
		{
			// Forwards the whole parameter bundle to the dispatcher unchanged.
			mDispatcher.sendObjectMessage(MessageIds.FORWARD_BUNDLE, param);
			return true;
		}
		case 317:
		{
			mDispatcher.sendEmptyMessage(MessageIds.LIST_ACTION, 0L);
			return true;
		}
		case 330:
		{
			// Sends SHOW_TAB_TIP with the tab index in arg1 and the show flag in obj; the bottom
			// tab switch uses this with tab 2 and false.
			int tabIndex = (Integer)param.get(EventKeys.TAB_INDEX);
			boolean show = (Boolean)param.get(EventKeys.SHOW_FLAG);
			Message message = Message.obtain();
			message.what = MessageIds.SHOW_TAB_TIP;
			message.arg1 = tabIndex;
			message.obj = show;
			mDispatcher.sendMessage(message, 0L);
			return true;
		}
		case 331:
		{
			// Action 331 sends HIDE_TAB_TIP.
			mDispatcher.sendEmptyMessage(MessageIds.HIDE_TAB_TIP, 0L);
			return true;
		}
		case 332:
		{
			Message message = Message.obtain();
			message.what = MessageIds.TAB_STATE_CHANGED;
			message.obj = param.get(EventKeys.VISIBLE);
			// Sends TAB_STATE_CHANGED with the visibility in obj and the tip type in arg1.
			message.arg1 = (Integer)param.get(EventKeys.TIP_TYPE);
			mDispatcher.sendMessage(message, 0L);
			return true;
		}
		case 339:
			if(param != null) {
				CardItem card = (CardItem)param.get(EventKeys.DATA);
				// Action 339 opens the card through the home channel manager.
				this.channelController.openCard(card);
				return true;
			}
			break;
		case 340:
			if(param != null) {
				ArticleItem article = (ArticleItem)param.get(EventKeys.DATA);
				// Reports the click with position -1, then opens the article in its own channel
				// with the last flag false, unlike the JSON path above, which passes true.
				HomeStatReporter.getInstance().reportClick(article.channelId, article, -1, true);
				listController.openItem(article.channelId, article, -1, false);
				return true;
			}
			break;
		case 342:
		{
			HomeStatReporter.getInstance();
			ArticleBase article = (ArticleBase)param.get(EventKeys.ARTICLE);
			if(article != null) {
				// Reports the card as shown with "0" only when an article is given.
				HomeStatReporter.reportCardShow(article, "0");
			}
			return true;
		}
		case 360:
			if(result != null) {
				// Puts the current top window into result.
				result.put(EventKeys.DATA, mWindowManager.getCurrentWindow());
				return true;
			}
			break;
		case 495:
		{
			ItemWrapper clickInfo = ItemWrapper.from(param);
			// Only reports the click; unlike the video click actions, it opens nothing.
			if(clickInfo != null && clickInfo.article instanceof ArticleItem) {
				HomeStatReporter.getInstance().reportClick(clickInfo.channelId, clickInfo.article, clickInfo.itemPosition, true);
				return true;
			}
			break;
		}
		default:
			return false;
		}
		success = true;
		}
		return success;
	}
	
	private long getCurrentChannelId(int type){
		// Only tab types 0 to 3 are kept; any other value becomes -1 and is replaced by the
		// dispatcher's current tab index. Tab 2 returns the video tab's channel, or -1 without its
		// window. Tab 0 returns the home tab's channel, and tabs 1 and 3 return -1. For example, a
		// 5 becomes -1, and if the dispatcher then answers 0, the home channel is returned.
		if(type==0||type==1||type==2||type==3)
			;
		else
			type=-1;
		if(type<0){
			type=(Integer)mDispatcher.sendMessageSync(MessageIds.GET_CURRENT_TAB_INDEX);
		}
		long channelId;
		if (type == 2){
			ChannelPageController channelPageController = subChannelController;
			channelId = channelPageController.channelWindow!=null ?channelPageController.channelWindow.getCurrentChannelId():-1L;
		} else {
			channelId = type == 0 ? channelController.getCurrentTabId() : -1L;
		}
		return channelId;
	}
	
}
