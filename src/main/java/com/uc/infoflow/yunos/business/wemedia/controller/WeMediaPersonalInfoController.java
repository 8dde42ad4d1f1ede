/*
 * Opens and tracks WeMedia profile windows. showPersonalInfo reports the entry stat and then
 * either builds a new window and attaches it immediately, or reuses one still held in
 * pendingWindows. A reused window the window manager does not hold is enqueued, marked busy and
 * attached on a later main-looper turn by PersonalInfoRefreshTask. attachWindow pushes the window
 * and subscribes it to the message, data and event managers. In handleAction, case 44 records a
 * window weakly by its id and case 49 unsubscribes and forgets it.
 */
package com.uc.infoflow.yunos.business.wemedia.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageHandler;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.settings.SettingFlags;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.wemedia.follow.EventCenter;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.wemedia.cache.MessageManager;
import com.uc.infoflow.yunos.business.wemedia.cache.WeMediaManager;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.profile.view.WeMediaProfileWindow;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import com.uc.framework.WindowManager;

public final class WeMediaPersonalInfoController extends BaseMenuWindow {
    /**
     * Created on the first reuse of a cached window, bound to the main looper.
     */
    private Handler mHandler;
    /**
     * Maps feed id to a WeakReference of its profile window. Case 44 adds entries and case 49
     * removes them.
     */
    HashMap pendingWindows = new HashMap();
    private MessageManager statusManager = ComponentsProvider.getComponents().getMessageManager();
    private WeMediaManager dataManager = ComponentsProvider.getComponents().getWeMediaManager();
    private EventCenter eventCenter = ComponentsProvider.getComponents().getEventCenter();

    public WeMediaPersonalInfoController(Context context, ActionListener actionListener,
                                         WindowManager windowController,
                                         DialogManager dialogManager,
                                         ThemeManager themeManager) {
        super(context, actionListener, windowController, dialogManager, themeManager);
    }

    /**
     * Opens a profile by id alone with open type -1, so no animation type is set.
     */
    public final void openWindow(final String feedId, final boolean restore, StatInfo statInfo) {
        showPersonalInfo(new CopyableItemData(feedId, null, null, 0), restore, statInfo, -1);
    }

    /**
     * Ignores empty names. Non-null stat info is tagged type 1 before the home-entry report. A
     * window still reachable in pendingWindows is reused instead of building a new one.
     */
    public final void showPersonalInfo(CopyableItemData item, final boolean restore, StatInfo statInfo, final int openType) {
        if (!StringUtils.isEmpty(item.name)) {
            if (statInfo != null) {
                statInfo.type = 1;
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeEnter(statInfo);
            }
            WeMediaProfileWindow weMediaProfileWindow = null;
            if (pendingWindows.containsKey(item.name)) {
                weMediaProfileWindow = (WeMediaProfileWindow) ((WeakReference) pendingWindows.get(item.name)).get();
            }
            if (weMediaProfileWindow == null) {
                final WeMediaProfileWindow window = new WeMediaProfileWindow(mContext, this, item.name, this, dataManager.dataFor(item.name), statusManager.getDataProvider(item.name));
                window.wemediaInfo = statInfo;
                // The header avatar and title are preset from the item only when either its
                // description or its url is non-empty.
                if (!StringUtils.isEmpty(item.description) || !StringUtils.isEmpty(item.url)) {
                    String tempHeadTitle = item.description;
                    String tempHeadUrl = item.url;
                    window.headerView.loadAvatar(tempHeadUrl);
                    window.headerView.setTitle(tempHeadTitle);
                }
                // An open type of 0 or -1 leaves the window's default animation.
                if (openType > 0) {
                    window.setAnimationType(openType);
                }
                attachWindow(window, item.name, restore);
            } else {
                weMediaProfileWindow.wemediaInfo = statInfo;
                // A reused window that the window manager already holds only receives the new
                // stats. Otherwise it is enqueued and flagged busy now, and attached in a later
                // main-looper turn.
                if (!windowController.hasWindow(weMediaProfileWindow)) {
                    final String feedId = item.name;
                    weMediaProfileWindow.busy = true;
                    windowController.enqueueWindow(weMediaProfileWindow);
                    if (mHandler == null) {
                        mHandler = new MessageHandler("WeMediaPersonalInfoController", Looper.getMainLooper());
                    }
                    mHandler.post(new PersonalInfoRefreshTask(this, openType, weMediaProfileWindow, feedId, restore));
                }
            }
        }
    }

    /**
     * Ignores a null window. The steps push the window, signal event 51, subscribe it to all three
     * managers and feed it an initial ItemCounter for the feed, and only then load messages. The
     * load is therefore requested after the window is registered as an observer.
     */
    void attachWindow(WeMediaProfileWindow window, String feedId, boolean restore) {
        if (window != null) {
            windowController.pushWindow(window, restore);
            callback.handleEvent(51, null, null);
            statusManager.addObserver(window);
            dataManager.addObserver(window);
            eventCenter.addObserver(window);
            window.onData(new ItemCounter(feedId, ItemKind.MODE_ONE));
            statusManager.loadMessages(feedId, true);
        }
    }

    @Override
    public final boolean handleAction(int eventType, EventBundle content, EventBundle ext) {
        boolean intercept = true;
        switch (eventType) {
            // Pops the window when it is on top; otherwise enqueues it.
            case 12:
                BaseWindow targetWindow = (BaseWindow) content.get(MenuIds.KEY_WINDOW);
                if (targetWindow == windowController.getCurrentWindow()) {
                    windowController.popWindow(true);
                } else {
                    windowController.enqueueWindow(targetWindow);
                }
                break;
            // Marks the feed as followed in the event center. When enterOp is 8, the current time
            // is also stored under a settings key.
            case 18: {
                String feedId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                eventCenter.updateFollowState(feedId, true);
                StatInfo statInfo = (StatInfo) content.get(MenuIds.KEY_STAT_INFO);
                if (statInfo.enterOp == 8) {
                    SettingFlags.setLongValue("4F947CAD1E9150A21911CEB0BEB8FC13", SystemTimeUtils.getCurrentTime());
                }
                break;
            }
            // Records the window weakly by its wemediaId, so showPersonalInfo can reuse it and
            // case 49 can release it.
            case 44: {
                final WeMediaProfileWindow currentWindow = (WeMediaProfileWindow) content.get(MenuIds.KEY_WINDOW);
                pendingWindows.put(currentWindow.wemediaId, new WeakReference<>(currentWindow));
                break;
            }
            // Unsubscribes and forgets the window only if it is still reachable. The code is then
            // forwarded in every case.
            case 49: {
                String mediaViewId = (String) content.get(MenuIds.KEY_WEMEDIA_ID);
                WeakReference ref = (WeakReference) pendingWindows.get(mediaViewId);
                WeMediaProfileWindow preWindow = ref == null ? null : (WeMediaProfileWindow) ref.get();
                if (preWindow != null) {
                    dataManager.removeObserver(preWindow);
                    statusManager.removeObserver(preWindow);
                    eventCenter.removeObserver(preWindow);
                    pendingWindows.remove(mediaViewId);
                }
                intercept = false;
                break;
            }
            default:
                intercept = false;
                break;
        }
        // Handled codes return true without reaching the parent callback; all others return the
        // callback's answer.
        return intercept ? true : callback.handleEvent(eventType, content, ext);
    }

}
