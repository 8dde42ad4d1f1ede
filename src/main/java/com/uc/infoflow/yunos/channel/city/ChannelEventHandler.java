/*
 * Turns action ids raised by feed cards, menus and the video player into work: opening URLs,
 * showing action panels, controlling playback, voting, sharing, downloading and recording stats.
 * handleAction is the single entry point and runs in two stages. A first switch runs only when
 * params is non-null and marks the event handled unless the id is unknown or a skip check declines
 * it. A declined or unknown id then reaches a second switch that handles card clicks and window
 * switches. Every URL open goes through openUrlWithTitle, which packs the values into a pooled
 * EventBundle and forwards it as event 6 to the parent listener. The pendingRefresh flag, the
 * main-looper handler and the shared refresh task are the state that click handling depends on.
 */
package com.uc.infoflow.yunos.channel.city;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.url.UrlUtils;
import com.uc.feed.core.sdk.constant.FeedConstants;
import com.uc.feed.core.sdk.history.ReadHistory;
import com.uc.feed.core.sdk.manager.FeedManager;
import com.uc.feed.core.sdk.model.content.VideoInfo;
import com.uc.feed.core.sdk.model.item.AdDetail;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.core.sdk.model.item.BannerItem;
import com.uc.feed.core.sdk.model.item.CategoryEntryItem;
import com.uc.feed.core.sdk.model.item.ChannelEntryItem;
import com.uc.feed.core.sdk.model.item.CustomItem;
import com.uc.feed.core.sdk.model.item.ExternalLinkItem;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.core.sdk.model.item.ImageSetItem;
import com.uc.feed.core.sdk.model.item.LinkItem;
import com.uc.feed.core.sdk.model.item.MultiImageItem;
import com.uc.feed.core.sdk.model.item.PromptItem;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.core.sdk.model.item.SingleImageItem;
import com.uc.feed.core.sdk.model.item.SpecialLinkItem;
import com.uc.feed.core.sdk.model.item.SubscriptionEntryItem;
import com.uc.feed.core.sdk.model.item.TopicItem;
import com.uc.feed.core.sdk.model.item.WebItem;
import com.uc.feed.core.sdk.model.vote.VoteRequest;
import com.uc.feed.sdk.core.channel.ChannelBadge;
import com.uc.feed.core.sdk.sync.SyncManager;
import com.uc.framework.MessageIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.download.DownloadFacade;
import com.uc.infoflow.yunos.base.download.DownloadRequest;
import com.uc.infoflow.yunos.base.download.DownloadManager;
import com.uc.infoflow.yunos.base.download.DownloadStateUtils;
import com.uc.infoflow.yunos.base.download.DownloadTask;
import com.uc.infoflow.yunos.base.download.Downloader;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.AdViewInfo;
import com.uc.infoflow.yunos.base.stat.AdStatManager;
import com.uc.infoflow.yunos.base.stat.StatsHelper;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.PlayerViewCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.MediaPlayerView;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.channel.city.action.ActionHandler;
import com.uc.infoflow.yunos.channel.city.action.ActionItemResolver;
import com.uc.infoflow.yunos.channel.city.action.ActionPanelBuilder;
import com.uc.infoflow.yunos.channel.util.ItemUtils;
import com.uc.infoflow.yunos.channel.widget.card.ItemWrapper;
import com.uc.infoflow.yunos.channel.widget.dialog.TopicDialog;
import com.uc.infoflow.yunos.channel.widget.video.VideoItemView;
import com.uc.infoflow.yunos.main.MainView;

import java.util.ArrayList;
import java.util.List;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.Event;
import com.uc.framework.MessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;

/**
 * Returns true from handleAction when it consumed an event and false otherwise, so the caller can
 * route the id elsewhere.
 */
public final class ChannelEventHandler implements ActionListener {
    private final Context mContext;
    /**
     * Carries framework messages for share, menu, download, channel-items and we-media requests;
     * most are sent with zero delay, the menu request synchronously.
     */
    private final MessageDispatcher mMessageSender;
    /**
     * Receives the events this class forwards instead of handling itself, such as 6 for opening a
     * URL, 25, 37, 223, 227, 231, 303 and 339.
     */
    final ActionListener mParentListener;
    /**
     * Builds the action panel for event 101 and keeps the most recently built panel in its mPanel
     * field.
     */
    ActionHandler mActionHandler;
    /**
     * Set on an accepted click and cleared by ResetFlagTask 500 ms later. Clicks arriving
     * while it is set are ignored.
     */
    boolean pendingRefresh = false;
    /**
     * Bound to the main looper, so ShowViewTask, ResetFlagTask and the posted refresh all run on
     * the UI thread.
     */
    private MessageHandler mHandler;
    /**
     * One shared instance, so the click path can remove a pending post before posting again; it is
     * also run synchronously by event 127, openContent and the animateAndRun fallback.
     */
    Runnable mRefreshTask;

    /**
     * The ActionHandler gets parentListener rather than this object, so choices made in the action
     * panel go to the parent.
     */
    public ChannelEventHandler(Context context, MessageDispatcher messageSender, ActionListener parentListener) {
        this.mHandler = new MessageHandler("InfoFlowProxy", Looper.getMainLooper());
        this.mRefreshTask = new NotifyRefreshTask(this);
        this.mContext = context;
        this.mMessageSender = messageSender;
        this.mParentListener = parentListener;
        this.mActionHandler = new ActionHandler(context, parentListener);
    }

