/*
 * Routes entry into WeMedia content, and the numbered actions its windows raise, to three lazily
 * created sub-controllers: article list, profile (personal info) and chat, whose input view also
 * serves as the private-letter panel. openContent chooses the profile or article-list screen from
 * whether the data manager already knows the source and whether it is followed or default.
 * handleAction dispatches event codes and forwards any code it does not consume to the parent
 * callback. openPage closes the currently bound chat page first, then clears the feed's unread
 * badge, moves the input panel into the article page and rebinds the chat controller. Per-feed
 * state kept in the shared managers is dropped by case 49 once no article page or profile window
 * for that feed is still reachable.
 */
package com.uc.infoflow.yunos.business.wemedia.controller;

import android.content.Context;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.BaseWindow;
import com.uc.framework.InputMethodUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.wemedia.follow.EventCenter;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.wemedia.cache.MessageManager;
import com.uc.infoflow.yunos.business.wemedia.cache.WeMediaManager;
import com.uc.infoflow.yunos.business.letters.chat.MessageAdapter;
import com.uc.infoflow.yunos.business.letters.chat.PrivateLetterList;
import com.uc.infoflow.yunos.business.letters.chat.SearchInputView;
import com.uc.infoflow.yunos.business.letters.chat.WeMediaChatController;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.profile.view.PersonalArticleWindow;
import com.uc.infoflow.yunos.business.profile.view.WeMediaPage;
import com.uc.infoflow.yunos.business.profile.view.WeMediaProfileWindow;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.subscriber.DefaultListFactory;
import com.uc.infoflow.yunos.business.wemedia.model.subscriber.LetterTable;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import com.uc.framework.WindowManager;

public final class WeMediaController extends BaseMenuWindow {
    /**
     * Feed id of a case-27 open request made while logged out, stored with pendingRequestInfo.
     * Case 37 and a closeWindow that returns true both clear the pair.
     */
    public String pendingFeedId;
    public StatInfo pendingRequestInfo;

    /**
     * Shared WeMedia data store. getItemById reads it through dataFor(id), and the constructor
     * registers it with the event center.
     */
    public final WeMediaManager dataManager = ComponentsProvider.getComponents().getWeMediaManager();
    /**
     * Created on the first view-type-2 open in openContent and reused after that.
     */
    private WeMediaMessageHandler fullWindowController;

    private final EventCenter eventCenter;
    /**
     * Holds per-feed message lists and fetch times. Case 49 prunes its messageLists and
     * lastFetchTimes maps directly.
     */
    private final MessageManager statusManager = ComponentsProvider.getComponents().getMessageManager();
    private WeMediaPersonalInfoController personalInfoController;
    private WeMediaArticleListController mediaController;
    private WeMediaChatController toolbarController;

    public WeMediaController(Context context, ActionListener actionListener,
                            WindowManager windowController, DialogManager dialogManager, ThemeManager themeManager) {
        super(context, actionListener, windowController, dialogManager, themeManager);

        // Points the message manager's dataSource at this controller's data manager before any
        // action is handled.
        statusManager.dataSource = dataManager;

        eventCenter = ComponentsProvider.getComponents().getEventCenter();
        // Subscribes the data manager to event-center notifications for the lifetime of this
        // controller.
        eventCenter.addObserver(dataManager);
    }

