/*
 * Controls the video comment page, a VideoItemView window with a video card on top, a web view in
 * the middle and a toolbar for commenting, sharing and favoriting. handleMessageSync builds the
 * page when comments are opened, then either pushes it at once or first captures a frame of the
 * playing list video. handleAction routes the page's toolbar and card actions, and
 * onWindowStateChange loads the page URL, moves the shared video player between the list and the
 * page, and tears everything down when the window goes away. Sharing is guarded by shareInProgress
 * and a five-second ShareLoadTimeout on mHandler, and finishShare clears both. Article details
 * arrive through onNotification and are cached on the page for favorites and stats.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.feed.sdk.core.model.ArticleInfo;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.WindowActions;
import com.uc.framework.WindowEventListener;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.ArticleClickState;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.LoginStatHolder;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.favorite.data.FavoriteData;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.MediaPlayerView;
import com.uc.infoflow.yunos.business.media.mediaplayer.VideoItem2;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.share.ShareSession;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelContainer;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabView;
import com.uc.infoflow.yunos.channel.widget.dialog.ShareDialog;
import com.uc.infoflow.yunos.channel.widget.video.VideoCardView;
import com.uc.infoflow.yunos.channel.widget.video.VideoCardView2;
import com.uc.infoflow.yunos.channel.widget.video.VideoClickListener2;
import com.uc.infoflow.yunos.channel.widget.video.VideoItemView;
import com.uc.infoflow.yunos.channel.widget.video.ShowVideoRunnable;
import com.uc.infoflow.yunos.channel.widget.video.CardActions;
import com.uc.infoflow.yunos.main.MainView;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarData;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarItemData;
import com.uc.infoflow.yunos.webcontent.client.BaseWebController;
import com.uc.infoflow.yunos.webcontent.client.PageExtensionClient;
import com.uc.infoflow.yunos.webcontent.client.PageUIClient;
import com.uc.infoflow.yunos.webcontent.client.PageWebViewClient;
import com.uc.infoflow.yunos.webcontent.webwindow.ToolbarLayout;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class VideoCommentPanel extends BaseWebController implements WindowEventListener, ActionListener
{
    /**
     * PausedStateRunnable posted 50 ms after state 7; state 6 removes it from mHandler if it has
     * not run yet.
     */
    Runnable pendingRunnable;

    /**
     * Main-looper handler for the share timeout, the overlay-clearing task and pendingRunnable, so
     * all of them run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in state 3 from the card's isPlaying, only when the player's current video matches
     * sourceKey; if it is true, a later state 1 or 2 with another window on top reattaches the
     * player view to the card.
     */
    private boolean videoWasPlaying;

    /**
     * Set in state 3 to whether the player's playback state equals 1, again only when sourceKey
     * matches; states 3 and 6 reset it to false.
     */
    private boolean wasPlayingVideo;

    /**
     * Negation of CONTINUE_PLAY, which defaults to true, so this is true only when the opener
     * passed false; state 1 or 2 then starts playback on Wi-Fi instead of reattaching the running
     * player.
     */
    private boolean autoPlayVideo;

    /**
     * Video id of the article the page opened with; isSourceMatch compares it with the player's
     * current episodeKey.
     */
    private String sourceKey;

    /**
     * Set in state 6 once the web view is attached; the next state 1 or 2 with the page on top
     * loads currentUrl and clears it.
     */
    private boolean needsReload;
    /**
     * Set when state 3 pauses list playback because a non-player window covered the page; the next
     * state 1 or 2 resumes playback and clears it.
     */
    private boolean resumeVideoPending;

    WebViewWindow webView;
    public ShareSession mediaSession = new ShareSession();

    private boolean showCommentInput;

    /**
     * Filled from the last ArticleInfo notification and sent with each comment-page stat report;
     * null until a notification arrives.
     */
    private String articleId;

    /**
     * The open comment window, built in handleMessageSync and set to null in state 7.
     */
    VideoItemView commentPage;

    /**
     * Set after MSG_PLAY_COMMENT_VIDEO rebinds the card to another video, so that action 103 then
     * plays from position "0"; state 6 resets it.
     */
    private boolean hasSubmittedComment;

    /**
     * Share state: shareInfo holds the content parsed from MSG_GET_SHARE_INFO, shareDialog is
     * shown while the icon loads, shareTimeoutTask is the pending ShareLoadTimeout, and
     * shareInProgress blocks a second share request.
     */
    ShareIntentBuilder shareInfo;
    ShareDialog shareDialog;
    Runnable shareTimeoutTask;
    boolean shareInProgress;
    /**
     * URL from the open request; state 1 or 2 loads it later with the comment flags appended.
     */
    private String currentUrl;

    // true while taskId belongs to the pending share timeout task
    static boolean isCurrentShareTask(VideoCommentPanel panel, int taskId)
    {
        // Task ids are hashCodes of the task object, so once finishShare or state 3 sets the field
        // to null, no earlier id matches.
        return panel.shareTimeoutTask != null && taskId == panel.shareTimeoutTask.hashCode();
    }

    public VideoCommentPanel(Environment windowManager)
    {
        super(windowManager);
        // NOTIFY_ARTICLE_INFO events registered here are delivered to onNotification.
        EventCenter.getInstance().register(this, EventIds.NOTIFY_ARTICLE_INFO);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // Switches the open page to another video: stops the current player view, prepares
        // playback synchronously, rebinds the card and simulates a tap on play.
        case MessageIds.MSG_PLAY_COMMENT_VIDEO:
            if ((msg.obj != null) && ((msg.obj instanceof ArticleItem)))
            {
                ArticleItem videoInfo = (ArticleItem) msg.obj;
                if ((commentPage != null) && (videoInfo != null)) {
                    VideoPlayerManager.getInstance().stopPlayerView();
                    mDispatcher.sendMessageSync(MessageIds.MSG_VIDEO_PREPARE_PLAY);

                    commentPage.bindVideo(videoInfo);
                    commentPage.videoCard.performPlayClick();
                    // The next play action from the card now starts at position "0" instead of a
                    // carried-over position.
                    hasSubmittedComment = true;
                }
            }
            break;
        }
    }

    @Override
    public final Object handleMessageSync(Message message)
    {
        switch (message.what)
        {
        // Builds a new comment page from the EventBundle; nothing happens unless the bundle
        // carries a URL.
        case MessageIds.MSG_OPEN_VIDEO_COMMENT:
            if (message.obj != null && message.obj instanceof EventBundle)
            {
                EventBundle ev = (EventBundle) message.obj;
                if (ev != null && ev.get(EventKeys.URL) != null)
                {
                    showCommentInput = (Boolean) ev.get(EventKeys.SHOW_COMMENT_INPUT, true);

                    currentUrl = ((String) ev.get(EventKeys.URL));
                    VideoItemView page = new VideoItemView(mContext, this, this);
                    page.eventParams = ev;
                    ArticleItem article = (ArticleItem) page.eventParams.get(EventKeys.ARTICLE_ITEM);
                    // actionBar comes from EXTRA_VALUE and supplies the list video's play state,
                    // so that value must be a CardActions or the cast throws.
                    page.actionBar = ((CardActions) page.eventParams.get(EventKeys.EXTRA_VALUE));

                    page.videoInfo = article;

                    ThemePackage themePackage = ThemeManager.getInstance().mCurrentTheme;
                    page.contentLayout = new RelativeLayout(page.getContext());

                    page.videoWindow = new WebViewWindow(page.getContext(), page.listener, page.identity, (byte) 0);
                    // Player height is 9/16 of the screen width; for example, a width of 1080 px
                    // gives 607 px (1080 × 0.5625 = 607.5, truncated by the int cast).
                    int height = (int) (DeviceUtil.getScreenWidth() * 0.5625F);
                    RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Top padding of the player height and bottom padding of the toolbar height
                    // keep the web content between the video card and the toolbar, which
                    // bottomContainer lays over it.
                    page.videoWindow.setPadding(0, height, 0, (int)ThemePackage.getDimension(R.dimen.infoflow_toolbar_height));
                    page.backgroundLayout = new FrameLayout(page.getContext());
                    page.backgroundLayout.setBackgroundColor(ThemeManager.getInstance().mCurrentTheme.getColor("default_background_color"));

                    // backgroundLayout fills the page; the web view is added to it later, in state
                    // 1 or 2, not here.
                    page.contentLayout.addView(page.backgroundLayout, vlp);

                    RelativeLayout bottomContainer = new RelativeLayout(page.getContext());
                    page.contentLayout.addView(bottomContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    page.closeButton = new ImageView(page.getContext());
                    page.closeButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_close_wt.png"));
                    RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Verbs 10 and 9 are RelativeLayout.ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT,
                    // and -1 is RelativeLayout.TRUE, which pins the close button to the top-left
                    // corner.
                    ivlp.addRule(10, -1);
                    ivlp.addRule(9, -1);
                    int padding = (int)ResourceUtil.getDimension(R.dimen.video_comment_back_btn_padding);
                    page.closeButton.setPadding(padding, padding, 0, 0);
                    page.contentLayout.addView(page.closeButton, ivlp);
                    page.closeButton.setOnClickListener(new VideoClickListener2(page));

                    ToolbarData data = new ToolbarData();
                    ToolbarItemData addItem = new ToolbarItemData();
                    addItem.mId = "add_comment_item";
                    ToolbarItemData favoItem = new ToolbarItemData();
                    favoItem.mId = "favo_item";
                    ToolbarItemData shareItem = new ToolbarItemData();
                    shareItem.mId = "share_item";
                    ArrayList<ToolbarItemData> buttonGroup = new ArrayList<ToolbarItemData>(3);
                    buttonGroup.add(addItem);
                    buttonGroup.add(shareItem);
                    buttonGroup.add(favoItem);
                    data.items = buttonGroup;

                    ToolbarLayout mediaController = new ToolbarLayout(page.getContext());
                    // The page itself receives the toolbar's clicks.
                    mediaController.clickListener = page;
                    mediaController.setData(data);
                    page.mediaController = mediaController;
                    RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)ThemePackage.getDimension(R.dimen.infoflow_toolbar_height));
                    // Verb 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which puts the toolbar at the
                    // bottom of bottomContainer.
                    mlp.addRule(12, -1);
                    bottomContainer.addView(page.mediaController, mlp);

                    page.bottomLayout = new RelativeLayout(page.getContext());
                    page.bottomLayout.setBackgroundColor(ThemeManager.getInstance().mCurrentTheme.getColor("infoflow_list_video_bottom_bg_color"));
                    page.bottomLayout.setVisibility(View.INVISIBLE);
                    bottomContainer.addView(page.bottomLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    page.videoCard = new VideoCardView(page.getContext(), page, 0);
                    page.videoCard.setDividerVisible(false);
                    page.videoCard.setBottomBarVisible(false);
                    page.videoCard.setBackgroundColor(ThemeManager.getInstance().mCurrentTheme.getColor("infoflow_item_video_bg_color"));

                    page.bindVideo(article);
                    RelativeLayout.LayoutParams playerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Pins the video card to the top, over the band left free by the web view's
                    // top padding.
                    playerLp.addRule(10, -1);
                    bottomContainer.addView(page.videoCard, playerLp);

                    page.baseLayer.addView(page.contentLayout, page.createContentLayoutParams());

                    page.contentLayout.setBackgroundColor(ThemeManager.getInstance().mCurrentTheme.getColor("default_background_color"));
                    page.setSwipeBackEnabled(true);
                    page.refreshTheme();
                    // The page itself listens for NOTIFY_COMMENT_PAGE events.
                    EventCenter.getInstance().register(page, EventIds.NOTIFY_COMMENT_PAGE);
                    sourceKey = page.videoInfo.getVideoId();
                    // Because CONTINUE_PLAY defaults to true, an absent value gives false here,
                    // and an explicit false gives true.
                    autoPlayVideo = !(Boolean) ev.get(EventKeys.CONTINUE_PLAY, Boolean.TRUE);

                    webView = page.videoWindow;
                    // VideoUrlInterceptor receives this controller, and the UI client receives the
                    // window and panel managers as well as the web view.
                    webView.setClients(new PageWebViewClient(webView, new VideoUrlInterceptor(this)), new PageUIClient(this.webView, null, this, this.mContext, mWindowManager, mPanelManager), new PageExtensionClient(webView, null));

                    commentPage = page;
                    int position = commentPage.actionBar.getPlayPosition();
                    int duration = commentPage.actionBar.getDuration();

                    // The capture area is the top band of the screen: full width, and the player
                    // height computed above.
                    Rect rect = new Rect(0, 0, DeviceUtil.getScreenWidth(), height);
                    mDispatcher.sendMessageSync(MessageIds.MSG_VIDEO_PREPARE_CAPTURE);
                    // If the list video is playing, a frame is captured first and PosterCallback
                    // receives it; otherwise the page runs its enter action and is pushed right
                    // away.
                    if (this.commentPage.actionBar.isPlaying())
                    {
                        VideoPlayerManager.getInstance();
                        VideoPlayerManager.notifyFrameCaptured(rect, new PosterCallback(this));
                    }
                    else
                    {
                        commentPage.performAction(WindowActions.ACTION_ENTER, false);
                        mWindowManager.pushWindow(page, true);
                    }
                }
            }
            break;
        }
        // Every message, including one handled above, is also passed to the base controller.
        return super.handleMessageSync(message);
    }

    @Override
    public final boolean handleAction(int actionId, EventBundle args, EventBundle result)
    {
        // Stays false in every case except the not-logged-in favorite path, so the method returns
        // true only there.
        boolean isHandled = false;
        switch (actionId)
        {
        // Play request from the card; after a video switch it forces a start position of 0 through
        // the args bundle.
        case 103:
            if (hasSubmittedComment)
            {
                args.put(EventKeys.START_POSITION, "0");
            }
            VideoPlayerManager.getInstance();
            VideoPlayerManager.playFromEvent(args);
            break;
        case 105:
            VideoPlayerManager.getInstance().shareArticle(args);
            break;
        // Card clicks go to the player manager; 121 and 122 differ only in the boolean passed to
        // onCardClick.
        case 121:
            VideoPlayerManager.getInstance().onCardClick(true, args);
            break;
        case 122:
            VideoPlayerManager.getInstance().onCardClick(false, args);
            break;
        case 120:
            VideoPlayerManager.getInstance();
            VideoPlayerManager.incrementPlayCount(args);
            break;
        // Opens the comment input: reports a stat, then synchronously sends MSG_SHOW_COMMENT_INPUT
        // with the page identity in arg1 and a JSON options string in obj.
        case 250:
            HomeStatReporter.getInstance();
            HomeStatReporter.reportCommentPage("comment", articleId);
            Message m = Message.obtain();
            m.what = MessageIds.MSG_SHOW_COMMENT_INPUT;
            m.arg1 = commentPage.identity;
            JSONObject options = new JSONObject();
            try {
                options.put("show", "1");
                ThemePackage themePackage = ThemeManager.getInstance().mCurrentTheme;
                String hint = ThemePackage.getString(R.string.chat_inputview_comment_hint);
                options.put("hintString", hint);
                options.put("showInputMethod", "1");
                options.put("shouldHideOnLostFocus", "1");
                options.put("theme", "1");
                options.put("isJsdkMode", "1");
                options.put("wordLimit", "500");
                m.obj = options.toString();
            } catch (JSONException e) {
                AssertHelper.reportException();
            }
            mDispatcher.sendMessageSync(m);
            break;
        case 249:
            HomeStatReporter.getInstance();
            HomeStatReporter.reportCommentPage("share", articleId);
            // Ignored while a share is already running; if no page is open, it only shows the
            // share-prohibited toast.
            if (!shareInProgress) {
                if (commentPage == null) {
                    showShareProhibited();
                    break;
                }
                // Marks the share as running and replaces any old timeout with a new
                // ShareLoadTimeout due in 5000 ms, so the share completes after five seconds if
                // nothing finishes it earlier.
                shareInProgress = true;
                if (shareTimeoutTask != null) {
                    mHandler.removeCallbacks(shareTimeoutTask);
                }
                shareTimeoutTask = new ShareLoadTimeout(this);
                mHandler.postDelayed(shareTimeoutTask , 5000L);
                // The task's hash code becomes the id given to ImageLoadListener;
                // isCurrentShareTask compares against it, so a callback tied to a replaced or
                // cancelled task can be told apart.
                int taskId = shareTimeoutTask.hashCode();
                shareInfo = ShareIntentBuilder.obtain();
                // Asks synchronously for the page's share details, keyed by the page identity as a
                // string.
                Object shareConfig = mDispatcher.sendMessageSyncWithObj(MessageIds.MSG_GET_SHARE_INFO, commentPage != null ? String.valueOf(commentPage.identity) : "0");
                String picUrl;
                try {
                    // A null reply, or one that is not a JSONObject, throws on the cast or the
                    // first isNull call and goes to the catch block.
                    JSONObject jsonObject = (JSONObject) shareConfig;
                    String url = "";
                    if (!jsonObject.isNull("sourceUrl")) {
                        url = jsonObject.getString("sourceUrl");
                        shareInfo.url = url;
                    } else {
                        shareInfo.url = "";
                    }

                    if (!jsonObject.isNull("title")) {
                        shareInfo.title = jsonObject.getString("title");
                    } else {
                        String s = ResourceUtil.getString(R.string.share_optimize_copy_right);
                        s = s.replace("#link_text#", url);
                        shareInfo.title = s;
                    }

                    if (!jsonObject.isNull("content")) {
                        shareInfo.content = jsonObject.getString("content");
                    } else {
                        shareInfo.content = "";
                    }
                    // mimeType, pageType and contentType are the same fixed values for every share
                    // from this page.
                    shareInfo.mimeType = "image/*";
                    shareInfo.pageType = 1;
                    shareInfo.contentType = 1;

                    if (!jsonObject.isNull("iconUrl")) {
                        picUrl = jsonObject.getString("iconUrl");
                    } else {
                        picUrl = "";
                    }
                } catch (Exception e) {
                    shareInProgress = false;
                    if (shareTimeoutTask != null) {
                        mHandler.removeCallbacks(shareTimeoutTask);
                    }
                    shareTimeoutTask = null;
                    showShareProhibited();
                    break;
                }
                // A new dialog is created for each share; ShareLoadTimeout dismisses it if it is
                // still showing when the timeout fires.
                shareDialog = new ShareDialog(mContext);

                // With an icon URL, the image loads asynchronously while the dialog is shown, and
                // the share is not sent here; without one, finishShare sends it at once.
                if (!TextUtils.isEmpty(picUrl)) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(picUrl, null, null, new ImageLoadListener(this, taskId));
                    if (shareDialog != null && !shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                } else {
                    finishShare();
                }

                // Playback is paused in both branches, after the share request has been made.
                VideoPlayerManager.getInstance().requestPause();
            }
            break;
        // Favorite toggle: records a click stat and a report, then requires login; an EXTRA_VALUE
        // of true deletes the favorite, and false adds one.
        case 256: {
            recordFavoriteStat(4);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportCommentPage("fav", articleId);
            // When the user is not logged in, the login window is requested with no delay and the
            // login stats are tagged with this source; no favorite change is made.
            if (!AccountManager2.getInstance().isLoggedIn()) {
                LoginStatHolder.getLoginStat().mFrom = 1;
                mDispatcher.sendMessageDelayed(MessageIds.MSG_SHOW_LOGIN, 0L);
                HomeStatReporter.getInstance();
                HomeStatReporter.reportLoginAppear(1);
                StatManager.getInstance().setLoginFrom("2");
                isHandled = true;
                break;
            }
            boolean favoriteResult = true;
            if ((Boolean) args.get(EventKeys.EXTRA_VALUE)) {
                // The URL comes from the ArticleInfo that onNotification cached under the web
                // view's current URL, and is used only if its articleId is non-empty.
                ArticleInfo articleItem = (ArticleInfo) commentPage.getExtra(commentPage.videoWindow.url, "infoflow_info");
                String favoriteUrl;
                if (articleItem != null && !StringUtils.isEmpty(articleItem.articleId)) {
                    favoriteUrl = articleItem.url;
                } else {
                    favoriteUrl = null;
                }
                if (TextUtils.isEmpty(favoriteUrl)) {
                    ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_delete_tips_fail), 0);
                } else {
                    // The URL passes through ChannelDrawables.resetVideoFlags before
                    // deleteFavorite, the same treatment the add path below gives bookmark.mUrl.
                    ChannelEventRegistry.deleteFavorite(ChannelDrawables.resetVideoFlags(favoriteUrl), new FavoriteDeleteCallback(this));
                }
            } else {
                ArticleInfo articleItem = (ArticleInfo) commentPage.getExtra(commentPage.videoWindow.url, "infoflow_info");
                FavoriteData bookmark = null;
                if (articleItem != null && !StringUtils.isEmpty(articleItem.articleId)) {
                    // Builds the bookmark from the cached ArticleInfo; an empty title falls back
                    // to the web view's title.
                    bookmark = FavoriteData.create(2, articleItem.articleId, articleItem.title, articleItem.url, articleItem.summary, "");
                    bookmark.contentType = articleItem.contentType;
                    bookmark.imageUrl = articleItem.getImageUrl();
                    if (StringUtils.isEmpty(bookmark.title)) {
                        bookmark.title = webView.getTitle();
                    }
                    if (bookmark.mUrl != null) {
                        bookmark.mUrl = ChannelDrawables.resetVideoFlags(bookmark.mUrl);
                    }
                }
                // A favorite is added only when both URL and title are non-empty; otherwise a
                // toast is shown and RESULT is false.
                if (bookmark != null && !StringUtils.isEmpty(bookmark.mUrl) && !StringUtils.isEmpty(bookmark.title)) {
                    ChannelEventRegistry.addFavorite(bookmark, new FavoriteAddCallback(this));
                    favoriteResult = true;
                } else {
                    ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.temporarily_unable_add_bookmark), 0);
                    favoriteResult = false;
                }
            }
            // In the delete branch RESULT is always true, even when the empty-URL toast ran; in
            // the add branch it is true only if addFavorite was called.
            result.put(EventKeys.RESULT, favoriteResult);
            break;
        }
        // Full-screen request for the page's player, tagged with the page identity as a string.
        case 289:
            recordFavoriteStat(2);
            mDispatcher.sendMessageSyncWithObj(MessageIds.MSG_VIDEO_FULL_SCREEN, String.valueOf(commentPage.identity));
            break;
        case 304:
            // Close: tears down the web view and runs the exit action before popping the window,
            // then reports the close.
            exitCommentPage();
            mWindowManager.popWindow(true);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportCommentPage("close", articleId);
            break;
        default:
            isHandled = false;
            break;
        }

        return isHandled;
    }

    /**
     * Records an article click stat with the given code, only when a page is open and an
     * ArticleInfo is cached for its current URL.
     */
    private void recordFavoriteStat(int position) {
        if (commentPage != null) {
            ArticleInfo ai = (ArticleInfo) commentPage.getExtra(commentPage.videoWindow.url, "infoflow_info");
            if (ai != null) {
                ArticleClickState.getInstance().record(ai, position);
            }
        }
    }

    /**
     * Completes a share: clears the running flag and the timeout, then sends MSG_SHARE through the
     * dispatcher with the built intent. It is called directly when there is no icon, and by
     * ShareLoadTimeout.
     */
    final void finishShare() {
        shareInProgress = false;
        if (shareTimeoutTask != null) {
            mHandler.removeCallbacks(shareTimeoutTask);
        }
        shareTimeoutTask = null;

        // shareInfo stays null until the first share attempt, so a call before that only clears
        // the share state.
        if (shareInfo != null) {
            Message msg = Message.obtain();
            msg.what = MessageIds.MSG_SHARE;
            msg.obj = shareInfo.build();
            msg.arg1 = 4001;
            MessageDispatcher.getInstance().sendMessage(msg);
        }
    }

    /**
     * Shows the share-prohibited string as a toast with duration code 1.
     */
    private static void showShareProhibited() {
        ToastManager toastManager = ToastManager.getInstance();
        ThemePackage themePackage = ThemeManager.getInstance().mCurrentTheme;
        String tip = ThemePackage.getString(R.string.share_prohibit_share);
        toastManager.showToast(tip, 1);
    }

    @Override
    protected final boolean canHandleBack() {
        // Back is consumed here only when a web view exists and its hideCustomView call returns
        // true.
        return webView != null && webView.hideCustomView();
    }

    @Override
    public final void pauseWebView() {
        // When hideCustomView returns false, the web view is paused and the comment window is
        // popped.
        if (webView != null && !webView.hideCustomView()) {
            webView.onPause();
            mWindowManager.popWindow(true);
        }
    }

    @Override
    public final WebViewWindow getWebView() {
        return webView;
    }

    @Override
    public final void onWindowStateChange(BaseWindow window, byte window_state) {
        // Window state codes drive the page's lifecycle; super.onWindowStateChange always runs
        // after this panel's handling.
        switch (window_state) {
        // State 6: resets the per-page flags, attaches the web view and schedules its URL load for
        // the next state 1 or 2, marks the player as in the comment window, cancels any pending
        // paused-state task and re-enables list video.
        case 6:
            shareInProgress = false;
            if (webView != null) {
                webView.onAttach();
                needsReload = true;
            }
            VideoPlayerManager.getInstance().inCommentWindow = true;
            videoWasPlaying = false;
            wasPlayingVideo = false;
            if (pendingRunnable != null) {
                mHandler.removeCallbacks(pendingRunnable);
            }
            hasSubmittedComment = false;
            mDispatcher.sendMessageSyncWithObj(MessageIds.MSG_ENABLE_LIST_VIDEO, true);
            break;
        case 4:
            mWindowManager.getCurrentWindow();
            break;
        // States 1 and 2: with the page on top, pause the card, load the page URL once, then
        // either auto-play (Wi-Fi only) or reattach the running player to the card; with another
        // window on top, restore what state 3 recorded.
        case 2:
        case 1:
            if (commentPage != null) {
                if (mWindowManager.getCurrentWindow() == commentPage) {
                    commentPage.actionBar.pausePlayback();
                    if (needsReload && commentPage != null) {
                        VideoItemView page = commentPage;
                        String url = this.currentUrl;
                        if (!TextUtils.isEmpty(url)) {
                            if (!url.contains("ignore_video=1")) {
                                url += "&ignore_video=1";
                            }
                            if (!url.contains("from_comments=1")) {
                                url += "&from_comments=1";
                            }
                        } else {
                            // An empty currentUrl is replaced by null before loadUrl.
                            url = null;
                        }

                        // The web view is added to backgroundLayout only once, as invisible; a
                        // ShowVideoRunnable is posted for 20 ms later, just before the load
                        // starts.
                        if (page.videoWindow.getParent() == null) {
                            page.backgroundLayout.addView(page.videoWindow, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            page.videoWindow.setVisibility(View.INVISIBLE);
                        }
                        page.videoWindow.mFrom = 0;
                        page.mHandler.postDelayed(new ShowVideoRunnable(page), 20L);
                        page.videoWindow.loadUrl(url);
                        needsReload = false;
                    }
                    if (commentPage == null) {
                        break;
                    }
                    if (autoPlayVideo) {
                        if (DeviceUtil.isWifiNetwork()) {
                            commentPage.videoCard.performPlayClick();
                        }
                    } else {
                        VideoPlayerManager.getInstance().replacePlayerView(commentPage.videoCard);
                        mDispatcher.sendMessageSync(MessageIds.MSG_VIDEO_REATTACH);
                        // After the player is reattached, ClearOverlayRunnable runs 200 ms later
                        // on mHandler.
                        mHandler.postDelayed(new ClearOverlayRunnable(this), 200L);
                    }

                    // The player UI is told it is paused, and list videos are disabled while the
                    // page is on top.
                    EventCenter.getInstance().send(Event.obtain(EventIds.NOTIFY_PLAYER_STATE, BottomState.Paused));

                    mDispatcher.sendMessageSyncWithObj(MessageIds.MSG_ENABLE_LIST_VIDEO, false);
                } else {
                    if (videoWasPlaying) {
                        VideoPlayerManager.getInstance().replacePlayerView(commentPage.videoCard);
                    }
                    if (resumeVideoPending) {
                        VideoPlayerManager.getInstance().requestPlay();
                    }
                }
                // Cleared whether or not the page is on top, so one pause is resumed at most once.
                resumeVideoPending = false;
            }
            break;
        // State 3: any pending share timeout is cancelled. With the page on top, the playing state
        // is recorded only for the page's own video, and a frame is captured for OverlayCallback
        // if the card is playing; with another window on top, playback in state 1 is paused and
        // flagged for resume unless that window is a MediaPlayerView.
        case 3:
            if (shareTimeoutTask != null) {
                mHandler.removeCallbacks(shareTimeoutTask);
            }
            shareTimeoutTask = null;
            BaseWindow topWindow = mWindowManager.getCurrentWindow();
            if (topWindow == commentPage) {
                videoWasPlaying = false;
                wasPlayingVideo = false;
                if (isSourceMatch()) {
                    // Both flags stay false when the player holds a different video than this
                    // page's.
                    wasPlayingVideo = VideoPlayerManager.getInstance().getPlaybackState() == 1;
                    videoWasPlaying = commentPage.videoCard.isPlaying();
                }
                // The capture rect takes the card's content layer size at this moment; for
                // example, 1080 × 607 gives Rect(0, 0, 1080, 607).
                int height = commentPage.videoCard.contentLayer.getHeight();
                int width = commentPage.videoCard.contentLayer.getWidth();
                Rect rect = new Rect(0, 0, width, height);
                mDispatcher.sendMessageSync(MessageIds.MSG_VIDEO_PREPARE_CAPTURE);
                if (commentPage.videoCard.isPlaying()) {
                    VideoPlayerManager.getInstance();
                    VideoPlayerManager.notifyFrameCaptured(rect, new OverlayCallback(this));
                }
                mDispatcher.sendMessageSyncWithObj(MessageIds.MSG_ENABLE_LIST_VIDEO, true);
            } else if (VideoPlayerManager.getInstance().getPlaybackState() == 1) {
                if (!(topWindow instanceof MediaPlayerView)) {
                    VideoPlayerManager.getInstance().requestPause();
                    resumeVideoPending = true;
                }
            }
            break;
        // State 7: drops the web view and the page, leaves comment mode, clears mFinished on each
        // VideoCardView2 child of the root window's current channel list, then posts
        // PausedStateRunnable to run after 50 ms.
        case 7:
            if (webView != null) {
                webView = null;
                needsReload = false;
            }
            commentPage = null;
            VideoPlayerManager.getInstance().inCommentWindow = false;
            BaseWindow parentWindow = mWindowManager.getRootWindow();
            try {
                // The root window must be a MainView whose current tab content is an ItemView; any
                // cast or null failure is caught and reported, and the rest of state 7 still runs.
                ChannelTabView channelTabView = (ChannelTabView) ((MainView)parentWindow).contentView;
                ChannelContainer channelContainer = (ChannelContainer) channelTabView.getCurrentTabView();
                final ItemView listView = ((ItemView) channelContainer.getContentView());
                int count = listView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = listView.getChildAt(i);
                    if (view instanceof VideoCardView2) {
                        VideoCardView2 card = (VideoCardView2) view;
                        if (card.mFinished) {
                            card.mFinished = false;
                        }
                    }
                }
            } catch (Exception e) {
                AssertHelper.reportException();
            }

            pendingRunnable = new PausedStateRunnable(this);
            mHandler.postDelayed(pendingRunnable, 50L);
            // These two calls run right away, before the posted PausedStateRunnable.
            VideoPlayerManager.getInstance().setPageFrom(2);
            mDispatcher.sendMessageSyncWithObj(MessageIds.MSG_ENABLE_LIST_VIDEO, false);
            break;
        }
        super.onWindowStateChange(window, window_state);
    }

    /**
     * True only when sourceKey is non-empty and equals the episodeKey of the video the player
     * reports; a null reply or one that is not a VideoItem2 gives false.
     */
    private boolean isSourceMatch() {
        Object result = VideoPlayerManager.getInstance().dispatcher.sendMessageSync(MessageIds.MSG_GET_PLAYING_VIDEO);
        String key = null;
        if ((result != null) && ((result instanceof VideoItem2)))
            key = ((VideoItem2) result).episodeKey;

        return (!TextUtils.isEmpty(sourceKey)) && (sourceKey.equals(key));
    }

    @Override
    public final void onBackPressed(boolean fromSoftKey) {
        // Teardown runs before the back stat and the base back handling.
        exitCommentPage();
        HomeStatReporter.getInstance();
        HomeStatReporter.reportCommentPage("back", articleId);
        super.onBackPressed(fromSoftKey);
    }

    private void exitCommentPage() {
        // Acts only when the current window is a VideoItemView: the web view is paused, detached,
        // removed from backgroundLayout and destroyed, then the window exits, taking the video
        // along only when isSourceMatch holds.
        BaseWindow window = mWindowManager.getCurrentWindow();
        if ((window instanceof VideoItemView)) {
            if (webView != null && commentPage != null) {
                webView.onPause();
                webView.onDetach();
                webView.setVisibility(View.INVISIBLE);
                VideoItemView page = commentPage;
                page.backgroundLayout.removeView(page.videoWindow);
                // The webView field keeps pointing at the destroyed view until state 7 sets it to
                // null.
                webView.destroyWebView();
            }
            if (isSourceMatch()) {
                window.performAction(WindowActions.ACTION_EXIT_WITH_VIDEO, false);
            } else {
                window.performAction(WindowActions.ACTION_EXIT, false);
            }
        }
    }

    @Override
    public final void onNotification(Event event) {
        // Caches an incoming ArticleInfo on the window at index 0 when that window is a
        // VideoItemView, then refreshes the favorite button and articleId.
        if ((event != null) && (event.id == EventIds.NOTIFY_ARTICLE_INFO)) {
            Message msg = (Message) event.data;
            if (msg != null) {
                BaseWindow top = mWindowManager.getWindowAt(0);
                if ((top instanceof VideoItemView)) {
                    VideoItemView page = (VideoItemView) top;
                    if ((msg.obj instanceof ArticleInfo)) {
                        ArticleInfo ai = (ArticleInfo) msg.obj;
                        String url = page.videoWindow.url;
                        // extraData maps a page URL to a map of extras; the map is created on
                        // first use, and the favorite and stat code later reads infoflow_info from
                        // it under the same URL.
                        HashMap map = (HashMap) page.extraData.get(url);
                        if (map == null) {
                            map = new HashMap();
                            page.extraData.put(url, map);
                        }
                        map.put("infoflow_info", ai);
                        VideoItemView commentPage = this.commentPage;
                        ArticleInfo articleItem = (ArticleInfo) commentPage.getExtra(commentPage.videoWindow.url, "infoflow_info");
                        String favoriteUrl;
                        if (articleItem != null && !StringUtils.isEmpty(articleItem.articleId)) {
                            favoriteUrl = articleItem.url;
                        } else {
                            favoriteUrl = null;
                        }
                        // The favorite button is updated only when a non-empty article URL is
                        // cached; ChannelEventRegistry.isFavorite decides its selected state.
                        if (!TextUtils.isEmpty(favoriteUrl)) {
                            commentPage.mediaController.setFavoriteSelected(ChannelEventRegistry.isFavorite(favoriteUrl), false);
                        }
                        // articleId feeds each later stat report from this panel.
                        articleId = ai.articleId;
                    }
                }
            }
        }
    }
}
