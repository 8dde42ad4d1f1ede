package com.uc.framework.event;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each event to every listener registered for its id, in the order they registered, on
 * the sender's thread; a delayed event is delivered on the main thread.
 */
public class EventCenter {
    private static EventCenter sInstance;

    private final SparseArray<List<EventListener>> listeners = new SparseArray<List<EventListener>>();
    private Handler mainHandler;

    public static synchronized EventCenter getInstance() {
        if (sInstance == null) {
            sInstance = new EventCenter();
        }
        return sInstance;
    }

    /** A listener is held once per id; registering it again for the same id does nothing. */
    public void register(EventListener listener, int id) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            List<EventListener> list = listeners.get(id);
            if (list == null) {
                list = new CopyOnWriteArrayList<EventListener>();
                listeners.put(id, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void addListener(EventListener listener, int id) {
        register(listener, id);
    }

    public void unregister(EventListener listener, int id) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(id);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void removeListener(EventListener listener, int id) {
        unregister(listener, id);
    }

    public void send(Event event) {
        if (event == null) {
            return;
        }
        List<EventListener> list;
        synchronized (listeners) {
            list = listeners.get(event.id);
        }
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(event);
            }
        }
    }

    public void post(Event event) {
        send(event);
    }

    public void dispatch(Event event) {
        send(event);
    }

    public void sendEvent(Event event) {
        send(event);
    }

    public void broadcast(Event event) {
        send(event);
    }

    public void post(int id) {
        send(new Event(id));
    }

    /** Sends the event on the main thread after the given delay in milliseconds. */
    public void sendEvent(final Event event, long delayMillis) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send(event);
            }
        }, delayMillis);
    }

    public void postDelayed(Event event, long delayMillis) {
        sendEvent(event, delayMillis);
    }
}
