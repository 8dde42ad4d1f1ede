/*
 * Tracks whether an update is available and requests update checks. Listeners sit in the public
 * listeners list as WeakReference entries, and notifyListeners passes notifyFlag to each one still
 * alive. checkUpdate sends a request to a URL from ParamManager, and UpdateCheckCallback answers a
 * positive count with setHasUpdate(true), which also cancels periodic message 3. UpdateHandler on
 * the main looper drives the notify, check and periodic-check messages.
 */
package com.uc.infoflow.yunos.channel.city;

import android.os.Looper;

import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.update.manager.ParamManager;
import com.uc.framework.MessageHandler;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.sdk.feed.core.network.RequestBuilder;
import com.uc.common.net.http.comment.RequestManager;
import com.uc.common.net.http.comment.params.StatBase;
import com.uc.lib.feed.core.net.request.UrlRequest;
import com.uc.settings.SettingFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WeMediaManager {
    /**
     * Set only by UpdateCheckCallback; listeners receive notifyFlag instead.
     */
    boolean hasUpdate = false;
    private boolean notifyFlag = false;
    private long lastCheckTime = 0;
    private boolean checkPending = false;
    private boolean recentlyChecked = false;
    MessageHandler handler = new UpdateHandler(this, "WeMediaHandler", Looper.getMainLooper());
    /**
     * Entries must be WeakReference objects wrapping WeMediaListener, or the casts in the methods
     * below fail.
     */
    public List listeners = new ArrayList();
    final ActionListener eventDispatcher;

    public WeMediaManager(ActionListener eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Compares by identity and returns the first index, or -1; a null listener always gives -1.
     */
    final int indexOfListener(WeMediaListener l) {
        if (l != null) {
            int i = this.listeners.size();
            for (int idx = 0; idx < i; idx++) {
                if (((WeakReference) this.listeners.get(idx)).get() == l) {
                    return idx;
                }
            }
        }
        return -1;
    }

    final void notifyListeners() {
        // The ArrayList is iterated directly, so adding or removing listeners during a callback
        // makes the iterator throw ConcurrentModificationException.
        for (WeakReference ref : (List<WeakReference>) this.listeners) {
            WeMediaListener listener = (WeMediaListener) ref.get();
            if (listener != null) {
                listener.onUpdateStateChanged(this.notifyFlag);
            }
        }
    }

    /**
     * Removing message 3 stops periodic checks until one is scheduled again, whatever value is
     * passed.
     */
    public final void setHasUpdate(boolean hasUpdate) {
        this.handler.removeMessages(3);
        this.notifyFlag = hasUpdate;
        notifyListeners();
    }

    public final void checkUpdate() {
        // When disabled, nothing happens, and not even the stored time is written.
        if (SystemConfig.updateCheckEnabled) {
            UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this);
            String plannerUrl = ParamManager.getInstance().getParam("infoflow_param");
            // a check within the last five minutes suppresses the request
            if (System.currentTimeMillis() - this.lastCheckTime < 60000 * 5) {
                this.recentlyChecked = true;
            } else {
                this.recentlyChecked = false;
            }
            // lastCheckTime is updated even when the request is suppressed; e.g. calls at 0, 4 and
            // 8 minutes send only the first request, since each later call is under five minutes
            // after the one before.
            this.lastCheckTime = System.currentTimeMillis();
            // An empty URL also skips the request, though the time is still recorded.
            if (!StringUtils.isEmpty(plannerUrl) && !this.recentlyChecked) {
                StatBase statBase = RequestBuilder.prepare(StatBase.obtain());
                UrlRequest request = new UrlRequest(statBase, updateCheckCallback);
                request.mUrl = plannerUrl;
                RequestManager.getInstance().execute(request);
            }
            // Written on every enabled call, even when no request went out; UpdateHandler compares
            // it with the interval.
            SettingFlags.putLong("0955879E190566D0118E0C5661A38F2E", System.currentTimeMillis());
        }
    }

    // configured in minutes, never less than 20 minutes
    static long getCheckIntervalMillis() {
        long time = CloudConfig.getInt("info_flow_channel_wemedia_check_update_time");
        // E.g. 30 gives 1,800,000 ms, while 10 gives 600,000 and is raised to 1,200,000, as is any
        // zero or negative value.
        return Math.max(60000 * time, 1200000);
    }
}
