/*
 * Routes follow and subscription traffic between the app framework, the subscription list and
 * panel views, web pages and the follow-state store. Framework messages (handleMessage,
 * dispatchMessage), global events (onEvent) and UI action ids (handleAction) turn into item data
 * handed to a WeMediaController, list presenter calls or page loads. Helpers are created lazily by
 * getters and reused, while followView and followStateStore come from the shared components. A
 * follow change arriving through onData is pushed as a JS event to every InfoFlowWebWindow in the
 * window stacks, saved in StateStore and then passed to weakly held observers. Those observers are
 * registered through MSG_ADD_DATA_OBSERVER.
 */
package com.uc.infoflow.yunos.business.wemedia.follow;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.image.ImageLoader;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;
import com.uc.framework.WindowConstants;
import com.uc.framework.core.Environment;
import com.uc.infoflow.yunos.base.jsinject.JsEventDispatcher;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.report.StatReporter;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.wemedia.core.Components;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.database.WemediaDbHelper;
import com.uc.infoflow.yunos.business.wemedia.controller.WeMediaController;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.profile.view.WeMediaPage;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManagerHolder;
import com.uc.infoflow.yunos.business.wemedia.stat.DefaultEnterInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.business.wemedia.subscribe.ChannelPanel;
import com.uc.infoflow.yunos.business.wemedia.subscribe.CreateViewTask;
import com.uc.infoflow.yunos.business.wemedia.subscribe.ShowAnimatorListener;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListView;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribePage;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribePageClickListener;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeWindow;
import com.uc.infoflow.yunos.business.wemedia.subscribe.UpdateTipsView;
import com.uc.infoflow.yunos.business.wemedia.widgets.SubscriptionWidget;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.settings.SettingFlags;
import com.uc.sync.client.core.model.record.StateRecord;
import com.uc.sync.client.core.store.StateStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.AbstractController;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class FollowController extends AbstractController implements ActionListener, DataObserver {
    /**
     * Created by getListPresenter on first need. Its subscribeView can be null, either before
     * creation or after MSG_RELEASE_SUBSCRIBE_VIEW, so code that touches the view checks it first.
     */
    private SubscribeWindow listPresenter;
    /**
     * Created only inside dispatchMessage for MSG_GET_SUBSCRIBE_WIDGET; no getter builds it
     * elsewhere.
     */
    private SubscribePage headerPresenter;
    private WeMediaController subscribeController;
    /**
     * Set during construction through getFollowView, so syncFollowStatus reads this field
     * directly.
     */
    private SubscribeListModel followView;
    private RefreshController refreshController;
    /**
     * Set during construction through getFollowStateStore. That is why dispatchMessage and
     * handleAction case 301 use the field without the getter.
     */
    private com.uc.infoflow.yunos.business.wemedia.follow.EventCenter followStateStore;
    /**
     * Raw list of WeakReference wrappers around DataObserver instances. An entry whose referent
     * has been collected is skipped when notifying, but it stays in the list.
     */
    private List followObservers;

    // Posts a share request built from the given content.
    static void shareContent(FollowController controller, String title, String content, String imagePath, String url) {
        ShareIntentBuilder builder = ShareIntentBuilder.obtain();
        builder.content = content;
        builder.mimeType = StringUtils.isNotEmpty(imagePath) ? "image/*" : "text/plain";
        builder.title = title;
        builder.url = url;
        builder.sourceType = 1;
        builder.shareType = 1;
        builder.imagePath = imagePath;
        Message message = Message.obtain();
        message.what = MessageIds.MSG_SHARE;
        message.obj = builder.build();
        controller.messenger.sendMessageDelayed(message, 0L);
    }

    /**
     * Order of registration matters: followView is added to the follow-state store before this
     * controller, so a follow change reaches the list data before onData here runs. This
     * controller also listens to followView itself. The six event ids registered below are exactly
     * the ones onEvent branches on.
     */
    public FollowController(Environment environment) {
        super(environment);
        getFollowStateStore().addObserver(getFollowView());
        getFollowStateStore().addObserver(this);
        getFollowView().addObserver(this);
        this.followObservers = new ArrayList();
        EventCenter.getInstance().register(this, EventIds.FOREGROUND_CHANGED);
        EventCenter.getInstance().register(this, EventIds.ACCOUNT_STATUS_CHANGED);
        EventCenter.getInstance().register(this, EventIds.DIM_PANEL_STATE_CHANGED);
        EventCenter.getInstance().register(this, EventIds.PANEL_STATE_CHANGED);
        EventCenter.getInstance().register(this, EventIds.APP_EXIT);
        EventCenter.getInstance().register(this, EventIds.REFRESH_REQUESTED);
    }

    /**
     * Each branch builds a CopyableItemData from the message payload and hands it to the
     * WeMediaController, with position set to a fixed entry-source code per path (6, 8, 11, 12 and
     * so on). A null message, or an id not listed here, is ignored.
     */
    @Override
    public final void handleMessage(Message message) {
        CopyableItemData copyableItemData = null;
        if (message != null) {
            if (message.what == MessageIds.MSG_OPEN_WEMEDIA_FROM_JS) {
                // Payloads that are not a JSONObject are dropped without opening anything.
                if (message.obj instanceof JSONObject) {
                    JSONObject payload = (JSONObject) message.obj;
                    CopyableItemData jsItem = new CopyableItemData();
                    jsItem.name = payload.optString("id");
                    jsItem.description = payload.optString("name");
                    jsItem.url = payload.optString("avatar_url");
                    jsItem.position = payload.optInt("from");
                    // viewType is set only when "followed" is present. For example,
                    // {"id":"a","name":"b","followed":true} gives name "a", description "b" and
                    // viewType 1, while a payload without the key keeps the default viewType.
                    if (payload.has("followed")) {
                        jsItem.viewType = payload.optBoolean("followed") ? 1 : 0;
                    }
                    getSubscribeController().openContent(jsItem, -1);
                    return;
                }
                return;
            } else if (message.what == MessageIds.MSG_OPEN_WEMEDIA_HOME) {
                Bundle bundle = (Bundle) message.obj;
                CopyableItemData homeItem = new CopyableItemData();
                homeItem.name = (String) bundle.get("wm_id");
                homeItem.description = (String) bundle.get("name");
                homeItem.url = (String) bundle.get("avatar_url");
                homeItem.position = 6;
                getSubscribeController().openContent(homeItem, -1);
                return;
            } else if (message.what == MessageIds.MSG_OPEN_WEMEDIA_HOME_WITH_STATE) {
                Bundle bundle = (Bundle) message.obj;
                CopyableItemData homeItem = new CopyableItemData();
                homeItem.name = (String) bundle.get("wm_id");
                homeItem.description = (String) bundle.get("name");
                homeItem.url = (String) bundle.get("avatar_url");
                homeItem.position = 6;
                // This path needs a Boolean stored under "followed"; the unboxing cast has no
                // fallback.
                homeItem.viewType = ((Boolean) bundle.get("followed")).booleanValue() ? 1 : 0;
                // Unlike the -1 opens elsewhere, this one uses the stacked open type and is
                // followed by a home-open stat.
                getSubscribeController().openContent(homeItem, WindowConstants.OPEN_TYPE_STACKED);
                WeMediaStatsHolder.getInstance();
                WeMediaStats.statHomeOpen("1", "0", "1");
                return;
            } else if (message.what == MessageIds.MSG_OPEN_WEMEDIA_PERSONAL_INFO) {
                if (message.obj instanceof CopyableItemData) {
                    CopyableItemData personalItem = (CopyableItemData) message.obj;
                    if (personalItem != null) {
                        // When the controller has no cached entry for this id, a refresh by id is
                        // requested first, and only for a non-empty id. The personal info window
                        // then opens right away, without waiting for that refresh.
                        if (getSubscribeController().getItemById(personalItem.name) == null) {
                            WeMediaController subscribeController = getSubscribeController();
                            String wmId = personalItem.name;
                            if (StringUtils.isNotEmpty(wmId)) {
                                subscribeController.dataManager.refreshWeMedia(wmId);
                            }
                        }
                        getSubscribeController().getPersonalInfoController().openWindow(personalItem.name, true, new StatInfo(8, personalItem.checked, personalItem.description));
                        return;
                    }
                    return;
                }
                return;
            } else if (message.what == MessageIds.MSG_OPEN_OR_FOLLOW_WEMEDIA) {
                if (message.obj instanceof CopyableItemData) {
                    CopyableItemData item = (CopyableItemData) message.obj;
                    if (item != null) {
                        item.position = 8;
                    }
                    // checked decides the action. An item that is already checked opens its
                    // content stacked. Otherwise it is only marked as followed in the shared data
                    // store, and nothing opens.
                    if (item.checked) {
                        getSubscribeController().openContent(item, WindowConstants.OPEN_TYPE_STACKED);
                        return;
                    }
                    ComponentsProvider.getComponents().getDataStore().updateFollowState(item.name, true);
                    return;
                }
                return;
            } else if (message.what == MessageIds.MSG_SHOW_SUBSCRIBE_LIST) {
                // A payload of any other type stores null as the presenter's statsReporter.
                DefaultEnterInfo defaultEnterInfo = message.obj instanceof DefaultEnterInfo ? (DefaultEnterInfo) message.obj : null;
                SubscribeWindow listPresenter = getListPresenter();
                listPresenter.statsReporter = defaultEnterInfo;
                // The scroll check and relayout only apply when the panel view already exists;
                // otherwise the method goes straight to the open event.
                if (listPresenter.subscribeView != null) {
                    int atTop;
                    ChannelPanel channelPanel = listPresenter.subscribeView;
                    if (channelPanel.listView != null) {
                        SubscribeListView subscribeListView = channelPanel.listView;
                        if (subscribeListView.listView == null) {
                            atTop = 0;
                        } else {
                            // atTop is 1 only when the list is at its top: it is empty, or its first
                            // child sits at offset 0. Otherwise, or when there is no list, the
                            // panel is scrolled back to row 0 and measured and laid out again
                            // before it is shown.
                            atTop = (subscribeListView.listView.getCount() != 0 && subscribeListView.listView.getChildAt(0).getTop() != 0) ? 0 : 1;
                        }
                    } else {
                        atTop = 0;
                    }
                    if (atTop == 0) {
                        channelPanel = listPresenter.subscribeView;
                        if (channelPanel.listView != null) {
                            channelPanel.listView.setSelection(0);
                        }
                        SubscribeWindow.measureAndLayout(listPresenter.subscribeView);
                    }
                }
                // Action 47 is the id that handleAction maps to a synchronous
                // MSG_OPEN_SUBSCRIBE_WINDOW.
                listPresenter.callback.handleEvent(47, null, null);
                return;
            } else if (message.what == MessageIds.MSG_UPDATE_SUBSCRIBE_VIEW) {
                getListPresenter().sendViewUpdate();
                return;
            } else if (message.what == MessageIds.MSG_CHECK_FOLLOW_SYNC) {
                // The sync task is posted only when the first flag is true and the second is
                // false. The first flag is the one onData sets to true after a follow event with
                // followed true.
                boolean z = SettingFlags.getBoolean("916D78305F1B9F7E61951A4CC40D452F", false);
                boolean z2 = SettingFlags.getBoolean("186009ADE60FBBEB19BAD03C2CE9FD56", false);
                if (z && !z2) {
                    TaskScheduler.post(2, new FollowSyncTask(this));
                    return;
                }
                return;
            } else if (message.what == MessageIds.MSG_CREATE_SUBSCRIBE_VIEW) {
                // View creation runs as a posted task rather than inside this message.
                TaskScheduler.post(3, new CreateViewTask(getListPresenter()));
                return;
            } else if (message.what == MessageIds.MSG_OPEN_WEMEDIA_FROM_ITEM) {
                CopyableItemData item = (CopyableItemData) message.obj;
                if (item != null) {
                    item.position = 12;
                    getSubscribeController().openContent(item, -1);
                    return;
                }
                return;
            } else if (message.what == MessageIds.MSG_OPEN_WEMEDIA_FROM_BUNDLE) {
                Bundle bundle = (Bundle) message.obj;
                if (bundle != null) {
                    // A null bundle leaves copyableItemData at its initial null, so nothing opens.
                    copyableItemData = new CopyableItemData();
                    copyableItemData.name = (String) bundle.get("wm_id");
                    copyableItemData.description = (String) bundle.get("name");
                    copyableItemData.url = (String) bundle.get("avatar_url");
                }
                if (copyableItemData != null) {
                    copyableItemData.position = 11;
                    getSubscribeController().openContent(copyableItemData, -1);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final Object dispatchMessage(Message message) {
        boolean z = false;
        if (message.what == MessageIds.MSG_GET_SUBSCRIBE_WIDGET) {
            // The header presenter and its widget are each built once. The widget gets a click
            // listener and is registered as an observer of the header's config, so later calls
            // return the same wired widget.
            if (this.headerPresenter == null) {
                this.headerPresenter = new SubscribePage(this.mContext, this, this.windowController, this.dialogManager, this.themeManager);
            }
            SubscribePage subscribePage = this.headerPresenter;
            if (subscribePage.subscribeData == null) {
                subscribePage.subscribeData = new SubscriptionWidget(subscribePage.mContext, subscribePage.subscribeConfig.createDataSource());
                subscribePage.subscribeData.setOnClickListener(new SubscribePageClickListener(subscribePage));
                subscribePage.subscribeConfig.addObserver(subscribePage.subscribeData);
            }
            return subscribePage.subscribeData;
        } else if (message.what == MessageIds.MSG_GET_SUBSCRIBE_LIST_VIEW) {
            // These lookups go through ensureSubscribeView rather than reading the possibly null
            // subscribeView field.
            return getListPresenter().ensureSubscribeView().listView;
        } else {
            if (message.what == MessageIds.MSG_GET_TITLE_BAR_LEFT_BUTTON) {
                return getListPresenter().ensureSubscribeView().titleBar.titleView;
            }
            if (message.what == MessageIds.MSG_GET_TITLE_BAR_RIGHT_BUTTON) {
                return getListPresenter().ensureSubscribeView().titleBar.addButton;
            }
            if (message.what == MessageIds.MSG_ENSURE_SUBSCRIBE_WINDOW) {
                // Ensure and prepare only force the list presenter to exist before the superclass
                // handles the message.
                getListPresenter();
                return super.dispatchMessage(message);
            } else if (message.what == MessageIds.MSG_RELEASE_SUBSCRIBE_VIEW) {
                // Release clears only the view reference; the presenter itself stays cached in
                // listPresenter.
                getListPresenter().subscribeView = null;
                return super.dispatchMessage(message);
            } else if (message.what == MessageIds.MSG_PREPARE_SUBSCRIBE_WINDOW) {
                getListPresenter();
                return super.dispatchMessage(message);
            } else if (message.what == MessageIds.MSG_GET_CHANNEL_PANEL) {
                return getListPresenter().ensureSubscribeView();
            } else {
                if (message.what == MessageIds.MSG_ADD_DATA_OBSERVER) {
                    if (message.obj instanceof DataObserver) {
                        DataObserver dataObserver = (DataObserver) message.obj;
                        if (dataObserver != null) {
                            // The identity scan makes adding the same observer twice store it
                            // once. z doubles as the found flag, and collected references never
                            // match.
                            Iterator it = this.followObservers.iterator();
                            while (it.hasNext()) {
                                WeakReference weakReference = (WeakReference) it.next();
                                if (weakReference != null && weakReference.get() != null && weakReference.get() == dataObserver) {
                                    z = true;
                                    break;
                                }
                            }
                            if (!z) {
                                this.followObservers.add(new WeakReference(dataObserver));
                            }
                        }
                    }
                } else if (message.what == MessageIds.MSG_REMOVE_DATA_OBSERVER) {
                    if (message.obj instanceof DataObserver) {
                        removeObserver((DataObserver) message.obj);
                    }
                } else if (message.what == MessageIds.MSG_SET_FOLLOW_STATE && (message.obj instanceof String)) {
                    com.uc.infoflow.yunos.business.wemedia.follow.EventCenter followStateStore = this.followStateStore;
                    String str = (String) message.obj;
                    // Only arg1 == 1 means followed; any other value, for example 0 or 2, sets the
                    // id to not followed.
                    if (message.arg1 == 1) {
                        z = true;
                    }
                    followStateStore.updateFollowState(str, z);
                }
                return super.dispatchMessage(message);
            }
        }
    }

    /**
     * Removes the first reference whose referent is this exact observer. Returning right after
     * remove keeps the for-each iterator from being advanced over a modified list, which would
     * throw ConcurrentModificationException.
     */
    private void removeObserver(DataObserver dataObserver) {
        for (WeakReference weakReference : (List<WeakReference>) this.followObservers) {
            if (weakReference != null && weakReference.get() != null && weakReference.get() == dataObserver) {
                this.followObservers.remove(weakReference);
                return;
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.REFRESH_REQUESTED) {
            getRefreshController().refresh();
        } else if (event.id == EventIds.FOREGROUND_CHANGED) {
            boolean isForeground = ((Boolean) event.data).booleanValue();
            RefreshController refreshController = getRefreshController();
            // A pending refresh message (what == 1) is cancelled on every foreground change. A
            // fresh refresh starts only when the app comes to the foreground.
            refreshController.handler.removeMessages(1);
            if (isForeground) {
                refreshController.refresh();
            }
            BaseWindow currentWindow = this.windowController.getCurrentWindow();
            // Window id 0 stands for any current window that is not an InfoFlowWebWindow.
            int windowId = currentWindow instanceof InfoFlowWebWindow ? ((InfoFlowWebWindow) currentWindow).mId : 0;
            WeMediaStats instance = WeMediaStatsHolder.getInstance();
            // Going to the background reports stay time and stores the result in enabled. Coming
            // back with enabled true clears it and restarts the clock, so timing resumes only
            // after a background report returned true.
            if (!isForeground) {
                instance.enabled = instance.reportStayTime(windowId);
            } else if (instance.enabled) {
                instance.enabled = false;
                instance.startTime = System.currentTimeMillis();
            }
        } else if (event.id == EventIds.ACCOUNT_STATUS_CHANGED) {
            int status;
            if (event.data instanceof Bundle) {
                status = ((Bundle) event.data).getInt("status");
                // Statuses 101 and 105 sync follows and reopen a pending feed page, but only while
                // a WeMediaPage is on top. pendingFeedId is then cleared so the page opens once.
                // Status 103 only refreshes the list, and any other status does nothing.
                if (status == 101 || status == 105) {
                    ComponentsProvider.getComponents().getUserStore().followSyncer.sync();
                    WeMediaController subscribeController = getSubscribeController();
                    if (StringUtils.isNotEmpty(subscribeController.pendingFeedId) && (subscribeController.windowController.getCurrentWindow() instanceof WeMediaPage)) {
                        subscribeController.openPage(subscribeController.pendingFeedId, false, subscribeController.pendingRequestInfo);
                        subscribeController.pendingFeedId = null;
                    }
                }
                if (status == 101 || status == 105) {
                    getFollowView().refreshAll();
                } else if (status == 103) {
                    getFollowView().refreshAll();
                }
            }
        } else if (event.id == EventIds.DIM_PANEL_STATE_CHANGED) {
            if (event.data instanceof Bundle) {
                ((Bundle) event.data).getBoolean("enable_dim_panel_flag");
                // Dim and panel-state updates only reach ChannelPanel when the list view currently
                // exists.
                if (getListPresenter().subscribeView != null) {
                    ChannelPanel.updateDimState();
                }
            }
        } else if (event.id == EventIds.PANEL_STATE_CHANGED) {
            if (event.data instanceof Object[]) {
                Object[] objArr = (Object[]) event.data;
                // The payload must be an Object[] of at least two elements, with an Integer first.
                if (objArr.length >= 2) {
                    SubscribeWindow listPresenter = getListPresenter();
                    ((Integer) objArr[0]).intValue();
                    if (listPresenter.subscribeView != null) {
                        ChannelPanel.updatePanelState();
                    }
                }
            }
        } else if (event.id == EventIds.APP_EXIT) {
            // On exit both database handles are closed if open, then the shared components drop
            // their cached parts. This controller's own followView and followStateStore fields
            // still point at the old objects.
            WemediaDbHelper dbHelper = WeMediaManagerHolder.getInstance().threadPool;
            try {
                if (dbHelper.readableDb != null) {
                    dbHelper.readableDb.close();
                }
                if (dbHelper.writableDb != null) {
                    dbHelper.writableDb.close();
                }
            } catch (Exception e) {
                // Errors while closing are ignored.
            }
            Components components = ComponentsProvider.getComponents();
            components.dataCache = null;
            components.pageFetcher = null;
            components.dataStore = null;
            components.listCache = null;
            components.itemCache = null;
        }
    }

    @Override
    public final boolean handleAction(int actionId, EventBundle eventBundle, EventBundle eventBundle2) {
        int entryFrom = -1;
        CopyableItemData copyableItemData = null;
        String str;
        String str2;
        switch (actionId) {
            case 1:
            case 60:
                // The entry-from value travels as the message object, not in arg1 or arg2.
                sendMessage(MessageIds.MSG_SHOW_SUBSCRIBE_MANAGER, -1, -1, eventBundle.get(MenuIds.ENTRY_FROM));
                return true;
            case 2:
                str = CloudConfig.getInstance().getValue("wm_recommend_subscribe_url");
                // An empty cloud value falls back to a built-in address, opened with entry code
                // 73.
                if (StringUtils.isEmpty(str)) {
                    str = "http://media.example/addmedia.html?param_str=frdnsnpfvecplabtbmntnwpvsslibieisiniprds&biz_str=S:custom|C:titlebar_fix";
                }
                openUrl(str, null, 73);
                return true;
            case 3:
                if (eventBundle != null) {
                    // Whenever a bundle is given, it needs a BadgeInfo, which is opened as a
                    // followed item (viewType 1).
                    BadgeInfo badgeInfo = (BadgeInfo) eventBundle.get(MenuIds.BADGE_INFO);
                    CopyableItemData copyableItemData2 = new CopyableItemData(badgeInfo.name, badgeInfo.subTitle, badgeInfo.avatarUrl, 1);
                    copyableItemData2.viewType = 1;
                    getSubscribeController().openContent(copyableItemData2, -1);
                    StatReporter.reportClick(1, 3);
                }
                return true;
            case 4:
                // The list is shown first and its refresh is scheduled 100 ms later, so the
                // refresh follows the show on the queue.
                this.messenger.sendMessage(MessageIds.MSG_SHOW_SUBSCRIBE_LIST, 0, 0, new DefaultEnterInfo());
                this.messenger.sendMessageAfter(MessageIds.MSG_REFRESH_SUBSCRIBE_LIST, 0, 0, 100L);
                return true;
            case 10:
                if (eventBundle != null) {
                    this.messenger.sendMessage(MessageIds.MSG_OPEN_ARTICLE, 0, 0, eventBundle.get(EventKeys.ARTICLE));
                }
                return true;
            case 14:
                // A missing entry-from becomes -1. A BadgeInfo takes precedence over a wm id. With
                // neither, or with an id unknown to the controller, itemData stays null and the
                // URL still opens.
                int intValue = eventBundle.get(MenuIds.ENTRY_FROM) != null ? ((Integer) eventBundle.get(MenuIds.ENTRY_FROM)).intValue() : -1;
                Object badge = eventBundle.get(MenuIds.BADGE_INFO);
                String str3 = (String) eventBundle.get(MenuIds.WM_ID);
                if (badge != null && badge instanceof BadgeInfo) {
                    copyableItemData = new CopyableItemData(((BadgeInfo) badge).name, ((BadgeInfo) badge).subTitle, ((BadgeInfo) badge).avatarUrl, true, -1);
                } else if (StringUtils.isNotEmpty(str3)) {
                    SubscriberInfo itemById = getSubscribeController().getItemById(str3);
                    if (itemById != null) {
                        copyableItemData = new CopyableItemData(itemById.name, itemById.wmName, itemById.avatarUrl, -1);
                    }
                }
                openUrl((String) eventBundle.get(MenuIds.URL), copyableItemData, intValue);
                StatReporter.reportClick(1, 0);
                return true;
            case 15:
                str = (String) eventBundle.get(MenuIds.TITLE);
                str2 = (String) eventBundle.get(MenuIds.IMAGE_URL);
                // The image message is sent only for a non-empty image URL, but the click is
                // reported either way.
                if (!StringUtils.isEmpty(str2)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", str);
                    bundle.putString("IMAGE_URL", str2);
                    this.messenger.sendMessage(MessageIds.MSG_SHOW_IMAGE, 0, 0, bundle);
                }
                StatReporter.reportClick(1, 0);
                return true;
            case 30:
                HomeStatReporter.getInstance();
                HomeStatReporter.statEntrance(4);
                // Signing in comes first; the page waiting for it opens once it is done.
                sendMessage(MessageIds.MSG_GO_HOME, 0, 0, null);
                return true;
            case 31:
                this.messenger.sendEmptyMessage(MessageIds.MSG_CLOSE_SUBSCRIBE_WINDOW);
                return true;
            case 32:
                this.messenger.sendEmptyMessageSync(MessageIds.MSG_SHOW_SUBSCRIBE_GUIDE, 0L);
                return true;
            case 33:
                // Traced outcomes: dot on with a 1001 panel gives the branch below. Dot on without
                // one marks the dot visible, stores true and dispatches the change event. Dot off
                // hides it, then returns early if a panel exists in any state other than 1002.
                // Otherwise it stores true and dispatches the event.
                boolean booleanValue = ((Boolean) eventBundle.get(EventKeys.SHOW_RED_DOT)).booleanValue();
                StatClient.commit("corepv", new EventBuilder().put("ev_ct", "wemedia").put("ev_ac", "wemedia_red").build());
                SubscribeWindow listPresenter = getListPresenter();
                if (booleanValue) {
                    // Showing the dot on a panel of type 1001 plays the tips animation only if the
                    // tips view is not already VISIBLE. The flag is then stored as false and
                    // no change event is sent.
                    if (listPresenter.subscribeView != null && 1001 == listPresenter.subscribeView.windowState) {
                        ChannelPanel channelPanel = listPresenter.subscribeView;
                        if (channelPanel.toolbar != null) {
                            UpdateTipsView tipsView = channelPanel.toolbar;
                            if (tipsView.getVisibility() != View.VISIBLE) {
                                tipsView.animator.removeAllListeners();
                                tipsView.animator.addListener(new ShowAnimatorListener(tipsView));
                                tipsView.animator.start();
                                tipsView.listener.handleEvent(56, null, null);
                            }
                        }
                        SettingFlags.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
                        return true;
                    }
                    listPresenter.dataManager.setRedDotVisible(true);
                } else {
                    listPresenter.dataManager.setRedDotVisible(false);
                    if (listPresenter.subscribeView != null && 1002 != listPresenter.subscribeView.windowState) {
                        return true;
                    }
                }
                SettingFlags.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", true);
                EventCenter.getInstance().dispatch(Event.obtain(EventIds.SUBSCRIBE_RED_DOT_CHANGED));
                return true;
            case 45:
                // Resets the subscription alpha to fully opaque (1.0) synchronously.
                this.messenger.sendMessageSync(MessageIds.MSG_SET_SUBSCRIBE_ALPHA, 0, 0, Float.valueOf(1.0f));
                return true;
            case 47:
                this.messenger.sendEmptyMessageSync(MessageIds.MSG_OPEN_SUBSCRIBE_WINDOW, 0L);
                return true;
            case 48:
                SubscriberInfo subscriberInfo = (SubscriberInfo) eventBundle.get(MenuIds.SUBSCRIBER_INFO);
                if (subscriberInfo != null) {
                    // The avatar is loaded first; FollowCallback, holding this controller and the
                    // subscriber, continues once the image loader reports back.
                    new ImageLoader().load(subscriberInfo.avatarUrl, new FollowCallback(this, subscriberInfo));
                }
                return true;
            case 51:
                this.messenger.sendEmptyMessage(MessageIds.MSG_SHOW_MAIN_MENU);
                return true;
            case 300:
                if (eventBundle != null) {
                    str = (String) eventBundle.get(MenuIds.WM_ID);
                    str2 = (String) eventBundle.get(MenuIds.WM_NAME);
                    String url = (String) eventBundle.get(MenuIds.URL);
                    // This case needs a Boolean under IS_FOLLOWED. The item opens with entry code
                    // 10, and its viewType mirrors that flag.
                    boolean isFollowed = ((Boolean) eventBundle.get(MenuIds.IS_FOLLOWED)).booleanValue();
                    copyableItemData = new CopyableItemData(str, str2, url, 10);
                    copyableItemData.viewType = isFollowed ? 1 : 0;
                    getSubscribeController().openContent(copyableItemData, -1);
                    WeMediaStatsHolder.getInstance();
                    WeMediaStats.statFollowClick("6", str2, 0);
                }
                return true;
            case 301:
                String wmId = (String) eventBundle.get(MenuIds.WM_ID);
                // Marks the id as followed in the store without opening any page.
                this.followStateStore.updateFollowState(wmId, true);
                str = (String) eventBundle.get(MenuIds.WM_NAME);
                WeMediaStatsHolder.getInstance();
                WeMediaStats.statFollowClick("5", str, 0);
                return true;
            case 302:
                str = (String) eventBundle.get(MenuIds.RANK_LIST_ID);
                str2 = (String) eventBundle.get(MenuIds.WM_ID);
                // Both ids and a configured template are required. Format fills the rank list id
                // first, then the wm id, so a template "?r=%s&w=%s" with "r1" and "w9" gives
                // "?r=r1&w=w9".
                if (!(StringUtils.isEmpty(str) || StringUtils.isEmpty(str2))) {
                    String rankListUrl = CloudConfig.getInstance().getValue("wm_rank_list_article_url");
                    if (!StringUtils.isEmpty(rankListUrl)) {
                        String format = String.format(rankListUrl, new Object[]{str, str2});
                        if (eventBundle.get(MenuIds.ENTRY_FROM) != null) {
                            entryFrom = ((Integer) eventBundle.get(MenuIds.ENTRY_FROM)).intValue();
                        }
                        openUrl(format, new CopyableItemData(str2, (String) eventBundle.get(MenuIds.WM_NAME), (String) eventBundle.get(MenuIds.IMAGE_URL), entryFrom), entryFrom);
                        str3 = (String) eventBundle.get(MenuIds.WM_NAME);
                        StatReporter.reportClick(1, 0);
                        WeMediaStatsHolder.getInstance();
                        WeMediaStats.statFollowClick("7", str3, 0);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * An empty or null URL does nothing. The entry code rides in the errorCode field and the item
     * data in obj, and the load always skips the cache and targets the main frame.
     */
    private void openUrl(String url, CopyableItemData itemData, int entryFrom) {
        if (!StringUtils.isEmpty(url)) {
            PageLoadInfo pageLoadInfo = new PageLoadInfo();
            pageLoadInfo.useCache = false;
            pageLoadInfo.isLoaded = false;
            pageLoadInfo.url = url;
            pageLoadInfo.mainFrame = true;
            pageLoadInfo.errorCode = entryFrom;
            pageLoadInfo.obj = itemData;
            Message message = new Message();
            message.what = MessageIds.MSG_OPEN_URL;
            message.obj = pageLoadInfo;
            this.messenger.sendMessageDelayed(message, 0L);
        }
    }

    /**
     * Built on first call and reused for the life of this controller.
     */
    private WeMediaController getSubscribeController() {
        if (this.subscribeController == null) {
            this.subscribeController = new WeMediaController(this.mContext, this, this.windowController, this.dialogManager, this.themeManager);
        }
        return this.subscribeController;
    }

    @Override
    public final void onData(com.uc.infoflow.yunos.business.wemedia.core.Event event) {
        if (event instanceof ArticleEvent) {
            ArticleEvent articleEvent = (ArticleEvent) event;
            String wmId = articleEvent.message;
            boolean followed = articleEvent.followed;
            JSONObject payload = new JSONObject();
            try {
                // The follow state goes to pages as the string "1" or "0", not as a JSON boolean.
                payload.put("is_followed", followed ? "1" : "0");
                payload.put("wm_id", wmId);
            } catch (JSONException e) {
                AssertHelper.processException();
            }
            List arrayList = new ArrayList();
            // Walks every window stack from the highest index down. Each stack adds its root, then
            // follows getNextWindow until null, keeping only InfoFlowWebWindow instances.
            int index = this.windowController.getStackCount() - 1;
            while (index >= 0) {
                BaseWindow window = this.windowController.getStackRootWindow(index);
                if (window instanceof InfoFlowWebWindow) {
                    arrayList.add((InfoFlowWebWindow) window);
                }
                while (window != null) {
                    window = this.windowController.getNextWindow(index, window);
                    if (window instanceof InfoFlowWebWindow) {
                        arrayList.add((InfoFlowWebWindow) window);
                    }
                }
                index--;
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                JsEventDispatcher callbackHolder = JsEventDispatcher.getInstance();
                InfoFlowWebWindow infoFlowWebWindow = (InfoFlowWebWindow) it.next();
                callbackHolder.sendEvent("wemedia.onFollow", payload, infoFlowWebWindow.webContainer.mId, null);
            }
            // Setting this flag is what later allows MSG_CHECK_FOLLOW_SYNC to post its sync task.
            if (articleEvent.followed) {
                SettingFlags.setBoolean("916D78305F1B9F7E61951A4CC40D452F", true);
            }
            // The state is stored before observers run, so an observer that reads StateStore
            // already finds the new value.
            saveFollowState(articleEvent.message, articleEvent.followed);
            notifyObservers(articleEvent);
        } else if (event == null) {
            syncFollowStatus();
        }
    }

    /**
     * For each list item that has a type-4 StateStore record whose value is not 1, the record is
     * set to followed and observers are told. Items without a record are skipped. For example, a
     * record value of 0 becomes 1. This path sends no JS event and sets no flag.
     */
    private void syncFollowStatus() {
        List<BadgeInfo> list = this.followView.items;
        if (list != null) {
            for (BadgeInfo badgeInfo : list) {
                StateRecord record = StateStore.getInstance().get(4, badgeInfo.name);
                if (record != null && record.value != 1) {
                    saveFollowState(badgeInfo.name, true);
                    notifyObservers(new ArticleEvent(badgeInfo.name, true));
                }
            }
        }
    }

    private void notifyObservers(ArticleEvent articleEvent) {
        if (articleEvent != null) {
            // Only live referents are called, in insertion order.
            for (Object next : this.followObservers) {
                if (!(next == null || ((WeakReference) next).get() == null)) {
                    ((DataObserver) ((WeakReference) next).get()).onData(articleEvent);
                }
            }
        }
    }

    /**
     * Writes under the same type 4 and id that syncFollowStatus reads back. The first value is 1
     * for followed and 0 otherwise, and the other two are 0.
     */
    private static void saveFollowState(String wmId, boolean followed) {
        StateRecord record = StateRecord.create(wmId, 4);
        record.setValues(followed ? 1 : 0, 0, 0);
        StateStore.getInstance().put(4, wmId, record);
    }

    /**
     * Filled from the shared components' data cache on first call.
     */
    private SubscribeListModel getFollowView() {
        if (this.followView == null) {
            this.followView = ComponentsProvider.getComponents().getDataCache();
        }
        return this.followView;
    }

    /**
     * Filled from the shared components' data store on first call.
     */
    private com.uc.infoflow.yunos.business.wemedia.follow.EventCenter getFollowStateStore() {
        if (this.followStateStore == null) {
            this.followStateStore = ComponentsProvider.getComponents().getDataStore();
        }
        return this.followStateStore;
    }

    /**
     * Passes this controller as the presenter's last constructor argument.
     */
    private SubscribeWindow getListPresenter() {
        if (this.listPresenter == null) {
            this.listPresenter = new SubscribeWindow(this.mContext, this.windowController, this.dialogManager, this.themeManager, this);
        }
        return this.listPresenter;
    }

    /**
     * Built on first use, either by a requested refresh or by a foreground change.
     */
    private RefreshController getRefreshController() {
        if (this.refreshController == null) {
            this.refreshController = new RefreshController(this.mContext, this, this.windowController, this.dialogManager, this.themeManager);
        }
        return this.refreshController;
    }
}