    /**
     * Opens the screen for a feed item and ignores null items or empty names. An item unknown to
     * the data manager is routed by viewType: 0 shows the profile with followed=false stats, 1
     * shows the article list with followed=true, 2 opens a PersonalArticleWindow through the
     * message handler, and other values do nothing. Cases 0 and 1 also ask the data manager to
     * refresh the item. A known item goes to the profile only when it is neither followed nor
     * default; otherwise it goes to the article list.
     */
    public final void openContent(CopyableItemData item, int openType) {
        if (item != null && !StringUtils.isEmpty(item.name)) {
            StatInfo statInfo;
            SubscriberInfo existedItem = getItemById(item.name);
            if (existedItem == null) {
                switch (item.viewType) {
                    case 0: {
                        statInfo = new StatInfo(item.position, false, item.description);
                        WeMediaPersonalInfoController controller = getPersonalInfoController();
                        controller.showPersonalInfo(item, true, statInfo, openType);
                        dataManager.refreshWeMedia(item.name);
                        break;
                    }
                    case 1: {
                        statInfo = new StatInfo(item.position, true, item.description);
                        WeMediaArticleListController controller = getMediaController();
                        controller.openArticleList(item, true, statInfo, openType);
                        dataManager.refreshWeMedia(item.name);
                        break;
                    }
                    case 2: {
                        if (fullWindowController == null) {
                            fullWindowController = new WeMediaMessageHandler(mContext, this, windowController, dialogManager, themeManager);
                        }
                        WeMediaMessageHandler handler = fullWindowController;
                        if (item != null && !StringUtils.isEmpty(item.name)) {
                            PersonalArticleWindow window = new PersonalArticleWindow(handler.mContext, handler, item, handler);
                            // Event 51 goes out first. The window is then registered as an
                            // observer before refreshWeMedia is called, so it is subscribed by the
                            // time the refresh is requested.
                            handler.callback.handleEvent(51, null, null);
                            handler.dataStore.addObserver(window);
                            handler.dataStore.refreshWeMedia(item.name);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // For a known item, the stats take the stored follow flag and wmName rather than
                // the item's own description.
                statInfo = new StatInfo(item.position, existedItem.isFollowed(), existedItem.wmName);
                if (!existedItem.isFollowed() && !existedItem.isDefault()) {
                    WeMediaPersonalInfoController controller = getPersonalInfoController();
                    // Passes a new item built from the name alone, with 0 for the profile path and
                    // 1 for the article path, instead of the caller's item.
                    controller.showPersonalInfo(new CopyableItemData(item.name, null, null, 0), true, statInfo, openType);
                } else {
                    WeMediaArticleListController controller = getMediaController();
                    controller.openArticleList(new CopyableItemData(item.name, null, null, 1), true, statInfo, openType);
                }
            }
        }
    }

    /**
     * Lazily creates the single chat controller. Its chatId marks the feed currently bound to the
     * private-letter view, and openPage, closeWindow callers and cases 23, 35 and 39 all share
     * this instance.
     */
    private WeMediaChatController getBottomPanel() {
        if (toolbarController == null) {
            toolbarController = new WeMediaChatController(mContext,
                    this, windowController, windowController, dialogManager);
        }
        return toolbarController;
    }

    /**
     * Lazily creates the article-list controller. Its articleViews map holds weak references to
     * article pages keyed by feed id, and cases 49, openPage and closeWindow all read that map.
     */
    private WeMediaArticleListController getMediaController() {
        if (mediaController == null) {
            mediaController = new WeMediaArticleListController(mContext,
                    this, windowController, dialogManager, themeManager);
        }
        return mediaController;
    }

    /**
     * Lazily creates the profile controller. Its pendingWindows map holds weak references to
     * profile windows keyed by feed id, and case 49 consults it.
     */
    public final WeMediaPersonalInfoController getPersonalInfoController() {
        if (personalInfoController == null) {
            personalInfoController = new WeMediaPersonalInfoController(mContext, this, windowController, dialogManager, themeManager);
        }
        return personalInfoController;
    }

    /**
     * Dispatches WeMedia action codes. consumes stays true for handled codes. Any code that ends
     * unconsumed (the default branch, or case 27 while logged out) is forwarded to the parent
     * callback, and the callback's answer is returned.
     */
    @Override
    public final boolean handleAction(int eventType, EventBundle content, EventBundle p1) {
        boolean consumes = true;
        switch (eventType) {
            // Acts only when the bundle's window is the current window. For a known feed it
            // rebuilds the leading entry of the message list, notifies listeners and opens the
            // article list with entry type 4. The window is then enqueued even when the feed is
            // unknown.
            case 13: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                BaseWindow window = (BaseWindow) content.get(MenuIds.KEY_WINDOW);
                if (window == windowController.getCurrentWindow()) {
                    SubscriberInfo info = getItemById(feedId);
                    if (info != null) {
                        List list = statusManager.getMessageList(info.name);
                        Iterator iterator = list.iterator();
                        // Only one item of type -10000 is kept; it is re-inserted at the top
                        while (iterator.hasNext()) {
                            if (((NotifyInfo) iterator.next()).count == -10000) {
                                iterator.remove();
                                break;
                            }
                        }
                        // The second argument is true when other messages remain after the
                        // removal. For example, [marker, A] becomes [A], and then [new, A], with
                        // true passed to createMessage.
                        list.add(0, MessageManager.createMessage(info, !list.isEmpty()));
                        statusManager.notifyMessagesChanged(info.name, true);
                        getMediaController().openWeMedia(feedId, true, new StatInfo(4, info.isFollowed(), info.wmName));
                    }
                    windowController.enqueueWindow(window);
                }
                break;
            }
            // Opens a known feed's article list with entry type 5. An unknown id does nothing but
            // still counts as consumed.
            case 17: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                SubscriberInfo wmInfo = getItemById(feedId);
                if (wmInfo != null) {
                    StatInfo statInfo = new StatInfo(5, wmInfo.isFollowed(), wmInfo.wmName);
                    getMediaController().openWeMedia(feedId, true, statInfo);
                }
                break;
            }
            // For a known feed, raises the soft keyboard on the chat input only when that feed's
            // article list is active. It then opens the profile window using the bundle's entry
            // type.
            case 23: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                SubscriberInfo wmInfo = getItemById(feedId);
                if (wmInfo != null) {
                    if (getMediaController().hasActiveList(feedId)) {
                        WeMediaChatController chatController = getBottomPanel();
                        InputMethodUtils.fireInputMethod(chatController.mContext, chatController.listView);
                    }
                    getPersonalInfoController().openWindow(feedId, true,
                            new StatInfo(((Integer) content.get(MenuIds.KEY_ENTRY_TYPE)).intValue(),
                                    wmInfo.isFollowed(), wmInfo.wmName));
                }
                break;
            }
            // Closes the feed's article page with a normal (non-wandering) back. The result is
            // ignored, and the code counts as consumed.
            case 26:
                closeWindow((String) content.get(MenuIds.KEY_WEMEDIA_ID), false);
                break;
            // Opening a private chat requires login. When logged out, the request is stored in the
            // pending fields, event 30 is sent to the callback, and code 27 itself is also
            // forwarded as unconsumed. When logged in, openPage runs directly.
            case 27: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                final StatInfo statInfo = (StatInfo) content.get(MenuIds.KEY_STAT_INFO);
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    pendingFeedId = feedId;
                    pendingRequestInfo = statInfo;
                    callback.handleEvent(30, null, null);
                    consumes = false;
                    break;
                }
                openPage(feedId, false, statInfo);
                break;
            }
            case 28: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                // Passes false and state 0 for the feed. Case 29 passes true together with the
                // state from the bundle.
                getMediaController().setListState(feedId, false, 0);
                break;
            }
            case 29: {
                // A null bundle is a no-op here but still counts as consumed.
                if(content != null) {
                    final int weMediaState = (Integer) content.get(MenuIds.KEY_LIST_STATE);
                    final String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                    getMediaController().setListState(feedId, true, weMediaState);
                }
                break;
            }
            case 35: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                // Focuses the chat input only when the feed's article list is active.
                if (getMediaController().hasActiveList(feedId)) {
                    getBottomPanel().listView.focusEditText();
                }
                break;
            }
            // The entry type is optional here and defaults to -1. The feed id comes from the
            // counter's message field. Followed or default feeds open the article list and all
            // others open the profile, both with restore false.
            case 36: {
                ItemCounter counter = (ItemCounter) content.get(MenuIds.KEY_ITEM_COUNTER);
                Integer customCard = content.get(MenuIds.KEY_ENTRY_TYPE) != null ? ((Integer) content.get(MenuIds.KEY_ENTRY_TYPE)).intValue() : -1;
                SubscriberInfo info = getItemById(counter.message);
                if (info != null) {
                    StatInfo statInfo = new StatInfo(customCard.intValue(), info.isFollowed(), info.wmName);
                    if (info.isFollowed() || info.isDefault()) {
                        getMediaController().openWeMedia(counter.message, false, statInfo);
                    } else {
                        getPersonalInfoController().openWindow(counter.message, false, statInfo);
                    }
                }
                break;
            }
            // Discards any request deferred until login.
            case 37:
                pendingFeedId = null;
                pendingRequestInfo = null;
                break;
            // Unbinds the chat controller: it clears chatId and statInfo, rebinds the data model
            // to those nulls, cancels pending poll message 2, empties the input text and stops the
            // loading indicator. Because chatId is now empty, the next openPage skips closeWindow
            // and rebinds even for the same feed.
            case 39: {
                WeMediaChatController chatCtrl = getBottomPanel();
                chatCtrl.chatId = null;
                chatCtrl.statInfo = null;
                chatCtrl.dataModel.bindWemedia(chatCtrl.chatId, chatCtrl.statInfo);
                chatCtrl.updatePoller.updateHandler.removeMessages(2);
                SearchInputView inputView = chatCtrl.listView;
                inputView.editText.setText("");
                inputView.resultList.setLoading(false);
                break;
            }
            // Frees cached per-feed data only when neither an article page nor a profile window
            // for the feed is still reachable through its weak reference. This code stays
            // consumed, so it is not forwarded to the callback.
            case 49: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                WeMediaArticleListController articleController = getMediaController();
                boolean weMediaViewAlive = false;
                if (articleController.articleViews.containsKey(feedId)) {
                    WeMediaPage articleView = (WeMediaPage) ((WeakReference) articleController.articleViews.get(feedId)).get();
                    if (articleView != null) {
                        weMediaViewAlive = true;
                    }
                }
                WeMediaPersonalInfoController personalInfoController = getPersonalInfoController();
                boolean personalViewAlive = false;
                if (personalInfoController.pendingWindows.containsKey(feedId)) {
                    WeMediaProfileWindow preWindow = (WeMediaProfileWindow) ((WeakReference) personalInfoController.pendingWindows.get(feedId)).get();
                    if (preWindow != null) {
                        personalViewAlive = true;
                    }
                }
                // The page data, message list and last fetch time for the feed are removed
                // together.
                if (!weMediaViewAlive && !personalViewAlive) {
                    dataManager.pageDataMap.remove(feedId);
                    statusManager.messageLists.remove(feedId);
                    statusManager.lastFetchTimes.remove(feedId);
                }
                break;
            }
            default:
                consumes = false;
                break;
        }
        if (!consumes) {
            consumes = callback.handleEvent(eventType, content, p1);
        }
        return consumes;
    }

    /**
     * Asks the feed's article page, if it is still reachable, to handle back with the wandering
     * flag, and returns the page's answer. Returns false when the page is absent or has been
     * collected. A true result also clears the login-deferred request.
     */
    private boolean closeWindow(String sourceId, boolean wandering) {
        WeMediaArticleListController controller = mediaController;
        boolean closed = false;
        if (controller.articleViews.containsKey(sourceId)) {
            WeMediaPage page = (WeMediaPage) ((WeakReference) controller.articleViews.get(sourceId)).get();
            if (page != null) {
                closed = page.handleBack(wandering);
            }
        }
        if (closed) {
            pendingFeedId = null;
            pendingRequestInfo = null;
        }
        return closed;
    }

    /**
     * Returns the cached subscriber for an id. Callers test the result for null to detect an
     * unknown feed.
     */
    public final SubscriberInfo getItemById(String itemId) {
        return (SubscriberInfo) dataManager.dataFor(itemId).getData();
    }

    /**
     * Switches the private-letter chat to feedId. If a chat is already bound, that feed's article
     * page is first closed with wandering=true, and nothing more happens unless the close reports
     * true; with no bound chat the method proceeds directly. It then clears the unread badge,
     * moves the input panel into the feed's article page and binds the chat controller to the feed
     * and stat info.
     */
    public void openPage(final String feedId, final boolean restore, final StatInfo info) {
        String chatToolbarId = getBottomPanel().chatId;
        final boolean closed = StringUtils.isNotEmpty(chatToolbarId) ? closeWindow(chatToolbarId, true) : true;
        if (closed) {
            SubscriberInfo wmInfo = getItemById(feedId);
            // The peer avatar comes from the cached subscriber and is null for an unknown feed.
            final String headUrl = (wmInfo == null ? null : wmInfo.avatarUrl);
            final WeMediaArticleListController articleController = getMediaController();
            final WeMediaChatController chatLayer = getBottomPanel();
            chatLayer.listView.focusEditText();
            final SearchInputView panel = chatLayer.listView;
            if (articleController.articleViews.containsKey(feedId)) {
                SubscribeListModel statsManager = articleController.statsManager;
                BadgeInfo badge =  statsManager.findBySourceId(feedId);
                // The unread count is reset in memory, persisted as "0" in the unread column for
                // this source, and then a null event is dispatched to listeners.
                if (badge != null && badge.unreadCount > 0) {
                    badge.unreadCount = 0;
                    statsManager.controller.update(new ColumnInfo[] {DefaultListFactory.PROPERTY_UNREAD}, new String[] {"0"}, feedId);
                    statsManager.dispatch((Event) null);
                }
                WeMediaPage page = (WeMediaPage) ((WeakReference) articleController.articleViews.get(feedId)).get();
                // The panel moves only while the page's transition is idle. During an animation,
                // the badge is still cleared but the page is left as it is.
                if (page != null && page.getTransitionView().isAnimationIdle()) {
                    // Android views have a single parent, so the panel is detached before the page
                    // adopts it as its menu overlay.
                    WeMediaPage.removeFromParent(panel);
                    page.menuOverlay = panel;
                    page.switchTransition(true);
                    page.contentView.setVisibility(View.INVISIBLE);
                    page.overlayRemoved = false;
                    WeMediaStatsHolder.getInstance();
                    WeMediaStats.reportHomePrivate(page.statInfo, "private_enter");
                }
            }

            //私信聊天视图
            WeMediaChatController chatController = getBottomPanel();
            // Rebinding is skipped for an empty id or for the feed already bound, so reopening the
            // same chat does not reload it.
            if (!StringUtils.isEmpty(feedId) && !StringUtils.equals(feedId, chatController.chatId)) {
                chatController.chatId = feedId;
                chatController.statInfo = info;
                MessageAdapter adapter = chatController.adapter;
                AccountInfo accountInfo = AccountManager2.getInstance().getCurrentAccount();
                // A missing account gives an empty own-avatar URL rather than null.
                String selfAvatarUrl = accountInfo != null ? accountInfo.avatarUrl : "";
                adapter.peerAvatarUrl = headUrl;
                adapter.myAvatarUrl = selfAvatarUrl;
                adapter.notifyDataSetChanged();
                chatController.dataModel.bindWemedia(chatController.chatId, chatController.statInfo);
                PrivateLetterList letterList = chatController.dataModel;
                // With no letters in memory, stored letters are queried by WEMEDIA_ID and
                // delivered to cacheCallback. Otherwise the in-memory list is shown directly.
                if (letterList.letters.isEmpty()) {
                    letterList.messageStore.query(new ColumnInfo[] {LetterTable.WEMEDIA_ID}, new String[] {letterList.wemediaId}, letterList.cacheCallback);
                } else {
                    letterList.showMessages();
                }
                SearchInputView inputView = chatController.listView;
                // Reattaches the input view's adapter, then starts polling for new letters.
                inputView.resultList.setAdapter(inputView.adapter);
                chatController.updatePoller.pollUpdate();
            }
        }
    }

}
