package com.uc.update.dispatch;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.update.UpdateListener;
import com.uc.update.UpdateResult;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamType;
import com.uc.update.manager.UpdateManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The server config: request(type) fetches the key/values of that kind ({"name":"value", ...})
 * from the config server (GET of its address followed by the kind, e.g. .../cd/1; the address is
 * the system property config.server), keeps them as cloud params and hands them to the listeners
 * registered for the kind, then tells the app (CONFIG_UPDATED, on the main thread). A failed fetch
 * reaches the listeners with error -1 and no data.
 */
public final class ConfigDispatcher {
    public static final String SERVER_PROPERTY = "config.server";
    public static final String DEFAULT_SERVER = "http://feed.example/cd/";

    private static ConfigDispatcher instance;
    private final HashMap listeners = new HashMap();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "config-dispatcher");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized ConfigDispatcher getInstance() {
        if (instance == null) {
            instance = new ConfigDispatcher();
        }
        return instance;
    }

    /** The config server's address, ending in '/'. */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public final synchronized void register(int type, UpdateListener listener) {
        ArrayList list = (ArrayList) listeners.get(Integer.valueOf(type));
        if (list == null) {
            list = new ArrayList();
            listeners.put(Integer.valueOf(type), list);
        }
        list.add(listener);
    }

    public final void request(final int type) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                UpdateResult result;
                try {
                    HashMap values = ParamManager.toMap(new JSONObject(new String(UpdateManager.fetch(getServerUrl() + type), "UTF-8")));
                    ParamManager.getInstance().update(ParamType.CD, values);
                    result = new UpdateResult(0, type, values);
                } catch (Exception e) {
                    result = new UpdateResult(-1, type, null);
                }
                ArrayList list;
                synchronized (ConfigDispatcher.this) {
                    list = listeners.containsKey(Integer.valueOf(type)) ? new ArrayList((ArrayList) listeners.get(Integer.valueOf(type))) : new ArrayList();
                }
                for (Object listener : list) {
                    ((UpdateListener) listener).onUpdate(result);
                }
                if (result.error == 0) {
                    EventCenter.getInstance().postDelayed(Event.of(EventIds.CONFIG_UPDATED), 0L);
                }
            }
        });
    }
}