    @Override
    public final boolean handleAction(int eventId, EventBundle params, EventBundle result) {
        boolean handled;
        // With null params no id is handled here, and control drops to the second switch with
        // handled false.
        if (params == null) {
            handled = false;
        } else {
            handled = true;
            switch (eventId) {
                // All four ids share openLink, which honours USE_NEW_WINDOW and defaults it to
                // true.
                case 100:
                case 102:
                case 106:
                case 135:
                    openLink(params);
                    break;
                // Picks the panel style from the card's item type and reports the same number to
                // stats. ImageSetItem gives style 1, SingleImageItem 2, MultiImageItem 3, an
                // ArticleItem with itemType 8 gives 4, and anything else gives 0.
                case 101: {
                    ActionHandler handler = this.mActionHandler;
                    ItemWrapper card = ItemWrapper.from(params);
                    ActionPanelBuilder builder = new ActionPanelBuilder(handler.mContext);
                    builder.anchorRect = (Rect) params.get(EventKeys.ANCHOR_RECT);
                    builder.listener = handler.mListener;
                    builder.card = card;
                    // The image-set and multi-image panels take primary and secondary item lists
                    // from params and set no anchor view; the other styles anchor to the VIEW
                    // entry.
                    if (card.item instanceof ImageSetItem) {
                        builder.primaryItems = (List) params.get(EventKeys.PRIMARY_ITEMS);
                        builder.secondaryItems = (List) params.get(EventKeys.SECONDARY_ITEMS);
                        builder.style = 1;
                        builder.mType = 1;
                        handler.mPanel = builder.build();
                        handler.mPanel.show();
                        StatsHelper.statActionPanel(card.channelId, 1);
                    } else if (card.item instanceof MultiImageItem) {
                        builder.primaryItems = (List) params.get(EventKeys.PRIMARY_ITEMS);
                        builder.secondaryItems = (List) params.get(EventKeys.SECONDARY_ITEMS);
                        builder.style = 3;
                        builder.mType = 1;
                        handler.mPanel = builder.build();
                        handler.mPanel.show();
                        StatsHelper.statActionPanel(card.channelId, 3);
                    } else if (card.item instanceof SingleImageItem) {
                        builder.anchorView = (View) params.get(EventKeys.VIEW);
                        builder.style = 2;
                        builder.mType = 1;
                        handler.mPanel = builder.build();
                        handler.mPanel.show();
                        StatsHelper.statActionPanel(card.channelId, 2);
                    } else {
                        // Only this branch uses mType 2; the generic branch below uses 0 or 1
                        // depending on whether any actions resolve.
                        if (card.item instanceof ArticleItem && ((ArticleItem) card.item).getInfo().itemType == 8) {
                            StatsHelper.statActionPanel(card.channelId, 4);
                            builder.anchorView = (View) params.get(EventKeys.VIEW);
                            builder.style = 4;
                            // OFFSET is read as any object, turned into a string and parsed. An
                            // Integer 12 gives "12" and then 12. A missing entry gives the default
                            // 0, and text that cannot be parsed also falls back to 0.
                            builder.offset = StringUtils.parseInt(params.get(EventKeys.OFFSET, Integer.valueOf(0)).toString(), 0);
                            builder.mType = 2;
                            handler.mPanel = builder.build();
                        } else {
                            StatsHelper.statActionPanel(card.channelId, 0);
                            builder.anchorView = (View) params.get(EventKeys.VIEW);
                            builder.style = 0;
                            List actions = ActionItemResolver.resolve(card.item);
                            // A null or empty action list still shows a panel, but with mType 1
                            // and without reading OFFSET.
                            if (actions != null && !actions.isEmpty()) {
                                builder.offset = StringUtils.parseInt(params.get(EventKeys.OFFSET, Integer.valueOf(0)).toString(), 0);
                                builder.mType = 0;
                                handler.mPanel = builder.build();
                            } else {
                                builder.mType = 1;
                                handler.mPanel = builder.build();
                            }
                        }
                        // Shared by both inner branches; the three image branches above each call
                        // show themselves.
                        handler.mPanel.show();
                    }
                    // Sent after every panel style, so a playing video is stopped whenever an
                    // action panel opens.
                    VideoPlayerManager.getInstance().sendStopMessage(2);
                    break;
                }
                // When shouldSkip declines, handled becomes false and the second switch has no
                // case for this id, so handleAction returns false. The skip flag is still written
                // into result.
                case 103: {
                    boolean skipped;
                    if (shouldSkip(params)) {
                        skipped = true;
                        handled = false;
                    } else {
                        skipped = false;
                        handled = true;
                    }
                    if (result != null) {
                        result.put(EventKeys.SKIPPED, skipped);
                    }
                    if (!skipped) {
                        VideoPlayerManager.getInstance();
                        VideoPlayerManager.playFromEvent(params);
                    }
                    break;
                }
                case 104:
                    VideoPlayerManager.getInstance().sendStopMessage(1);
                    break;
                case 105:
                    VideoPlayerManager.getInstance().requestPause();
                    VideoPlayerManager.getInstance().shareArticle(params);
                    break;
                // The URL is taken from params without an emptiness check and passed straight to
                // the ping.
                case 107: {
                    String url = (String) params.get(EventKeys.URL);
                    FeedManager.getInstance();
                    FeedManager.ping(url);
                    break;
                }
                case 108:
                    VideoPlayerManager.getInstance().requestPause();
                    break;
                case 109:
                    VideoPlayerManager.getInstance().requestPlay();
                    break;
                // Marks the article read and records it in history before opening it, then
                // notifies the parent with event 25 and records an open stat.
                case 110: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem) card.item;
                        article.markRead();
                        ReadHistory.getInstance().add(article.getId());
                        openUrl(article.getUrl(), article, card.openFrom);
                        this.mParentListener.handleEvent(25, null, null);
                        StatsHelper.getInstance().statItemOpen(card.channelId, article, card.openFrom, true);
                    }
                    break;
                }
                case 111: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem) card.item;
                        // Channel-type articles open their channel items with autoOpen false and
                        // record action "8"; the early break skips the URL open below.
                        if (article.getShowType() == FeedConstants.SHOW_TYPE_CHANNEL) {
                            sendChannelMessage(card.channelId, article, false);
                            StatsHelper.getInstance().statItemAction(card.channelId, article, card.openFrom, true, "8");
                            break;
                        }
                        openUrl(article.getUrl(), article, card.openFrom);
                        StatsHelper.getInstance().statItemOpen(card.channelId, article, card.openFrom, true);
                    }
                    break;
                }
                case 112: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem) card.item;
                        MessageDispatcher dispatcher = this.mMessageSender;
                        String content = ResourceUtil.getString(R.string.share_optimize_copy_right)
                                .replace("#link_text#",
                                TextUtils.isEmpty(article.getInfo().title) ? ResourceUtil.getString(R.string.app_name)
                                : article.getInfo().title);
                        ShareIntentBuilder shareBuilder = ShareIntentBuilder.obtain();
                        shareBuilder.content = content;
                        shareBuilder.mimeType = "text/plain";
                        shareBuilder.title = article.getInfo().title;
                        shareBuilder.url = article.getUrl();
                        shareBuilder.sourceType = 1;
                        shareBuilder.receiver = "ShareQRcodeGeneratorReceiver";
                        Message message = Message.obtain();
                        message.what = MessageIds.MSG_SHARE;
                        message.arg1 = 3;
                        message.obj = shareBuilder.build();
                        dispatcher.sendMessage(message, 0L);
                        StatsHelper.getInstance().statItemAction(card.channelId, article, card.openFrom, false, "1");
                    }
                    break;
                }
                // Applies a like locally, then submits the vote. With supportCount 10 and
                // unsupportCount 3 the article's like count becomes 11 and the request carries (1,
                // 11, 3).
                case 113: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem) card.item;
                        VoteRequest request = VoteRequest.create(article.getId(), 2);
                        int likeCount = article.getInfo().supportCount + 1;
                        int dislikeCount = article.getInfo().unsupportCount;
                        article.setLikeCount(likeCount);
                        request.setCounts(1, likeCount, dislikeCount);
                        SyncManager.getInstance().submit(2, article.getId(), request);
                        // The like tracking URL is pinged only when it is non-empty.
                        if (StringUtils.isNotEmpty(article.getInfo().likeTrackUrl)) {
                            FeedManager.getInstance();
                            FeedManager.ping(article.getInfo().likeTrackUrl);
                        }
                        StatsHelper.getInstance().statItemAction(card.channelId, article, card.openFrom, false, "3");
                    }
                    break;
                }
                // Applies a dislike locally by writing unsupportCount directly. With supportCount
                // 10 and unsupportCount 3 the request carries (2, 10, 4).
                case 114: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem) card.item;
                        VoteRequest request = VoteRequest.create(article.getId(), 2);
                        int likeCount = article.getInfo().supportCount;
                        int dislikeCount = article.getInfo().unsupportCount + 1;
                        article.getInfo().unsupportCount = dislikeCount;
                        request.setCounts(2, likeCount, dislikeCount);
                        SyncManager.getInstance().submit(2, article.getId(), request);
                        if (StringUtils.isNotEmpty(article.getInfo().dislikeTrackUrl)) {
                            FeedManager.getInstance();
                            FeedManager.ping(article.getInfo().dislikeTrackUrl);
                        }
                        StatsHelper.getInstance().statItemAction(card.channelId, article, card.openFrom, false, "4");
                    }
                    break;
                }
                // Both ids open the article's subUrl; the stat tag records which entry was used,
                // "5_1" for 115 and "5_2" for 116.
                case 115:
                case 116: {
                    boolean secondEntry = eventId == 116;
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem) card.item;
                        openUrl(article.getExtra().subUrl, article, card.openFrom);
                        StatsHelper.getInstance().statItemAction(card.channelId, article, card.openFrom, true, secondEntry ? "5_2" : "5_1");
                    }
                    break;
                }
                case 117: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        StatsHelper.getInstance().statItemAction(card.channelId, (ArticleItem) card.item, card.openFrom, false, "6");
                    }
                    break;
                }
                // Follows the same skip protocol as event 103. Playback starts only if the player
                // manager accepts the MEDIA_SOURCE callback, but the "7" stat is recorded for any
                // ArticleItem card whether or not playback started.
                case 118: {
                    boolean skipped = false;
                    if (shouldSkip(params)) {
                        skipped = true;
                        handled = false;
                    }
                    if (result != null) {
                        result.put(EventKeys.SKIPPED, skipped);
                    }
                    if (!skipped) {
                        ItemWrapper card = ItemWrapper.from(params);
                        String url = (String) params.get(EventKeys.URL);
                        PlayerViewCallback source = (PlayerViewCallback) params.get(EventKeys.MEDIA_SOURCE);
                        if (VideoPlayerManager.getInstance().setPlayerViewCallback(source)) {
                            VideoPlayerManager.getInstance().playVideo(card.item, (String) params.get(EventKeys.MEDIA_ID), url, card.title,
                                    false, false, 0);
                        }
                        if (card.item instanceof ArticleItem) {
                            StatsHelper.getInstance().statItemAction(card.channelId, (ArticleItem) card.item, card.openFrom, false, "7");
                        }
                    }
                    break;
                }
                // CHANNEL_ID must be present as a Long, because a missing value throws
                // NullPointerException on unboxing. The view is shown through a task posted 100 ms
                // later on the main looper.
                case 119: {
                    View view = (View) params.get(EventKeys.VIEW);
                    long channelId = (Long) params.get(EventKeys.CHANNEL_ID);
                    this.mHandler.postDelayed(new ShowViewTask(this, channelId, view), 100L);
                    break;
                }
                case 120:
                    VideoPlayerManager.getInstance();
                    VideoPlayerManager.incrementPlayCount(params);
                    break;
                // 121 passes true and 122 passes false as the first argument of onCardClick.
                case 121:
                case 122: {
                    boolean first = eventId == 121;
                    VideoPlayerManager.getInstance().onCardClick(first, params);
                    break;
                }
                case 123:
                    this.mMessageSender.sendMessageSync(MessageIds.MSG_SHOW_MENU, 1, 0, null);
                    break;
                // Drives the download button of an article card. An existing task for the download
                // URL is acted on according to its button state. With no task, a new download
                // starts when both the URL and the file type are non-empty. The "9" stat is
                // recorded for every ArticleItem card in either path.
                case 124: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card.item instanceof ArticleItem) {
                        ArticleBase item = card.item;
                        if (item instanceof ArticleItem) {
                            ContentItem article = (ArticleItem) item;
                            DownloadTask task = DownloadFacade.getInstance().findByUrl(article.getInfo().downloadUrl);
                            if (task != null) {
                                // Button states other than 1003 to 1006 fall to the default branch
                                // and do nothing.
                                switch (DownloadStateUtils.toButtonState(task.state)) {
                                    case 1003: {
                                        DownloadFacade.getInstance();
                                        // The task is looked up again by uniqueKey in
                                        // DownloadManager; a null key or a missing task means
                                        // nothing is sent.
                                        String taskId = task.uniqueKey;
                                        DownloadManager service = DownloadManager.getInstance(AppContextHolder.mContext);
                                        if (taskId != null) {
                                            DownloadTask found = service.findTask(taskId);
                                            if (found != null) {
                                                service.handle(found, true, 3);
                                            }
                                        }
                                        break;
                                    }
                                    case 1004: {
                                        DownloadFacade.getInstance();
                                        String taskId = task.uniqueKey;
                                        DownloadManager service = DownloadManager.getInstance(AppContextHolder.mContext);
                                        if (taskId != null) {
                                            DownloadTask found = service.findTask(taskId);
                                            if (found != null) {
                                                service.handle(found, true, 4);
                                            }
                                        }
                                        break;
                                    }
                                    case 1005: {
                                        // Unlike the other states, this one is not handled
                                        // directly and goes to the message dispatcher as
                                        // MSG_DOWNLOAD_TASK with the task attached.
                                        Message message = Message.obtain();
                                        message.obj = task;
                                        message.what = MessageIds.MSG_DOWNLOAD_TASK;
                                        this.mMessageSender.sendMessage(message, 0L);
                                        break;
                                    }
                                    case 1006: {
                                        DownloadFacade.getInstance();
                                        String taskId = task.uniqueKey;
                                        DownloadManager service = DownloadManager.getInstance(AppContextHolder.mContext);
                                        if (taskId != null) {
                                            DownloadTask found = service.findTask(taskId);
                                            if (found != null) {
                                                // The retry and visibility flags are cleared on the
                                                // task before handing it to the manager with false
                                                // and 5.
                                                found.autoRetry = false;
                                                found.visible = false;
                                                service.handle(found, false, 5);
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            } else {
                                DownloadFacade.getInstance();
                                String downloadUrl = article.getInfo().downloadUrl;
                                String fileType = article.getInfo().fileType;
                                if (!StringUtils.isEmpty(downloadUrl) && !StringUtils.isEmpty(fileType)) {
                                    // The APK MIME type is swapped for a generated name such as
                                    // AppDownload_<millis>.apk. That name contains a dot, so the
                                    // check below uses it as is.
                                    if (!StringUtils.isEmpty(fileType) && fileType.equals("application/vnd.android.package-archive")) {
                                        fileType = "AppDownload_" + System.currentTimeMillis() + ".apk";
                                    }
                                    // A value without a dot is treated as the file extension.
                                    String fileName = downloadFileName(!fileType.contains(".")
                                            ? "AppDownload_" + System.currentTimeMillis() + "." + fileType : fileType);
                                    Downloader.start(DownloadRequest.create(downloadUrl,
                                            DownloadFacade.DEFAULT_PATH, fileName, 5));
                                }
                            }
                        }
                        StatsHelper.getInstance()
                                .statItemAction(card.channelId, (ArticleItem) card.item, card.openFrom, false, "9");
                    }
                    break;
                }
                // Works like event 110, but the item and OPEN_FROM come straight from params and
                // the refresh runs at once instead of being posted. It records no stats and sends
                // no event 25. A missing OPEN_FROM throws on unboxing.
                case 127: {
                    ArticleBase item = (ArticleBase) params.get(EventKeys.ITEM);
                    int openFrom = (Integer) params.get(EventKeys.OPEN_FROM);
                    if (item instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem) item;
                        article.markRead();
                        ReadHistory.getInstance().add(article.getId());
                        openUrl(article.getUrl(), article, openFrom);
                        this.mRefreshTask.run();
                    }
                    break;
                }
                // A skipped event is reported as unhandled and goes on to the second switch.
                case 128:
                    if (!shouldSkip(params)) {
                        playVideo(params);
                        break;
                    }
                    handled = false;
                    break;
                case 133:
                    params.get(EventKeys.ITEM);
                    break;
                // Forwards the whole params bundle to the parent as event 231, then records action
                // "10".
                case 134: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card != null) {
                        this.mParentListener.handleEvent(231, params, null);
                        StatsHelper.getInstance().statItemAction(card.channelId, card.item, card.openFrom, false, "10");
                    }
                    break;
                }
                // Opens the card's own URL with no data object attached and records action "12".
                case 136: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card != null) {
                        openUrl(card.url, null, card.openFrom);
                        StatsHelper.getInstance().statItemAction(card.channelId, card.item, card.openFrom, true, "12");
                    }
                    break;
                }
                // For an ArticleItem that is not skipped, the first video decides the route. With
                // a first video marked inline, or itemType 8, the video plays in place. With a
                // first video that is not inline and a different itemType, the content page opens.
                // With no videos, the content page also opens. A non-article item does nothing but
                // is still reported as handled.
                case 137:
                    if (!shouldSkip(params)) {
                        ArticleBase item = (ArticleBase) params.get(EventKeys.ITEM);
                        if (item instanceof ArticleItem) {
                            ArticleItem article = (ArticleItem) item;
                            List videos = article.getExtra().videos;
                            if (videos != null && videos.size() > 0) {
                                if (!((VideoInfo) videos.get(0)).inline && article.getInfo().itemType != 8) {
                                    openContent(params);
                                    break;
                                }
                                playVideo(params);
                                break;
                            }
                            openContent(params);
                        }
                        break;
                    }
                    handled = false;
                    break;
                case 138:
                    this.mParentListener.handleEvent(303, params, null);
                    break;
                // A VALUE of true resumes playback unless the state is already 1. A VALUE of false
                // pauses only when the state is 1. A VALUE that is not a Boolean is ignored.
                case 139:
                    if (params != null && params.get(EventKeys.VALUE) instanceof Boolean) {
                        if ((Boolean) params.get(EventKeys.VALUE)) {
                            if (VideoPlayerManager.getInstance().getPlaybackState() != 1) {
                                VideoPlayerManager.getInstance().requestPlay();
                                break;
                            }
                        } else if (VideoPlayerManager.getInstance().getPlaybackState() == 1) {
                            VideoPlayerManager.getInstance().requestPause();
                        }
                    }
                    break;
                // Broadcasts the fullscreen flag from VALUE, defaulting to false, as a
                // FULLSCREEN_CHANGED notification.
                case 140:
                    if (params != null) {
                        if ((Boolean) params.get(EventKeys.VALUE, Boolean.FALSE)) {
                            EventCenter.getInstance()
                                    .post(Event.create(NotificationIds.FULLSCREEN_CHANGED, Boolean.valueOf(true)));
                            break;
                        }
                        EventCenter.getInstance()
                                .post(Event.create(NotificationIds.FULLSCREEN_CHANGED, Boolean.valueOf(false)));
                    }
                    break;
                // The card item must be a TopicItem; any other non-null item type throws
                // ClassCastException at the cast. The dialog listener keeps this handler, the
                // topic and the card.
                case 236: {
                    ItemWrapper card = ItemWrapper.from(params);
                    if (card != null && card.item != null) {
                        TopicItem topic = (TopicItem) card.item;
                        TopicDialog dialog = new TopicDialog(AppContextHolder.mContext, topic);
                        dialog.listener = new TopicDialogListener(this, topic, card);
                        dialog.show();
                        StatsHelper.getInstance().statItemAction(card.channelId, card.item, card.openFrom, false, "11");
                    }
                    break;
                }
                case 237:
                    openLink(params);
                    break;
                // Uses the fixed open-from value 1000 for both the click stat and the open, and
                // passes the card's title with a new window.
                case 328:
                    if (params != null) {
                        ItemWrapper card = ItemWrapper.from(params);
                        StatsHelper.getInstance().statItemClick(card.channelId, card.item, 1000);
                        openUrlWithTitle(card.url, card.item, 1000, card.title, true);
                    }
                    break;
                // Asks the dispatcher to open the author's page, using a bundle with the author's
                // id, name and avatar. It then pauses and stops playback and records the entry
                // stat with tag "1".
                case 370:
                    if (params != null) {
                        Message message = new Message();
                        message.what = MessageIds.MSG_OPEN_WEMEDIA;
                        // Assumes the card item is an ArticleItem.
                        ArticleItem article = (ArticleItem) ItemWrapper.from(params).item;
                        Bundle bundle = new Bundle();
                        bundle.putString("wm_id", article.getExtra().weMediaId);
                        bundle.putString("name", article.getInfo().authorName);
                        bundle.putString("avatar_url", article.getInfo().avatarUrl);
                        message.obj = bundle;
                        this.mMessageSender.sendMessage(message, 0L);
                        VideoPlayerManager.getInstance().requestPause();
                        VideoPlayerManager.getInstance().sendStopMessage(2);
                        StatsHelper.getInstance();
                        StatsHelper.statWeMediaEntry("1", article.getMediaId(), article.channelId);
                    }
                    break;
                default:
                    handled = false;
                    break;
            }
        }
        // Any id the first switch did not consume, including a skipped play event, gets a second
        // chance below.
        if (handled) {
            return true;
        }
        switch (eventId) {
            // Handles a card click. A skipped click breaks out and returns false. Any other click
            // returns true, even when it is dropped by the debounce, when params is null, or when
            // the card has no item.
            case 22:
            case 132:
                if (!shouldSkip(params)) {
                    // Ignore repeated clicks until the reset task runs.
                    if (params != null && !this.pendingRefresh) {
                        this.pendingRefresh = true;
                        this.mHandler.postDelayed(new ResetFlagTask(this), 500L);
                        View view = (View) params.get(EventKeys.VIEW);
                        ItemWrapper card = ItemWrapper.from(params);
                        if (card.item != null) {
                            // Recorded before dispatch, so it is set even when the item type
                            // matches none of the branches below.
                            FeedManager.getInstance().lastClickedItem = card.item;
                            if (card.item instanceof ArticleItem) {
                                openItem(card.channelId, (ArticleItem) card.item, card.openFrom, false);
                            } else if (card.item instanceof LinkItem) {
                                LinkItem item = (LinkItem) card.item;
                                int openFrom = card.openFrom;
                                // LinkItem and ExternalLinkItem need both the clickable flag and a
                                // non-empty URL; SpecialLinkItem, ImageSetItem and WebItem check
                                // only the URL.
                                if (item != null && item.getInfo().clickable && StringUtils.isNotEmpty(item.getUrl())) {
                                    openUrl(item.getUrl(), item, openFrom);
                                }
                            } else if (card.item instanceof SpecialLinkItem) {
                                SpecialLinkItem item = (SpecialLinkItem) card.item;
                                int openFrom = card.openFrom;
                                if (item != null && StringUtils.isNotEmpty(item.getUrl())) {
                                    openUrl(item.getUrl(), item, openFrom);
                                }
                            } else if (card.item instanceof CategoryEntryItem) {
                                this.mParentListener.handleEvent(223, null, null);
                            } else if (card.item instanceof SubscriptionEntryItem) {
                                this.mParentListener.handleEvent(227, null, null);
                            } else if (card.item instanceof PromptItem) {
                                // A prompt card is not opened; its view is collapsed through
                                // animateAndRun.
                                animateAndRun(card.channelId, view);
                            } else if (card.item instanceof ChannelEntryItem) {
                                long channelId = card.channelId;
                                // The bundle is recycled as soon as handleEvent returns, so it is
                                // only valid during that call; the same applies to the custom-item
                                // bundle below.
                                EventBundle channelParams = EventBundle.obtain();
                                channelParams.put(EventKeys.CHANNEL_ID, channelId);
                                this.mParentListener.handleEvent(37, channelParams, null);
                                channelParams.recycle();
                            } else if (card.item instanceof ImageSetItem) {
                                ImageSetItem item = (ImageSetItem) card.item;
                                int openFrom = card.openFrom;
                                if (item != null && StringUtils.isNotEmpty(item.getUrl())) {
                                    openUrlWithTitle(item.getUrl(), item, openFrom, item.getInfo().title, true);
                                }
                            } else if (card.item instanceof WebItem) {
                                WebItem item = (WebItem) card.item;
                                int openFrom = card.openFrom;
                                if (item != null && StringUtils.isNotEmpty(item.url)) {
                                    openUrl(item.url, item, openFrom);
                                }
                            } else if (card.item instanceof TopicItem) {
                                // Marks the topic clicked and opens its target URL without an
                                // emptiness check and without a data object.
                                TopicItem item = (TopicItem) card.item;
                                item.markClicked();
                                openUrl(item.getTargetUrl(), null, card.openFrom);
                            } else if (card.item instanceof ExternalLinkItem) {
                                ExternalLinkItem item = (ExternalLinkItem) card.item;
                                int openFrom = card.openFrom;
                                if (item != null && item.getInfo().clickable && StringUtils.isNotEmpty(item.getUrl())) {
                                    openUrl(item.getUrl(), item, openFrom);
                                }
                            } else if (card.item instanceof CustomItem) {
                                CustomItem item = (CustomItem) card.item;
                                EventBundle dataParams = EventBundle.obtain();
                                dataParams.put(EventKeys.DATA, item);
                                this.mParentListener.handleEvent(339, dataParams, null);
                                dataParams.recycle();
                            } else if (card.item instanceof BannerItem) {
                                // Banners open the URL carried in the event params, not one read
                                // from the item.
                                openUrl((String) params.get(EventKeys.URL), null, card.openFrom);
                            }
                            // Runs for every non-null item, even when its branch opened nothing,
                            // such as a LinkItem that is not clickable.
                            StatsHelper.getInstance().statItemClick(card.channelId, card.item, card.openFrom);
                            ChannelBadge.record("w", Long.valueOf(card.channelId));
                            ChannelClickStats clickStats = ChannelClickStats.getInstance();
                            long channelId = card.channelId;
                            int pos = card.pos;
                            // Channel 100 counts clicks per slot derived from the card position,
                            // and positions whose slot is out of range are not counted. If a
                            // slot's count goes from 0 to 1, the guide stays on; a second click in
                            // the same slot makes it 2 and turns the guide off. lastClickTime is
                            // updated for every channel-100 click.
                            if (channelId == 100L) {
                                int slot = ChannelClickStats.slotIndex(pos);
                                if (slot >= 0 && slot < clickStats.clickCounts.length) {
                                    clickStats.clickCounts[slot]++;
                                    if (clickStats.clickCounts[slot] >= 2) {
                                        clickStats.guideEnabled = false;
                                    }
                                }
                                clickStats.lastClickTime = System.currentTimeMillis();
                            }
                            // Clicks are counted only for channels with a non-zero recorded
                            // exposure time. With exposure present and no count yet, the count
                            // becomes 1, and the next click makes it 2.
                            Long exposureTime = (Long) clickStats.exposureTimes.get(channelId);
                            if ((exposureTime != null ? exposureTime.longValue() : 0L) != 0L) {
                                Long clickTimes = (Long) clickStats.clickTimes.get(channelId);
                                long count = (clickTimes != null ? clickTimes.longValue() : 0L) + 1L;
                                clickStats.clickTimes.put(channelId, count);
                            }
                            // Content items are marked read and added to history unless they are
                            // local. Removing the pending refresh before posting it again means a
                            // burst of clicks leads to a single refresh 500 ms after the last one.
                            if (card.item instanceof ContentItem) {
                                ((ContentItem) card.item).markRead();
                                if (!ItemUtils.isLocalItem(card.item)) {
                                    ReadHistory.getInstance().add(card.item.getId());
                                }
                                this.mHandler.removeCallbacks(this.mRefreshTask);
                                this.mHandler.postDelayed(this.mRefreshTask, 500L);
                            }
                        }
                        return true;
                    }
                    return true;
                }
                break;
            // Stops playback when leaving the main view for a window that is neither a player view
            // nor a video item view, and only while VALUE is 3 or 5. All three entries must have
            // the expected types or nothing happens, yet the id is always reported as handled.
            // params is read directly here, so it must be non-null.
            case 376:
                if (params.get(EventKeys.TO_WINDOW) instanceof BaseWindow
                        && params.get(EventKeys.FROM_WINDOW) instanceof BaseWindow
                        && params.get(EventKeys.VALUE) instanceof Integer) {
                    int state = (Integer) params.get(EventKeys.VALUE);
                    BaseWindow fromWindow = (BaseWindow) params.get(EventKeys.FROM_WINDOW);
                    BaseWindow toWindow = (BaseWindow) params.get(EventKeys.TO_WINDOW);
                    if (fromWindow instanceof MainView
                            && !(toWindow instanceof MediaPlayerView)
                            && !(toWindow instanceof VideoItemView)
                            && (state == 3 || state == 5)) {
                        VideoPlayerManager.getInstance().sendStopMessage(2);
                    }
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Keeps only the text after the last '/' or '\\'. With neither present, both indexes are -1,
     * so the start is 0 and the whole name is kept. "a/b\\c.apk" gives "c.apk" and "../x" gives
     * "x". A name that ends up empty, "." or ".." (for example "dir/") becomes
     * AppDownload_<millis> with no extension.
     */
    private static String downloadFileName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.length() == 0 || base.equals(".") || base.equals("..")) {
            return "AppDownload_" + System.currentTimeMillis();
        }
        return base;
    }

    /**
     * Only article cards can be skipped. An open-from value of 10 sets the starting flag, but
     * ItemUtils.shouldIntercept receives that flag and makes the final decision. A null card or a
     * non-article item gives false.
     */
    private static boolean shouldSkip(EventBundle params) {
        boolean skip = false;
        ItemWrapper card = ItemWrapper.from(params);
        if (card != null && card.item instanceof ArticleItem) {
            ArticleItem article = (ArticleItem) card.item;
            if (card.openFrom == 10) {
                skip = true;
            }
            skip = ItemUtils.shouldIntercept(article, skip);
        }
        return skip;
    }

    /**
     * Same steps as event 127, plus an open stat read from the card wrapper. The refresh task runs
     * synchronously rather than being posted.
     */
    private void openContent(EventBundle params) {
        ArticleBase item = (ArticleBase) params.get(EventKeys.ITEM);
        int openFrom = (Integer) params.get(EventKeys.OPEN_FROM);
        if (item instanceof ArticleItem) {
            ArticleItem article = (ArticleItem) item;
            article.markRead();
            ReadHistory.getInstance().add(article.getId());
            openUrl(article.getUrl(), article, openFrom);
            this.mRefreshTask.run();
            ItemWrapper card = ItemWrapper.from(params);
            StatsHelper.getInstance().statItemOpen(card.channelId, article, card.openFrom, true);
        }
    }

    /**
     * Stamps the channel id on the article before routing it. Display type 1 with a non-empty
     * channelItems list opens the channel items; anything else opens the article URL. For ads that
     * carry ad info, click tracking and an ad stat follow.
     */
    public final void openItem(long channelId, ArticleItem article, int openFrom, boolean autoOpen) {
        if (article != null) {
            article.channelId = channelId;
            if (article.getExtra().displayType == 1 && article.getExtra().channelItems != null
                    && article.getExtra().channelItems.size() != 0) {
                sendChannelMessage(channelId, article, autoOpen);
            } else {
                openUrl(article.getUrl(), article, openFrom);
            }
            if (article.isAd()) {
                AdStatManager uploader = AdStatManager.getInstance();
                if (article != null && article.getExtra().adInfo != null) {
                    // The uploader is reset before a new batch of click-track records is built.
                    uploader.reset();
                    List list = new ArrayList<>();
                    long currentTimeMillis = System.currentTimeMillis();
                    for (String url : (List<String>) article.getExtra().adInfo.clickTrackUrls) {
                        if (!StringUtils.isEmpty(url)) {
                            // Each non-empty tracking URL gets a timestamp one millisecond after
                            // the previous one. Starting from T, the URLs [a, "", b] produce a at
                            // T+1 and b at T+2. The list may end up empty and is submitted anyway.
                            currentTimeMillis += 1L;
                            AdViewInfo record = new AdViewInfo((byte) 0);
                            record.impressionUrl = url;
                            record.recoId = article.getInfo().recoId;
                            record.id = article.getId();
                            list.add(AdStatManager.createItem(record, currentTimeMillis, false, 2, false));
                        }
                    }
                    // The ad id, source and slot stay empty strings when the ad has no detail.
                    String adId = "";
                    String adSource = "";
                    String adSlot = "";
                    if (article.getExtra().adInfo != null && article.getExtra().adInfo.adDetail != null) {
                        AdDetail detail = article.getExtra().adInfo.adDetail;
                        adId = detail.adId;
                        adSource = detail.adSource;
                        adSlot = detail.adSlot;
                    }
                    StatsHelper.getInstance();
                    StatsHelper.statAd(2, UrlUtils.getHost(article.getUrl()), article.getId(),
                            article.getInfo().recoId, false, adId, adSource, adSlot);
                    uploader.submitUrls(list, uploader.listCallback);
                }
            }
        }
    }

    /**
     * Opens the card URL with an empty title and USE_NEW_WINDOW from params, defaulting to true,
     * then records a click stat.
     */
    private void openLink(EventBundle params) {
        ItemWrapper card = ItemWrapper.from(params);
        openUrlWithTitle(card.url, null, card.openFrom, "",
                ((Boolean) params.get(EventKeys.USE_NEW_WINDOW, Boolean.valueOf(true))).booleanValue());
        StatsHelper.getInstance().statItemClick(card.channelId, card.item, card.openFrom);
    }

    private static void playVideo(EventBundle params) {
        // IS_VIDEO must be a non-null Boolean, because it is unboxed before the SDK check. On API
        // level 10 or lower a video shows an error toast and nothing plays.
        if ((Boolean) params.get(EventKeys.IS_VIDEO) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            String tips = ResourceUtil.getString(R.string.video_error_tips_play);
            ToastManager.getInstance().show(tips, 0);
        } else {
            ArticleBase item = (ArticleBase) params.get(EventKeys.ITEM);
            if (item instanceof ArticleItem) {
                ArticleItem article = (ArticleItem) item;
                PlayerViewCallback source = (PlayerViewCallback) params.get(EventKeys.MEDIA_SOURCE);
                if (VideoPlayerManager.getInstance().setPlayerViewCallback(source)) {
                    // itemType 8 passes true as the fifth playVideo argument and every other type
                    // passes false; the sixth argument is true in both cases.
                    if (article.getInfo().itemType == 8) {
                        VideoPlayerManager.getInstance().playVideo(item, article.getMediaId(), article.getPlayUrl(), article.getInfo().title, true, true, 0);
                    } else {
                        VideoPlayerManager.getInstance().playVideo(item, article.getMediaId(), article.getPlayUrl(), article.getInfo().title, false, true, 0);
                    }
                }
                // The "7" stat is recorded even when the player manager refused the callback and
                // nothing played.
                ItemWrapper card = ItemWrapper.from(params);
                StatsHelper.getInstance().statItemAction(card.channelId, article, card.openFrom, false, "7");
            }
        }
    }

    /**
     * Needs only a non-null channelItems list; the non-empty check lives in openItem, so event 111
     * can send an empty list. arg1 carries autoOpen as 1 or 0, and the channel id travels in the
     * message data bundle.
     */
    private void sendChannelMessage(long channelId, ArticleItem article, boolean autoOpen) {
        if (article != null && article.getExtra().channelItems != null) {
            MessageDispatcher dispatcher = this.mMessageSender;
            Message message = new Message();
            message.what = MessageIds.MSG_OPEN_CHANNEL_ITEMS;
            message.obj = article;
            message.arg1 = autoOpen ? 1 : 0;
            Bundle bundle = new Bundle();
            bundle.putLong("channelId", channelId);
            message.setData(bundle);
            dispatcher.sendMessage(message, 0L);
        }
    }

    /**
     * Opens with an empty title in a new window.
     */
    final void openUrl(String url, Object data, int openFrom) {
        openUrlWithTitle(url, data, openFrom, "", true);
    }

    /**
     * Packs all five values into a pooled bundle, forwards them as event 6 and recycles the bundle
     * once the synchronous call returns.
     */
    private void openUrlWithTitle(String url, Object data, int openFrom, String title, boolean useNewWindow) {
        EventBundle params = EventBundle.obtain();
        params.put(EventKeys.URL, url);
        params.put(EventKeys.DATA, data);
        params.put(EventKeys.OPEN_FROM, openFrom);
        params.put(EventKeys.TITLE, title);
        params.put(EventKeys.USE_NEW_WINDOW, useNewWindow);
        this.mParentListener.handleEvent(6, params, null);
        params.recycle();
    }

    /**
     * With a view on API level 11 or higher, the view's height is animated over 350 ms with ease
     * in and out, and the channel id goes to the end listener. Otherwise the channel is told at
     * once to remove the item and the refresh task runs synchronously.
     */
    public final void animateAndRun(long channelId, View view) {
        if (view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            Animator animator = HeightAnimationHelper.createHeightAnimator(view, 350L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimationEndListener(this, channelId));
            animator.start();
        } else {
            FeedManager.getInstance().notifyChannel(channelId, FeedConstants.REMOVE_ITEM);
            this.mRefreshTask.run();
        }
    }
}
