package com.uc.base.push.ongoing;

import com.uc.base.push.PushStatusListener;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

import java.util.ArrayList;

/**
 * The hot news of the ongoing notification: loads them (PushDataTask) at its trigger hours, when
 * the network comes back and on a click, and shows them one after another, keeping the position
 * (storedIndex, storedNewsId) across restarts.
 */
public final class PushScheduler implements PushStatusListener, EventListener {
    static final long ROTATE_INTERVAL = 30 * 60000L;
    private static final String STORE = "9BD80703F5BB04B00389D85B5455715B";
    private static final PushScheduler instance = new PushScheduler();
    /** The hours the news are reloaded at, set by applyConfig. */
    public static int[] triggerHours = {7, 12, 17, 20};

    public HotNewsListener hotNewsListener;
    public boolean mStarted = false;
    public int storedIndex;
    public String storedNewsId;
    public PushScheduleTask scheduleTask;
    public PushDataTask dataTask;
    private ArrayList news = new ArrayList();
    private boolean showNextOnLoad = false;

    private PushScheduler() {
    }

    public static PushScheduler getInstance() {
        return instance;
    }

    /** Config is the hours, colon-separated; an hour outside 0-23 drops the config. */
    public final void applyConfig(String config) {
        if (config == null || config.length() == 0) {
            return;
        }
        String[] parts = config.split(":");
        int[] hours = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                hours[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                return;
            }
            if (hours[i] < 0 || hours[i] > 23) {
                return;
            }
        }
        triggerHours = hours;
    }

    public final void scheduleStart(long delay) {
        if (this.scheduleTask != null) {
            TaskScheduler.remove(this.scheduleTask);
            TaskScheduler.postDelayed(2, this.scheduleTask, delay);
        }
    }

    /** Loads the news when forced or none are loaded; next shows the following item once loaded. */
    public final void refresh(boolean force, boolean next) {
        if (!this.mStarted || this.dataTask == null) {
            return;
        }
        if (force || this.news.isEmpty()) {
            this.showNextOnLoad |= next;
            TaskScheduler.execute(this.dataTask);
        } else if (next) {
            showNext();
        }
    }

    final void onNewsLoaded(ArrayList items) {
        if (!this.mStarted || items.isEmpty()) {
            return;
        }
        this.news = items;
        // The stored item is found again by its id; else the stored index is kept within the list.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((HotNewsItem) items.get(i)).id.equals(this.storedNewsId)) {
                index = i;
            }
        }
        setCurrent(index >= 0 ? index : this.storedIndex % items.size());
        if (this.showNextOnLoad) {
            this.showNextOnLoad = false;
            showNext();
        }
    }

    final void showNext() {
        if (!this.news.isEmpty()) {
            setCurrent((this.storedIndex + 1) % this.news.size());
        }
    }

    private void setCurrent(int index) {
        this.storedIndex = index;
        this.storedNewsId = ((HotNewsItem) this.news.get(index)).id;
        StatsRecorder.putInt(AppContextHolder.getApplicationContext(), STORE, "F8E1D9896FF0AFCB", index);
        StatsRecorder.putString(AppContextHolder.getApplicationContext(), STORE, "E67F8DA8BE03D9FE", this.storedNewsId);
        if (this.hotNewsListener != null) {
            this.hotNewsListener.onHotNewsChanged();
        }
    }

    public final HotNewsItem getCurrentNews() {
        return this.news.isEmpty() ? null : (HotNewsItem) this.news.get(Math.min(this.storedIndex, this.news.size() - 1));
    }

    /** The clicked item is passed over: the next refresh shows the one after it. */
    public final void onNewsClicked(String id) {
        this.storedNewsId = id;
    }

    @Override
    public final void onStatusChanged(int hour) {
        refresh(true, false);
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.NETWORK_STATE_CHANGED && NetworkUtil.isNetworkConnected(AppContextHolder.getApplicationContext())) {
            refresh(false, false);
        } else if (event.id == EventIds.SCREEN_STATE_CHANGED && Boolean.TRUE.equals(event.data)) {
            refresh(false, true);
        }
    }

    public final void stop() {
        if (this.mStarted) {
            this.mStarted = false;
            TaskScheduler.remove(this.scheduleTask);
            EventCenter.getInstance().unregister(this, EventIds.SCREEN_STATE_CHANGED);
            EventCenter.getInstance().unregister(this, EventIds.NETWORK_STATE_CHANGED);
        }
    }
}
