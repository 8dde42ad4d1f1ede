/*
 * Routes the subscription list window's action codes: some only report statistics, some reload the
 * list through the SubscribeListModel, one clears a stored reply count, and unmatched codes go to
 * the callback. The shared subscribeView panel is either created lazily by ensureSubscribeView or
 * installed by AttachViewTask, whichever sets it first, and later calls keep that panel.
 * ensureSubscribeView also registers the panel as a model observer and picks how the first data
 * load happens. measureAndLayout sizes any view to the full screen, including panels built by
 * CreateViewTask.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;
import android.view.View;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.WindowManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.report.StatReporter;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.wemedia.subscriber.DefaultListFactory;
import com.uc.infoflow.yunos.business.wemedia.stat.DefaultEnterInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.settings.SettingFlags;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.BaseWindow;

public final class SubscribeWindow extends BaseMenuWindow {
    public ChannelPanel subscribeView;
    public DefaultEnterInfo statsReporter;
    public SubscribeListModel dataManager;

    public SubscribeWindow(Context context, WindowManager windowManager, DialogManager p, ThemeManager callbackHolder, ActionListener callback) {
        super(context, callback, windowManager, p, callbackHolder);
        dataManager = ComponentsProvider.getComponents().getDataManager();
    }

    @Override
    public final boolean handleAction(int msgType, EventBundle param, EventBundle result) {
        // handled stays true for codes consumed here, so the final return skips the callback;
        // cases that set it to false report their stats and then let the callback decide the
        // result.
        boolean handled = true;
        switch (msgType) {
            case 1:
                break;
            case 59:
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportListClick("4");
                callback.handleAction(2, param, result);
                break;
            case 56:
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportRefresh("1");
                break;
            case 54:
                dataManager.loadList(true);
                break;
            case 55:
                // The panel is ensured before its list is touched, so the refresh indicator can
                // start even on first use; the indicator is skipped when the list has no refresh
                // layout.
                SubscribeListView listView = ensureSubscribeView().listView;
                if (listView.refreshLayout != null) {
                    listView.refreshLayout.startRefresh();
                }
                dataManager.loadList(true);
                // Stores false under this settings key once the reload has been started.
                SettingFlags.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
                StatReporter.reportLoad(6, 0);
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportRefresh("2");
                break;
            case 2:
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportListClick("1");
                handled = false;
                break;
            case 3:
                BadgeInfo badgeInfo = (BadgeInfo) param.get(MenuIds.ITEM_DATA);
                if (badgeInfo != null) {
                    // The last report argument combines both counters: 0 means neither, 1 replies
                    // only, 2 unread only and 3 both; for example, replyCount 4 with unreadCount 0
                    // gives 1.
                    if (badgeInfo.replyCount > 0) {
                        WeMediaStatsHolder.getInstance();
                        WeMediaStats.reportListClickWithRed("2", badgeInfo.subTitle, badgeInfo.unreadCount <= 0 ? 1 : 3);
                    } else {
                        WeMediaStatsHolder.getInstance();
                        WeMediaStats.reportListClickWithRed("2", badgeInfo.subTitle, badgeInfo.unreadCount > 0 ? 2 : 0);
                    }
                    // Clear the stored reply count of this item and persist it
                    String name = badgeInfo.name;
                    BadgeInfo storedInfo = dataManager.findBySourceId(name);
                    // Only an item that still holds replies is written: the in-memory count, then
                    // the stored row keyed by name, then the observers, so the panel redraws from
                    // the cleared value.
                    if (storedInfo != null && storedInfo.replyCount > 0) {
                        storedInfo.replyCount = 0;
                        dataManager.controller.update(new ColumnInfo[]{DefaultListFactory.COLUMN_REPLY_COUNT}, new String[]{"0"}, name);
                        dataManager.notifyObservers((Event) null);
                    }
                }
                handled = false;
                break;
            case 14:
            case 15:
                badgeInfo = (BadgeInfo) param.get(MenuIds.ITEM_DATA);
                if (badgeInfo != null) {
                    // Uses the same 0 to 3 encoding as code 3, reported under category "3".
                    if (badgeInfo.replyCount > 0) {
                        WeMediaStatsHolder.getInstance();
                        WeMediaStats.reportListClickWithRed("3", badgeInfo.subTitle, badgeInfo.unreadCount <= 0 ? 1 : 3);
                    } else {
                        WeMediaStatsHolder.getInstance();
                        WeMediaStats.reportListClickWithRed("3", badgeInfo.subTitle, badgeInfo.unreadCount <= 0 ? 0 : 2);
                    }
                }
                handled = false;
                break;
            case 8:
                // result may be null, and in that case the current window is not passed back.
                if (result != null) {
                    result.put(EventKeys.KEY_WINDOW, windowController.getCurrentWindow());
                }
                break;
            case 9:
                dialogManager.dismissAll();
                break;
            case 11:
                dataManager.loadList(false);
                break;
            case 5:
            case 6:
            case 24:
            	// All three codes request a view refresh, which sendViewUpdate drops while no
            	// panel exists.
            	sendViewUpdate();
            	break;
            default:
            	return callback.handleAction(msgType, param, result);
        }
        return handled || callback.handleAction(msgType, param, result);
    }

    @Override
    public final void onPageSwitch(BaseWindow p, byte state) {
    }

    /**
     * Sends code 31 to the callback only once a panel exists, so no update goes out before the
     * view is built.
     */
    public final void sendViewUpdate() {
        if (subscribeView != null) {
            callback.handleAction(31, (EventBundle) null, (EventBundle) null);
        }
    }

    /**
     * Returns the single shared panel and builds it on the first call; the load choice below runs
     * only when the panel is created, not on later calls.
     */
    public final ChannelPanel ensureSubscribeView() {
        if (subscribeView == null) {
            subscribeView = new ChannelPanel(mContext, this);
            subscribeView.channels = dataManager.createDataSource();
            dataManager.addObserver(subscribeView);
            // When the model is empty, all rows are queried through the controller and
            // loadListener receives the result.
            if (dataManager.items.isEmpty()) {
                dataManager.controller.queryAll(dataManager.loadListener);
            } else if (dataManager.firstLoad) {
                dataManager.requestQueue.fetchSublist(-1L, dataManager.initCallback);
                dataManager.firstLoad = false;
            } else if (SubscribeListModel.isRefreshDue()) {
                dataManager.loadList(true);
            }
        }
        // A 0 by 0 panel has had no layout pass, so it is sized by hand to be usable before
        // display.
        if (subscribeView.getWidth() == 0 && subscribeView.getHeight() == 0) {
            measureAndLayout(subscribeView);
        }
        return subscribeView;
    }

    /**
     * Lays a view out at full screen size without a parent. forceLayout keeps measure from being
     * skipped, the EXACTLY specs fix the width to DeviceUtil.screenWidth and the height to the
     * screen height, and layout places the view at the origin; null is ignored.
     */
    public static void measureAndLayout(View view) {
        if (view != null) {
            view.forceLayout();
            int width = DeviceUtil.screenWidth;
            int height = DensityUtil.getScreenHeight(view.getContext());
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
    }
}
