/*
 * Opens and manages per-account article list pages (WeMediaPage) and answers the events those
 * pages raise. openArticleList reports entry statistics, then either builds a new page or reuses a
 * reachable one found through articleViews. detachListView pushes the page and subscribes it to
 * the five stores fetched from ComponentsProvider. handleAction keeps that state in step: event 44
 * records a page, event 49 unsubscribes and forgets it, event 22 routes list loading to the
 * message or column store, and unhandled events go to the callback. Pages are held only weakly, so
 * every lookup must cope with a collected page.
 */
package com.uc.infoflow.yunos.business.wemedia.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageHandler;
import com.uc.framework.WindowManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.DataHolder;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.wemedia.follow.EventCenter;
import com.uc.infoflow.yunos.business.wemedia.cache.ColumnLoadRequest;
import com.uc.infoflow.yunos.business.wemedia.cache.ColumnManager;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemProvider;
import com.uc.infoflow.yunos.business.wemedia.cache.ListLoadCallback;
import com.uc.infoflow.yunos.business.wemedia.cache.MessageManager;
import com.uc.infoflow.yunos.business.wemedia.cache.WeMediaManager;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.profile.view.WeMediaPage;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.KeyPair;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaEvents;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscriberLookup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class WeMediaArticleListController extends BaseMenuWindow {
    /**
     * Maps a page id to a WeakReference of a WeMediaPage. Event 44 fills it and event 49 clears
     * it, so a key can outlive its page and get() may return null.
     */
    HashMap articleViews = new HashMap();
    private final ColumnManager subscribeManager;
    private final MessageManager articleStore;

    private final WeMediaManager dataStore;
    private Handler mHandler;
    final SubscribeListModel statsManager;
    private final EventCenter readerManager;

    /**
     * All five stores come from ComponentsProvider.getComponents(), so every page this controller
     * opens observes the same instances.
     */
    public WeMediaArticleListController(Context context, ActionListener eventSender, WindowManager inflater, DialogManager windowFactory, ThemeManager themeForWindow) {
        super(context, eventSender, inflater, windowFactory, themeForWindow);
        this.articleStore = ComponentsProvider.getComponents().getMessageManager();
        this.subscribeManager = ComponentsProvider.getComponents().getColumnManager();
        this.dataStore = ComponentsProvider.getComponents().getWeMediaManager();
        this.readerManager = ComponentsProvider.getComponents().getEventCenter();
        this.statsManager = ComponentsProvider.getComponents().getSubscribeListModel();
    }

    /**
     * Opens a page from an account id alone. With no description or url the page keeps its own
     * header, and showPosition -1 skips setAnimationType.
     */
    public final void openWeMedia(String name, boolean animator, StatInfo info) {
        openArticleList(new CopyableItemData(name, null, null, 1), animator, info, -1);
    }

    /**
     * Does nothing when itemData.name is empty. Statistics are sent only when info is non-null,
     * and info.type is then set to 2. The corepv event also needs a cached SubscriberInfo, because
     * its follow flag ("1" or "0") is read from it.
     */
    void openArticleList(CopyableItemData itemData, boolean animator, StatInfo info, int showPosition) {
        if (!StringUtils.isEmpty(itemData.name)) {
            String userId = itemData.name;
            if (!(StringUtils.isEmpty(userId) || info == null)) {
                info.type = 2;
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeEnter(info);
                DataHolder subscribeHolder = this.dataStore.dataFor(userId);
                if (subscribeHolder.getData() != null) {
                    int enterOp = info.enterOp;
                    boolean follow = ((SubscriberInfo) subscribeHolder.getData()).isFollowed();
                    StatClient.send("corepv", new EventBuilder().put("ev_ct", "wemedia").put("ev_ac", "wemedia_home_enter").put("enter_op", String.valueOf(enterOp)).put("follow", follow ? "1" : "0").build());
                }
            }
            // A registered page that is still reachable is reused after handleBack(true). A
            // collected page leaves listView null, so a new page is built.
            WeMediaPage listView = null;
            if (this.articleViews.containsKey(itemData.name)) {
                listView = (WeMediaPage) ((WeakReference) this.articleViews.get(itemData.name)).get();
                if (listView != null) {
                    listView.handleBack(true);
                }
            }
            if (listView == null) {
                Context context = this.mContext;
                DataHolder holder = this.dataStore.dataFor(itemData.name);
                Invoker2 provider = this.articleStore.getDataProvider(itemData.name);
                ItemProvider itemProvider = new ItemProvider(this.subscribeManager);
                SubscribeListModel subscribeListModel = this.statsManager;
                String ownerId = itemData.name;
                WeMediaPage weMediaPage = new WeMediaPage(context, this, this, holder, provider, itemProvider, new SubscriberLookup(subscribeListModel, ownerId), itemData.name);
                listView = weMediaPage;
                listView.statInfo = info;
                // The header is overridden only if a description or icon url is supplied.
                if (!StringUtils.isEmpty(itemData.description) || !StringUtils.isEmpty(itemData.url)) {
                    listView.titleBar.loadAvatar(itemData.url);
                    listView.titleBar.setTitle(itemData.description);
                    listView.titleBar.setMenuVisibility(View.GONE);
                }
                // Only positive positions select an animation, so the -1 from openWeMedia or a 0
                // keeps the page's default.
                if (showPosition > 0) {
                    listView.setAnimationType(showPosition);
                }
                detachListView(listView, itemData.name, animator);
            } else {
                // Reused page: the new stat info replaces the old. When windowController.contains
                // reports false, the page is removed with ignoreExit set and ListShowTask is
                // posted, so the push runs on a later main-thread turn than the removal. Otherwise
                // nothing more is done here.
                listView.statInfo = info;
                if (!this.windowController.contains(listView)) {
                    String name = itemData.name;
                    listView.ignoreExit = true;
                    this.windowController.removeWindow(listView);
                    // The handler is created on first use and reused for later posts.
                    if (this.mHandler == null) {
                        this.mHandler = new MessageHandler("WeMediaArticleListController", Looper.getMainLooper());
                    }
                    // Show the page again once its removal has been handled
                    this.mHandler.post(new ListShowTask(this, showPosition, listView, name, animator));
                }
            }
        }
    }

    /**
     * Pushes the page, sends event 51 to the callback, subscribes the page to all five stores,
     * then feeds it an ENTER_PAGE ItemCounter for name. A null page is ignored. Event 49 in
     * handleAction undoes the five subscriptions.
     */
    void detachListView(WeMediaPage listView, String name, boolean animator) {
        if (listView != null) {
            this.windowController.pushWindow(listView, animator);
            this.callback.handleEvent(51, null, null);
            this.dataStore.addObserver(listView);
            this.articleStore.addObserver(listView);
            this.subscribeManager.addObserver(listView);
            this.statsManager.addObserver(listView);
            this.readerManager.addObserver(listView);
            listView.onData(new ItemCounter(name, ItemKind.ENTER_PAGE));
        }
    }

    @Override
    public final boolean handleAction(int eventId, EventBundle args, EventBundle result) {
        boolean handled = false;
        switch (eventId) {
            case 12:
                WeMediaPage listView = (WeMediaPage) args.get(MenuIds.MENU_ID_13);
                // A page on top of the stack is popped with animation; a page further down is
                // removed directly.
                if (this.windowController.getCurrentWindow() == listView) {
                    this.windowController.popWindow(true);
                } else {
                    this.windowController.removeWindow(listView);
                }
                return true;
            case 22:
                String ownerId = (String) args.get(MenuIds.MENU_ID_8);
                boolean batchRequest = ((Boolean) args.get(MenuIds.MENU_ID_9)).booleanValue();
                String mediaId = (String) args.get(MenuIds.MENU_ID_14);
                ColumnManager columnManager;
                // An owner id of "0" goes to the message store. Any other owner is a column. When
                // hasColumnMessages reports entries, the column is fetched from the column store.
                // Otherwise observers get a LOAD_COLUMN request, and the database is queried by
                // wemedia id and column id with a ListLoadCallback for the result.
                if (ownerId.equals("0")) {
                    this.articleStore.loadMessages(mediaId, batchRequest);
                } else {
                    columnManager = this.subscribeManager;
                    if (columnManager.hasColumnMessages(mediaId, ownerId)) {
                        // A batch request calls loadColumn before fetchColumn; a non-batch request
                        // calls fetchColumn alone.
                        if (batchRequest) {
                            columnManager.loadColumn(mediaId, ownerId, batchRequest);
                        }
                        columnManager.fetchColumn(mediaId, ownerId, batchRequest);
                    } else {
                        columnManager.notifyObservers(new ColumnLoadRequest(mediaId, ownerId, true, ItemKind.LOAD_COLUMN));
                        columnManager.dataManager.query(new ColumnInfo[]{WeMediaEvents.WEMEDIA_ID, WeMediaEvents.COLUMN_ID}, new String[]{mediaId, ownerId}, new ListLoadCallback(columnManager, mediaId, ownerId));
                    }
                }
                return true;
            case 43:
                this.readerManager.updateState((String) args.get(MenuIds.MENU_ID_14), false);
                handled = true;
                break;
            case 44:
                WeMediaPage listView3 = (WeMediaPage) args.get(MenuIds.MENU_ID_13);
                // Registers the page under its pageId, the key that openArticleList, setListState
                // and hasActiveList look up.
                this.articleViews.put(listView3.pageId, new WeakReference(listView3));
                return true;
            case 49:
                String name = (String) args.get(MenuIds.MENU_ID_14);
                WeakReference weakRef = (WeakReference) this.articleViews.get(name);
                // The reference may already be cleared. Observers are removed, and the
                // articleViews entry dropped, only when the page is still reachable.
                WeMediaPage listView4 = weakRef == null ? null : (WeMediaPage) weakRef.get();
                if (listView4 != null) {
                    this.articleStore.removeObserver(listView4);
                    this.subscribeManager.removeObserver(listView4);
                    this.dataStore.removeObserver(listView4);
                    this.statsManager.removeObserver(listView4);
                    this.readerManager.removeObserver(listView4);
                    this.articleViews.remove(name);
                }
                // Drops every cached column whose key has this account as its first half, whether
                // or not the page was found; for keys (A,1), (A,2) and (B,1) with name A, only
                // (B,1) remains. Removal goes through the iterator so the map can shrink during
                // the walk.
                Iterator keysIterator = this.subscribeManager.columnMessages.keySet().iterator();
                while (keysIterator.hasNext()) {
                    KeyPair pair = (KeyPair) keysIterator.next();
                    if (StringUtils.equals(pair.first, name)) {
                        keysIterator.remove();
                    }
                }
                break;
        }
        return handled ? true : this.callback.handleEvent(eventId, args, result);
    }

    @Override
    public final boolean onKeyEvent(BaseWindow window, int keyCode, KeyEvent event) {
        // Back key released
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (DensityUtil.backKeyEnabled) {
                dismissWindow(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the header flag and padding to the reachable page for userId. An absent or collected
     * page makes this a no-op.
     */
    public final void setListState(String userId, boolean showHeader, int padding) {
        if (this.articleViews.containsKey(userId)) {
            WeMediaPage listView = (WeMediaPage) ((WeakReference) this.articleViews.get(userId)).get();
            if (listView != null) {
                listView.updatePadding(showHeader, padding);
            }
        }
    }

    /**
     * True only for a registered, still reachable page whose overlayRemoved flag is false.
     */
    public final boolean hasActiveList(String userId) {
        if (this.articleViews.containsKey(userId)) {
            WeMediaPage listView = (WeMediaPage) ((WeakReference) this.articleViews.get(userId)).get();
            if (listView != null) {
                return !listView.overlayRemoved;
            }
        }
        return false;
    }
}
