/*
 * Coordinates city selection. It queues city lookups and sends them one at a time to the article
 * dispatcher, switches the active city by resetting channel 200, and opens or dismisses the city
 * list panel. Callers add requests with enqueueCityRequest. processPendingQueue sends the head of
 * pendingQueue and sets requestState to 1, and CityRequestCallback later removes that head, resets
 * the state and sends the next one. Requests queued before onEvent sets initialized wait, unless a
 * boolean setting lets them go at once. Actions 207 and 209 are handled here, and all other
 * actions are forwarded to listener.
 */
package com.uc.infoflow.yunos.channel.city;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.sdk.core.city.CityCallback;
import com.uc.feed.sdk.core.city.CityRequest;
import com.uc.feed.sdk.core.city.CityService;
import com.uc.feed.sdk.core.city.CityState;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;
import com.uc.feed.sdk.core.dispatch.ArticleDispatcher;
import com.uc.feed.client.core.dispatch.ArticleMessage;
import com.uc.feed.sdk.core.util.TimeUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.EventIds;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowManager;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.infoflow.yunos.business.newuserguide.NewUserGuideWindow;
import com.uc.infoflow.yunos.channel.widget.citylist.CityListPanel;
import com.uc.settings.SettingFlags;

import java.util.ArrayList;
import java.util.List;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class CityChannelController implements EventListener, WindowEventListener, ActionListener {
    /**
     * The open city list panel, or null when none is shown. Dismissal pops its window and then
     * clears this field.
     */
    CityListPanel cityWidget;
    /**
     * 0 while no request is in flight, and 1 from the moment processPendingQueue sends a request
     * until CityRequestCallback handles its result, so at most one request runs at a time.
     */
    int requestState = 0;
    /**
     * PendingCityRequest items in arrival order. The head stays in the list while its request is
     * in flight and is removed only when its result arrives.
     */
    List pendingQueue = new ArrayList();
    /**
     * Set once by onEvent and never cleared. Until it is set, enqueued requests wait unless the
     * boolean setting checked in enqueueCityRequest is true.
     */
    private boolean initialized = false;
    /**
     * Used to pop the panel window, to resolve window views and to check which window is current.
     */
    WindowManager window;
    /**
     * Only used to set layer 1 when a window reaches state 6.
     */
    private WindowManager windowController;
    /**
     * Receives the actions this controller does not handle, action 207 after a switch, and action
     * 208 from the success callbacks.
     */
    ActionListener listener;

    public CityChannelController(WindowManager windowManager, WindowManager controller, ActionListener actionListener) {
        this.window = windowManager;
        this.windowController = controller;
        this.listener = actionListener;
    }

    /**
     * Pops a window only when a panel is open, the same check as dismissCityWidget.
     */
    @Override
    public final void onWindowExit(boolean animated) {
        if (this.cityWidget != null) {
            this.window.popWindow(animated);
            this.cityWidget = null;
        }
    }

    @Override
    public final void onWindowStateChange(BaseWindow baseWindow, byte state) {
        // Only state 6 acts, by moving windowController to layer 1; every other state is ignored.
        switch (state) {
            case 6:
                this.windowController.setLayer(1);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onWindowKeyEvent(BaseWindow baseWindow, int keyCode, KeyEvent keyEvent) {
        // Never consumes a key event.
        return false;
    }

    @Override
    public final View resolveWindowView(View view) {
        if (view instanceof BaseWindow) {
            return this.window.getWindowView((BaseWindow) view);
        }
        // A view that is not a BaseWindow resolves to null.
        return null;
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object obj) {
    }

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

    @Override
    public final void onWindowExitEvent() {
    }

    /**
     * Clearing the field after the pop makes a repeated call do nothing, because only the first
     * call sees a panel.
     */
    private void dismissCityWidget(boolean animated) {
        if (this.cityWidget != null) {
            this.window.popWindow(animated);
            this.cityWidget = null;
        }
    }

    final void switchCity(String cityName, boolean closeWidget) {
        if (closeWidget) {
            dismissCityWidget(true);
        }
        // When the stored city setting already equals cityName, nothing beyond the optional close
        // happens, so picking the same city again does not reset the channel.
        if (!StringUtils.equals(SettingFlags.getStringValue("abfeba5562a7547b5a4e35c962c07eec", ""), cityName)) {
            CityState.init();
            ReadStatsManager.getInstance().getStore().setStringValue("abfeba5562a7547b5a4e35c962c07eec", cityName);
            // The city passed to CityService comes from the read-stats profile, not directly from
            // cityName.
            String currentCity = ReadStatsManager.getInstance().profile.currentCity;
            CityService.getInstance();
            CityService.updateCity(currentCity);
            // The timestamp is taken before the reset and sent with message 15 as selected_time.
            long selectedTime = TimeUtil.currentTime();
            // Channel 200 is cleared in both the article manager and the dispatcher before the
            // dispatcher is told about the new city.
            ArticleManager.getInstance().resetChannel(200L);
            ArticleDispatcher.getInstance().resetChannels(new long[]{200});
            CityService.getInstance();
            ArticleDispatcher dispatcher = ArticleDispatcher.getInstance();
            // Message 15 carries its Bundle as obj, while message 13 puts its Bundle in data.
            Message obtain = Message.obtain();
            obtain.what = 15;
            Bundle bundle = new Bundle();
            bundle.putLong("selected_time", selectedTime);
            bundle.putString("name", cityName);
            obtain.obj = bundle;
            dispatcher.handler.sendMessage(obtain);
            EventBundle eventBundle = EventBundle.obtain();
            eventBundle.put(EventKeys.CITY_NAME, cityName);
            this.listener.handleAction(207, eventBundle, null);
            // The pooled bundle is recycled as soon as handleAction returns, so the listener must
            // copy anything it needs before returning.
            eventBundle.recycle();
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Queued city requests start once the main UI is up and the new-user guide is not showing
        if ((event.id == EventIds.APP_STARTED || event.id == EventIds.WINDOW_READY)
                && !(this.window.getCurrentWindow() instanceof NewUserGuideWindow) && !this.initialized) {
            this.initialized = true;
            // If a request is already in flight or the queue is empty, nothing starts here. Later
            // enqueues then start processing directly, because initialized is now true.
            if (this.requestState == 0 && !this.pendingQueue.isEmpty()) {
                processPendingQueue();
            }
        }
    }

    /**
     * Null or empty names are ignored. The caller's callback is wrapped in CityRequestCallback,
     * which advances the queue, so each request's result must reach that wrapper for the next
     * request to be sent.
     */
    final void enqueueCityRequest(String cityName, CityCallback callback) {
        if (!TextUtils.isEmpty(cityName)) {
            PendingCityRequest pendingCityRequest = new PendingCityRequest(this, (byte) 0);
            pendingCityRequest.cityName = cityName;
            pendingCityRequest.callback = new CityRequestCallback(this, callback);
            this.pendingQueue.add(pendingCityRequest);
            // Sends at once when the boolean setting is true or startup is done; otherwise the
            // request waits for onEvent. processPendingQueue still refuses to send while another
            // request is in flight.
            if (SettingFlags.getBoolean("29CC89D33EF39FE791B7DB836159FC58", false) || this.initialized) {
                processPendingQueue();
            }
        }
    }

    /**
     * Sends only the head, and only when idle. Example: A and B queued before startup give [A, B].
     * onEvent sends A and sets state 1. A's result removes A, resets the state to 0 and sends B.
     * B's result empties the queue.
     */
    void processPendingQueue() {
        if (this.requestState == 0 && !this.pendingQueue.isEmpty()) {
            // Peeked, not removed; CityRequestCallback removes it once the result comes back.
            PendingCityRequest pendingCityRequest = (PendingCityRequest) this.pendingQueue.get(0);
            this.requestState = 1;
            CityService service = CityService.getInstance();
            String cityName = pendingCityRequest.cityName;
            CityCallback callback = pendingCityRequest.callback;
            ArticleDispatcher dispatcher = ArticleDispatcher.getInstance();
            // The CityRequest carries the wrapped callback, so the result comes back through
            // CityRequestCallback.
            CityRequest request = new CityRequest(service, callback);
            ArticleMessage articleMessage = new ArticleMessage();
            articleMessage.request = request;
            Message obtain = Message.obtain();
            // Message 13 puts the city name in the data Bundle and the request wrapper in obj.
            obtain.what = 13;
            Bundle bundle = new Bundle();
            bundle.putString("name", cityName);
            obtain.setData(bundle);
            obtain.obj = articleMessage;
            dispatcher.handler.sendMessage(obtain);
        }
    }

    @Override
    public final boolean handleAction(int action, EventBundle params, EventBundle result) {
        boolean handled;
        switch (action) {
            case 207:
                // Null params for 207 or 209 count as handled and are not forwarded.
                if (params == null) {
                    handled = true;
                    break;
                } else {
                    // CLOSE_PANEL must hold a Boolean because it is unboxed directly, and the same
                    // holds for ANIMATED under 209.
                    switchCity((String) params.get(EventKeys.CITY_NAME), ((Boolean) params.get(EventKeys.CLOSE_PANEL)).booleanValue());
                    handled = true;
                    break;
                }
            case 209:
                if (params == null) {
                    handled = true;
                    break;
                } else {
                    dismissCityWidget(((Boolean) params.get(EventKeys.ANIMATED)).booleanValue());
                    handled = true;
                    break;
                }
            default:
                handled = false;
                break;
        }
        // Equivalent to handled || listener.handleAction(...), so the listener is asked only about
        // actions not handled here.
        return handled ? handled : this.listener.handleAction(action, params, result);
    }
}
