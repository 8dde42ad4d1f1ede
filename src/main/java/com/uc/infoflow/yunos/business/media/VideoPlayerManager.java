/*
 * A lazily created single manager that links feed cards to the video player by sending Android
 * Messages through a dispatcher that must be set from outside before anything can play. The View
 * that the player returns is handed to the current PlayerViewCallback, which is held only weakly.
 * attachedView keeps that View so it can be moved to another callback. Card events come in as
 * EventBundles through playFromEvent, onCardClick, shareArticle and incrementPlayCount, which also
 * report click stats. getPlaylist turns the article store, or the current channel's articles, into
 * Bundles for the player. The channel list, channelId, currentVideoId and the play settings are
 * shared state that callers set and the player reads.
 */
package com.uc.infoflow.yunos.business.media;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.ArticleStore;
import com.uc.feed.article.StoreHolder;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.core.sdk.model.vote.VoteRequest;
import com.uc.feed.core.sdk.sync.SyncManager;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.url.UrlUtils;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.MsgIds;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.model.VideoSource;
import com.uc.infoflow.yunos.business.media.model.VideoFromType;
import com.uc.infoflow.yunos.business.media.mediaplayer.FrameCaptureCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.widget.card.ItemWrapper;
import com.uc.framework.ui.widget.toast.ToastManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.MessageDispatcher;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

public class VideoPlayerManager {

    /**
     * Stop modes go into arg1 of the stop message; these are mutable statics, stopPlayback passes
     * MODE_0, and setChannel passes a literal 2.
     */
    public static int MODE_0 = 0x00;

    public static int MODE_1 = 0x01;

    public static int MODE_2 = 0x02;

    public static int MODE_3 = 0x03;

    public static int MODE_4 = 0x04;

    public static int MODE_5 = 0x05;

    /**
     * What the player view callback is told through onEvent: events of the player and commands of
     * the feed (notifyPlayerView).
     */
    public static final int EVENT_PLAY_ENDED = 1;
    public static final int EVENT_TITLE_TOGGLE = 2;
    public static final int EVENT_NEXT_SOON = 3;
    /** The card hands it on as 492, which makes its list the player's host (MediaCallback). */
    public static final int EVENT_SHARE_CLICK = VideoPlayerManager.FULL_SCREEN_ENTERED;
    public static final int EVENT_MEDIA_INFO = 5;
    public static final int EVENT_MEDIA_RESET = 6;
    /**
     * EVENT_SHARE_CLICK is defined as this constant, so both names carry the value 7.
     */
    public static final int FULL_SCREEN_ENTERED = 7;
    public static final int PLAYER_VISIBILITY = 8;
    public static final int CMD_UPDATE = 9;
    public static final int CMD_HIDE = 10;
    public static final int CMD_SHOW = 11;
    public static final int CMD_HALF_SCREEN = 12;
    /**
     * log tag
     */
    private final static String TAG = VideoPlayerManager.class.getName();

    public String currentUrl = "";

    /**
     * Starts empty; setReferer may replace it with any value, null included.
     */
    protected String referer = "";

    /**
     * Weak reference to the host set by setMediaCallback; isLandscapeView casts its referent to
     * View, so the host must be a View.
     */
    public WeakReference hostRef;
    /**
     * 实例对象引用
     */
    private static VideoPlayerManager instance;
    /**
     * Held strongly, unlike the callbacks, so replacePlayerView can move the last attached player
     * view to a new callback.
     */
    private View attachedView;

    /**
     * The callback may be collected at any time, so each use checks get() for null.
     */
    public WeakReference playerViewRef;
    /**
     * Methods that check it do nothing while it is null.
     */
    public MessageDispatcher dispatcher;
    /**
     * 当前的卡片
     */
    public ArticleBase currentArticle;

    /**
     * 为 true 时不提供播放列表
     */
    public boolean listDisabled;

    /**
     * An insertion-ordered set of channel ids whose article lists form the card playlist; it
     * starts with 10016 only and setChannelList replaces it.
     */
    private final Set channelIds = new LinkedHashSet();
    /**
     * 所属频道Id
     */
    public long channelId = 100L;

    /** The article of the video playing, and the video the video tab shows. */
    public String articleId;
    public String currentVideoId;

    /** Where the video was opened from (see playVideo's pageFrom). */
    public int pageFrom;

    /** Whether the player floats over the page; the player's stats report it. */
    public boolean isFloating;

    /** Whether the video plays in the comment window. */
    public boolean inCommentWindow;

    /**
     * The constructor is private, so getInstance is the only way to get a manager.
     */
    private VideoPlayerManager() {
        channelIds.add(Long.valueOf(10016L));
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }

        return instance;
    }

    /**
     * A null list keeps the current ids. An empty list clears them, so isChannelIncluded then
     * returns false for every channel. Each element must be a ChannelItem or the cast throws, and
     * duplicate ids collapse in the set.
     */
    public final void setChannelList(List channelItems) {
        if (channelItems == null) {
            return;
        }
        channelIds.clear();
        for (int i = 0; i < channelItems.size(); i++) {
            ChannelItem item = (ChannelItem) channelItems.get(i);
            channelIds.add(Long.valueOf(item.id));
        }
    }

    /**
     * Compares channelId with each stored id. For example, with the initial set {10016} and
     * channelId 100 it returns false, and buildCardList falls back to the current article alone.
     */
    public final boolean isChannelIncluded() {
        boolean find = false;
        Iterator iterator = channelIds.iterator();
        while (iterator.hasNext()) {
            Long channelId = (Long) iterator.next();
            if (this.channelId == channelId.longValue()) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * 设置当前播放的view
     * 
     * @param callback 播放view
     * @return 成功或不成功
     */
    public final boolean setPlayerViewCallback(PlayerViewCallback callback) {
        // Stops the previous view even when the new callback is the same object or null. A null
        // callback then keeps the old reference and returns false, which makes playFromEvent skip
        // playback.
        if (playerViewRef != null && playerViewRef.get() != null) {
            ((PlayerViewCallback) playerViewRef.get()).onStop();
        }
        if (callback == null) {
            return false;
        }
        // Held weakly, so once nothing else keeps the callback alive, later calls treat it as
        // absent.
        playerViewRef = new WeakReference(callback);
        return true;
    }

    public final PlayerViewCallback getPlayerViewCallback() {
        // Null when no callback was set or it has been collected.
        return playerViewRef != null ? (PlayerViewCallback) playerViewRef.get() : null;
    }

    /**
     * 设置回调
     * 
     * @param callback 回调接口
     * @return 是否成功设置
     */
    public final boolean setMediaCallback(MediaCallback callback) {
        // Returns true even for null, which leaves a reference whose get() is null, so
        // isLandscapeView returns false.
        hostRef = new WeakReference(callback);
        return true;
    }

    /**
     * 设置当前播放所隶属的频道，如果更换了频道，停止播放
     * 
     * @param channelId
     */
    public final void setChannel(long channelId) {
        // Moving to a different channel first stops playback with mode 2; setting the same channel
        // again keeps it playing.
        if (channelId != this.channelId) {
            sendStopMessage(2);
        }
        this.channelId = channelId;
    }

    /**
     * Asks the player for a card video view and hands it to the current callback. It returns
     * before touching any state when there is no dispatcher or the article is not an ArticleItem,
     * so currentVideoId is set only past those checks.
     */
    public final void playVideo(ArticleBase articleItem, String articleId, String pageUrl, String title, boolean isAd, boolean canShare,
            int pageFrom) {

        if (dispatcher == null) {
            return;
        }

        if (!(articleItem instanceof ArticleItem)) {
            return;
        }

        ArticleItem a = (ArticleItem) articleItem;
        // The cards and their guides tell their own video from this id.
        currentVideoId = articleId;

        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", pageUrl);
        bundle.putString("title", title);
        bundle.putBoolean("adVideo", isAd);
        bundle.putBoolean("showShare", canShare);
        bundle.putString("videoId", articleId);
        bundle.putString("pageFrom", String.valueOf(pageFrom));
        // Values go in as strings: videoType is "1" for we-media content and "0" otherwise, and
        // pageFrom 7 becomes "7".
        bundle.putString("videoType", a.getContentInfo().isWeMedia ? "1" : "0");
        bundle.putSerializable("videoEntrance", VideoSource.ofType(VideoFromType.TYPE_CARD));

        Message message = new Message();
        message.what = MsgIds.MSG_PLAY_CARD_VIDEO;
        message.obj = bundle;

        // The reply is cast to View; a null reply is passed on, so attachPlayerView stops the old
        // view and hands null to the callback.
        View view = (View) dispatcher.sendMessageSync(message);
        attachPlayerView(view);
    }

    public static void startVideoPage(ArticleItem a, int playOp, int pos, int pageFrom) {
        // An article that is null or has no video URLs gets the error toast and opens nothing.
        if (a == null || a.getContentInfo().videoUrls == null || a.getContentInfo().videoUrls.isEmpty()) {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.video_error_tips_invalid_uri),
                    1000);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", a.getPageUrl());
        bundle.putString("title", a.getDisplayInfo().title);
        bundle.putBoolean("adVideo", false);
        bundle.putString("articleId", a.getId());
        bundle.putBoolean("isFromWemedia", a.getContentInfo().isWeMedia);
        bundle.putInt("pos", pos);
        bundle.putBoolean("isNeedHide", true);
        bundle.putBoolean("isNeedVideoList", true);
        bundle.putString("pageFrom", String.valueOf(pageFrom));
        bundle.putString("videoType", a.getContentInfo().isWeMedia ? "1" : "0");
        bundle.putString("videoId", a.getVideoId());
        bundle.putInt("playOp", playOp);
        // pageFrom 7 gives the TYPE_IMMERSION entrance, and any other value gives TYPE_CARD.
        bundle.putSerializable("videoEntrance", VideoSource.ofType(pageFrom == 7 ? VideoFromType.TYPE_IMMERSION
                : VideoFromType.TYPE_CARD));
        bundle.putLong("channelId", a.channelId);

        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        // && binds before ||, so this returns when there is no dispatcher or when both pageUrl and
        // videoUri are empty. Since only pageUrl is put above, an article with an empty page URL
        // stops here.
        if (manager.dispatcher == null
                || StringUtils.isEmpty(bundle.getString("pageUrl"))
                && StringUtils.isEmpty(bundle.getString("videoUri"))) {
            return;
        }
        View video = (View) manager.dispatcher.sendDataMessageSync(MsgIds.MSG_OPEN_VIDEO_PAGE, bundle);
        manager.attachPlayerView(video);
    }

    /**
     * Stops the player with mode in arg1, broadcasts a Paused play state, and then tells the
     * current view to stop. Without a dispatcher none of this happens, not even the view stop.
     */
    public final void sendStopMessage(int mode) {
        if (dispatcher == null) {
            return;
        }

        Message msg;
        msg = Message.obtain();
        msg.what = MsgIds.MSG_STOP_VIDEO;
        msg.arg1 = mode;
        dispatcher.sendMessageSync(msg);

        EventCenter.getInstance().broadcast(Event.obtain(EventIds.VIDEO_PLAY_STATE_CHANGED, BottomState.Paused));

        stopPlayerView();
    }

    public final void stopPlayerView() {
        // Does nothing when no callback was set or it has been collected.
        if (playerViewRef == null || playerViewRef.get() == null) {
            return;
        }
        // 通知当前播放view停止
        ((PlayerViewCallback) playerViewRef.get()).onStop();
    }

    /**
     * The old view is stopped before the new one is detached and handed over. An Android View can
     * have only one parent, so it must leave its current parent before the callback adds it
     * elsewhere.
     */
    public final void attachPlayerView(View playerView) {

        // 关闭播放器
        stopPlayerView();

        // 移除播放view
        if (playerView != null && playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);

        }

        // Without a live callback the view stays detached and attachedView keeps its previous
        // value.
        if (playerViewRef == null || playerViewRef.get() == null) {
            return;
        }

        // 绑定播放view
        ((PlayerViewCallback) playerViewRef.get()).onViewAttached(playerView);
        this.attachedView = playerView;
    }

    /**
     * Moves the view already attached to a new callback without asking the player for a new view.
     * The view first leaves its parent, then goes to whichever callback is current after
     * setPlayerViewCallback.
     */
    public final void replacePlayerView(PlayerViewCallback callback) {

        if (playerViewRef != null && playerViewRef.get() != null && playerViewRef.get() != callback) {
            ((PlayerViewCallback) playerViewRef.get()).onStop();
        }

        if (attachedView != null && attachedView.getParent() != null) {
            ((ViewGroup) attachedView.getParent()).removeView(attachedView);
        }

        setPlayerViewCallback(callback);

        if (playerViewRef != null && playerViewRef.get() != null && attachedView != null) {
            ((PlayerViewCallback) playerViewRef.get()).onViewAttached(attachedView);
        }
    }

    public final boolean isPlayerView(PlayerViewCallback callback) {
        // Compares identity; a null argument returns true once the held callback has been
        // collected.
        return playerViewRef != null && callback == playerViewRef.get();
    }

    public final void requestNext() {
        // Posted with zero delay rather than sent for a reply; nothing is sent without a
        // dispatcher, and requestPrevious works the same way.
        if (dispatcher != null)
            dispatcher.sendEmptyMessageDelayed(MsgIds.MSG_PLAY_NEXT_VIDEO, 0);
    }

    public final void requestPrevious() {
        if (dispatcher != null)
            dispatcher.sendEmptyMessageDelayed(MsgIds.MSG_PLAY_PREVIOUS_VIDEO, 0);
    }

    /**
     * Immersion playlists come from the whole article store in store order, and other types come
     * from buildCardList. Either way listDisabled gives null, and items that are not ArticleItem
     * or lack a page or share URL are dropped. For example, 5 store entries with one
     * non-ArticleItem and one missing URL yield 3 bundles.
     */
    public final List getPlaylist(VideoFromType type) {
        List list;
        ArticleItem article;
        if (type == VideoFromType.TYPE_IMMERSION) {
            if (listDisabled) {
                return null;
            }
            ArticleStore holder = StoreHolder.getStore();
            int size = holder.getSize();
            // The size is only the initial capacity; the list may end up shorter.
            list = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                ArticleBase card = holder.getArticle(i);
                Bundle data = null;
                if (card instanceof ArticleItem) {
                    article = (ArticleItem) card;
                    data = buildBundle(article);
                }

                if (data != null) {
                    list.add(data);
                }
            }
        } else {
            list = buildCardList();
        }

        return list;
    }

    /**
     * If the current channel is in channelIds, this returns every CHANNEL_VIDEO article of that
     * channel in order. Otherwise it returns a one-item list of the current article when that is a
     * video card or big video card, and null in every other case.
     */
    private List buildCardList() {
        if (listDisabled) {
            return null;
        }

        ArrayList list;
        Bundle data;
        if (isChannelIncluded()) {
            ArticleManager articleManager = ArticleManager.getInstance();
            int count = articleManager.getArticleCount(channelId);
            list = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                ArticleBase b = ArticleManager.getInstance().getArticle(channelId, i);
                if (b instanceof ArticleItem) {
                    ArticleItem a = (ArticleItem) b;
                    if (a.getItemType() == ChannelTypes.CHANNEL_VIDEO) {
                        data = buildBundle(a);
                        if (data != null) {
                            list.add(data);
                        }
                    }
                }
            }
        } else {
            if (!(currentArticle instanceof ArticleItem)) {
                return null;
            }
            ArticleItem a = (ArticleItem) currentArticle;
            if (a.getItemType() != ChannelTypes.VIDEO_CARD && a.getItemType() != ChannelTypes.BIG_VIDEO_CARD) {
                return null;
            }
            data = buildBundle(a);
            if (data == null) {
                return null;
            }
            list = new ArrayList();
            list.add(data);
        }
        return list;
    }

    /**
     * Returns null unless both the page URL and the article URL are non-empty. The article URL
     * becomes shareUrl, and a missing cover gives an empty imgUrl rather than null.
     */
    private static Bundle buildBundle(ArticleItem article) {
        String pageUrl = article.getPageUrl();
        String url = article.getUrl();
        if (StringUtils.isEmpty(pageUrl) || StringUtils.isEmpty(url)) {
            return null;
        }

        Bundle data = new Bundle();
        data.putString("id", article.getVideoId());
        data.putString("title", article.getDisplayInfo().title);
        data.putString("pageUrl", pageUrl);
        data.putString("shareUrl", url);
        data.putBoolean("isWeMedia", article.getContentInfo().isWeMedia);
        ImageInfo cover = ArticleItem.getCoverImage(article.getContentInfo());
        data.putString("imgUrl", cover == null ? "" : cover.url);
        return data;
    }

    /**
     * Reads the host view's current size: before layout both are 0, so it returns false, and a
     * square view also gives false.
     */
    public final boolean isLandscapeView() {
        if (hostRef != null) {
            MediaCallback callback = (MediaCallback) hostRef.get();
            if (callback != null) {
                View view = (View) callback;
                return view.getWidth() > view.getHeight();
            }
        }
        return false;
    }

    public final void notifyPlayerView(int type, Object data) {
        // Expects setPlayerViewCallback to have run at least once; an event for a collected
        // callback is dropped.
        PlayerViewCallback callback = (PlayerViewCallback) playerViewRef.get();
        if (callback != null) {
            callback.onEvent(type, data);
        }
    }

    /**
     * Installs the event's callback, switches to the card's channel, which stops any video of
     * another channel, and then plays. The click stat is reported even when the callback is null
     * and nothing plays.
     */
    public static void playFromEvent(EventBundle eb) {
        ItemWrapper w = ItemWrapper.from(eb);
        PlayerViewCallback callback = (PlayerViewCallback) eb.get(EventKeys.PLAYER_VIEW_CALLBACK);
        // A missing PARAM_DATA counts as 0, so the share button stays off unless the card sends a
        // non-zero value.
        boolean xEnabled = ((Integer) eb.get(EventKeys.PARAM_DATA, Integer.valueOf(0))).intValue() != 0;

        if (getInstance().setPlayerViewCallback(callback)) {
            getInstance().setChannel(w.channelId);
            HomeStatReporter homeStatReporter = HomeStatReporter.getInstance();
            homeStatReporter.setChannelId(w.channelId);
            getInstance().playVideo(w.article, (String) eb.get(EventKeys.VIDEO_ID),
                    w.url, w.title, false, xEnabled, w.pageFrom);
        }

        HomeStatReporter.getInstance().reportClick(w.channelId, w.article, w.pageFrom, false);
    }

    public final void onCardClick(boolean isStickVideo, EventBundle eb) {
        // Posts the card-click message first. The stat uses type 2_1 when isStickVideo is set and
        // 2_2 otherwise, and non-ArticleItem articles skip the stat.
        ItemWrapper w = ItemWrapper.from(eb);

        dispatcher.sendEmptyMessageDelayed(MsgIds.MSG_VIDEO_CARD_CLICK, 0);

        if (w.article instanceof ArticleItem) {
            ArticleItem a = (ArticleItem) w.article;
            HomeStatReporter.getInstance().reportClickWithType(w.channelId, a, w.pageFrom, false,
                    isStickVideo ? "2_1" : "2_2");
        }
    }

    /**
     * Builds a text share of the card and switches to an image share when the image file is
     * already cached and exists. Cards without a title or URL are ignored, and no stat is reported
     * for them.
     */
    public final void shareArticle(EventBundle eb) {
        String imageUrl = (String) eb.get(EventKeys.IMAGE_URL);
        ItemWrapper w = ItemWrapper.from(eb);
        if (StringUtils.isEmpty(w.title) || StringUtils.isEmpty(w.url)) {
            return;
        }

        ShareIntentBuilder share = ShareIntentBuilder.obtain();
        // The #link_text# placeholder in the resource string is replaced by the card title.
        share.content = ResourceUtil.getString(R.string.share_optimize_copy_right).replace("#link_text#", w.title);
        share.mimeType = "text/plain";
        share.title = w.title;
        // URLs containing zzd_from=uc get pagetype=share set as a query parameter; all other URLs
        // are shared unchanged.
        share.url = StringUtils.isNotEmpty(w.url) && w.url.contains("zzd_from=uc") ? UrlUtils.setQueryParam(w.url, "pagetype",
                "share") : w.url;
        share.sourceType = 1;

        share.receiver = "ShareQRcodeGeneratorReceiver";

        if (!StringUtils.isEmpty(imageUrl)) {
            File v = ImageCache.getInstance().getCachedFile(imageUrl, true);
            if (v != null && v.exists()) {
                share.imagePath = v.getAbsolutePath();
                share.mimeType = "image/*";
            }
        }

        Message share_msg = Message.obtain();
        share_msg.what = MsgIds.MSG_SHARE;
        share_msg.arg1 = 2;
        share_msg.obj = share.build();
        dispatcher.sendMessageDelayed(share_msg, 0);

        HomeStatReporter.getInstance().reportClickWithType(w.channelId, w.article, w.pageFrom, false, "1");
    }

    /**
     * Raises the play count on the item by one and submits a sync request with the new play count
     * and unchanged comment count. It then fires the play stat URL if there is one and reports
     * click type 3. For example, a playCount of 41 becomes 42 on the item and in the request.
     */
    public static void incrementPlayCount(EventBundle eb) {
        ItemWrapper w = ItemWrapper.from(eb);

        if (w.article instanceof ArticleItem) {
            ArticleItem a = (ArticleItem) w.article;
            VoteRequest stat = VoteRequest.create(a.getId(), 2);
            int play = a.getDisplayInfo().playCount + 1;
            int comment = a.getDisplayInfo().commentCount;
            a.setPlayCount(play);
            stat.setCounts(1, play, comment);
            SyncManager.getInstance().submit(2, a.getId(), stat);

            if (StringUtils.isNotEmpty(a.getDisplayInfo().playStatUrl)) {
                ArticleManager.getInstance().sendPlayStat(a.getDisplayInfo().playStatUrl);
            }

            HomeStatReporter.getInstance().reportClickWithType(w.channelId, a, w.pageFrom, false, "3");
        }
    }

    public final int getPlaybackState() {
        // The reply is unboxed, so the player must answer with an Integer.
        return (Integer) dispatcher.sendEmptyMessageSync(MsgIds.MSG_GET_PLAYBACK_STATE);
    }

    public final void requestPlay() {
        dispatcher.sendEmptyMessageSync(MsgIds.MSG_VIDEO_PLAY);
    }

    public final void requestPause() {
        dispatcher.sendEmptyMessageSync(MsgIds.MSG_VIDEO_PAUSE);
    }

    /**
     * Uses the global MessageDispatcher, not the manager's dispatcher, and recycles the bundle
     * right after the call. The receiver must therefore read rect and callback before it returns,
     * not keep the bundle.
     */
    public static void notifyFrameCaptured(Rect rect, FrameCaptureCallback callback) {
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.PARAM_DATA, rect);
        bundle.put(EventKeys.PARAM_CALLBACK, callback);
        Message message = Message.obtain();
        message.what = MsgIds.MSG_CAPTURE_FRAME;
        message.obj = bundle;
        MessageDispatcher.getInstance().sendMessageSync(message);
        bundle.recycle();
    }

    /**
     * The player preloads the play address of the page, for the article, before it is played.
     */
    public final void prepare(String pageUrl, String articleId) {
        // Skips when there is no dispatcher or no page URL; a null articleId is still sent.
        if (dispatcher == null || StringUtils.isEmpty(pageUrl)) {
            return;
        }
        Message message = Message.obtain();
        message.what = MessageIds.MSG_PRELOAD_VIDEO;
        // Message.getData creates the Bundle when the message has none, so the keys can go
        // straight into it.
        Bundle data = message.getData();
        data.putString("pageUrl", pageUrl);
        data.putString("articleId", articleId);
        dispatcher.sendMessageDelayed(message, 0);
    }

    public final String getCurrentVideoId() {
        return currentVideoId;
    }

    public final void setCurrentVideoId(String videoId) {
        currentVideoId = videoId;
    }

    public final void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    /** Stops the playing video as a plain stop (mode 0). */
    public final void stopPlayback() {
        sendStopMessage(MODE_0);
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    public final String getReferer() {
        return referer;
    }

    /** How the player sits on a feed card: 1 over the card's title (the card hides it), 0 below. */
    public int playerStyle;

    public final int getPlayerStyle() {
        return playerStyle;
    }

    /** 1 while feed videos play on by themselves (auto play), 0 while they wait for a tap. */
    public int playMode;

    public final int getPlayMode() {
        return playMode;
    }

    /**
     * Only 1 and 0 are written to playMode here, by this method and disableAutoPlay.
     */
    public final void enableAutoPlay() {
        playMode = 1;
    }

    public final void disableAutoPlay() {
        playMode = 0;
    }

    /**
     * Unlike prepare, it checks nothing: it posts the page URL and article id even when they are
     * empty, and it needs the dispatcher to be set.
     */
    public final void postPageInfo(String pageUrl, String articleId) {
        Message message = Message.obtain();
        message.what = MsgIds.MSG_UPDATE_PAGE_INFO;
        Bundle data = message.getData();
        data.putString("pageUrl", pageUrl);
        data.putString("articleId", articleId);
        dispatcher.sendMessageDelayed(message, 0);
    }
}
