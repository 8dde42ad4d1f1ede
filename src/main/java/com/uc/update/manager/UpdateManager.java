/*
 * Builds and runs update requests. TaskQueue.enqueue hands a UsRequest to a single worker thread.
 * There, perform builds the query from the request's params, the providers' public params and the
 * new-install flag, then fetches and deserializes the response. It records each package's version
 * on the request's UpdateServer, routes the package through dispatch, and passes an UpdateResult
 * to every update listener. applyPresetData feeds bundled data through the same dispatch.
 * Handlers, listeners, providers and the flag are guarded by this object's lock, and handlers and
 * listeners are called outside it.
 */
package com.uc.update.manager;

import com.uc.base.util.temp.IOUtil;
import com.uc.config.ConfigStore;
import com.uc.config.model.ConfigMessage;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;
import com.uc.update.RecycleConfig;
import com.uc.update.UpdateListener;
import com.uc.update.UpdateResult;
import com.uc.update.dispatch.ConfigDispatcher;
import com.uc.update.model.KeyValueItem;
import com.uc.update.model.UsDataPackage;
import com.uc.usdata.UsRequest;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The update service. Its queue sends each request to its update server (an address relative to
 * the config server's is resolved against it), one at a time on a worker thread: a GET with
 * update_type, server_type, full_update, new_install, items ({code:version} held) and params (the
 * providers', as JSON). Each data package of the response goes to the handler registered for its
 * resource code, or, without one, into the ConfigStore under that code; then every update
 * listener hears the result.
 */
public final class UpdateManager {
    private static UpdateManager instance;
    public final TaskQueue taskQueue = new TaskQueue();
    /**
     * Resource code to its ConfigListener; registering a code again replaces the earlier handler.
     */
    private final HashMap handlers = new HashMap();
    private final ArrayList updateListeners = new ArrayList();
    private final ArrayList paramProviders = new ArrayList();
    /**
     * The next perform reads and clears this under the lock, so only one request carries
     * new_install=1.
     */
    private boolean newInstall;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static UsRequest buildRequest(String url, int kind, HashMap params) {
        return new UsRequest(url, kind, params);
    }

    /** True when there is no main server yet or its update cycle has passed since the last update. */
    public static boolean isInitNeeded() {
        UpdateServer server = ResListManager.getInstance().getServer();
        if (server == null) {
            return true;
        }
        // The cycle is in hours, and 0 or less falls back to the default. For example, 12 hours is
        // 43,200,000 ms, and a server never updated (lastUpdateTime 0) always needs init. The long
        // factor keeps a large cycle such as 1000 hours (3.6e9 ms) from overflowing an int.
        int hours = server.recycleCount > 0 ? server.recycleCount : RecycleConfig.DEFAULT_RECYCLE;
        return System.currentTimeMillis() - server.lastUpdateTime >= hours * 3600000L;
    }

    /** The next request tells the server this is a new install. */
    public final synchronized void setNewInstall(boolean value) {
        newInstall = value;
    }

    public final synchronized void addUpdateListener(UpdateListener listener) {
        // Adding the same listener again is ignored, so it hears each result once.
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public final synchronized void registerHandler(String resCode, ConfigListener handler) {
        handlers.put(resCode, handler);
    }

    public final synchronized void addParamProvider(ParamProvider provider) {
        if (!paramProviders.contains(provider)) {
            paramProviders.add(provider);
        }
    }

    /**
     * Hands the bundled preset (AppStartup.loadUsData: "items" of res_code, sum_info, recycle,
     * res_data, and "key_value") to the handlers and params as if the server had sent it.
     */
    public final void applyPresetData(HashMap usData, boolean firstInstall, boolean restart) {
        if (usData == null) {
            return;
        }
        // Without "items" the loop is skipped and only key_value is applied.
        ArrayList items = (ArrayList) usData.get("items");
        for (int i = 0; items != null && i < items.size(); i++) {
            HashMap item = (HashMap) items.get(i);
            ConfigMessage message = new ConfigMessage();
            message.name = (String) item.get("res_code");
            message.version = (String) item.get("sum_info");
            message.data = (byte[]) item.get("res_data");
            // saveFlag 1 makes dispatch store codes that have no handler in ConfigStore.
            message.saveFlag = 1;
            try {
                // A missing or non-numeric recycle (parseInt of null also throws
                // NumberFormatException) becomes 0.
                message.recycle = Integer.parseInt((String) item.get("recycle"));
            } catch (NumberFormatException e) {
                message.recycle = 0;
            }
            dispatch(message);
        }
        // key_value is applied only when it is a HashMap; otherwise the cloud params stay as they
        // were.
        if (usData.get("key_value") instanceof HashMap) {
            ParamManager.getInstance().update(ParamType.US, (HashMap) usData.get("key_value"));
        }
    }

    private void dispatch(ConfigMessage message) {
        ConfigListener handler;
        synchronized (this) {
            // The handler is looked up under the lock but called outside it, so it runs without
            // holding this object.
            handler = (ConfigListener) handlers.get(message.getName());
        }
        if (handler != null) {
            handler.onConfigChanged(message);
        } else if ("00000000".equals(message.getVersion())) {
            ConfigStore.remove(message.getName());
        } else if (message.saveFlag == 1) {
            // kept for the code that reads it from the store (e.g. DoodleManager)
            ConfigStore.save(message.getName(), ConfigSerializer.toBytes(message));
        }
    }

    private void perform(UsRequest request) {
        HashMap params = request.params;
        // Without a "server" entry, versions and the update time are not recorded anywhere.
        UpdateServer server = (UpdateServer) params.get("server");
        UpdateResult result;
        try {
            HashMap publicParams = new HashMap();
            StringBuilder query = new StringBuilder();
            synchronized (this) {
                // The flag is read and reset in the same locked step, so two requests cannot both
                // send new_install=1.
                query.append("new_install=").append(newInstall ? "1" : "0");
                newInstall = false;
                // Providers are merged in the order they were added, so a later provider's value
                // wins for a shared name such as "sn".
                for (Object provider : paramProviders) {
                    Map provided = ((ParamProvider) provider).getParams();
                    if (provided != null) {
                        publicParams.putAll(provided);
                    }
                }
            }
            query.append("&update_type=").append(encode(params.get("update_type")));
            query.append("&server_type=").append(encode(params.get("server_type")));
            // A request without full_update sends 0.
            query.append("&full_update=").append(params.containsKey("full_update") ? encode(params.get("full_update")) : "0");
            query.append("&params=").append(encode(new JSONObject(publicParams)));
            // items is sent only when the request carries a map; otherwise the server gets no held
            // versions.
            if (params.get("items") instanceof Map) {
                query.append("&items=").append(encode(new JSONObject((Map) params.get("items"))));
            }
            // A relative request URL such as "us" resolves under the config server's path, which
            // always ends in '/'; an absolute URL replaces that path.
            String url = new URL(new URL(ConfigDispatcher.getServerUrl()), request.getUrl()).toString();
            // The query is joined with '&' when the URL already has a query, else with '?'.
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
            UsDataPackage response = ConfigSerializer.deserialize(fetch(url));
            for (Object item : response.resItems) {
                ConfigMessage message = (ConfigMessage) item;
                if (server != null) {
                    // Versions are recorded before dispatch, in the same way that dispatch treats
                    // the all-zero version as a removal.
                    if ("00000000".equals(message.getVersion())) {
                        server.items.remove(message.getName());
                    } else {
                        server.items.put(message.getName(), message.getVersion());
                    }
                }
                dispatch(message);
            }
            // Later duplicate keys overwrite earlier ones, and cp_param and ext_param are put
            // last, so they win over same-named key/values; PublicParamStore reads "cp_param" from
            // this map.
            HashMap data = new HashMap();
            Iterator it = response.keyValues.iterator();
            while (it.hasNext()) {
                KeyValueItem keyValue = (KeyValueItem) it.next();
                data.put(keyValue.getKey(), keyValue.getValue());
            }
            if (response.getCpParam() != null) {
                data.put("cp_param", response.getCpParam());
            }
            if (response.getExtParam() != null) {
                data.put("ext_param", response.getExtParam());
            }
            if (server != null) {
                // The time is set only after a complete response and stays in memory until
                // ResListManager.save runs.
                server.lastUpdateTime = System.currentTimeMillis();
            }
            result = new UpdateResult(0, request.kind, data);
        } catch (Exception e) {
            // Any failure, whether network, status, parsing or a handler throwing, yields error -1
            // with the request's kind as the type.
            result = new UpdateResult(-1, request.kind, null);
        }
        ArrayList listeners;
        synchronized (this) {
            // Listeners get a copy made under the lock and are called outside it, so one added
            // during this loop waits for the next result.
            listeners = new ArrayList(updateListeners);
        }
        for (Object listener : listeners) {
            ((UpdateListener) listener).onUpdate(result);
        }
    }

    private static String encode(Object value) throws IOException {
        // null is sent as an empty value; for example, a request without update_type sends
        // "update_type=".
        return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
    }

    /** The body of a GET, or IOException unless the status is 2xx. */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read time out after 15 s each, so a stalled server holds the worker for
            // a bounded time.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            // Any status outside 200..299, for example 304, counts as a failure.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                byte[] bytes = IOUtil.readBytes(in);
                if (bytes == null) {
                    throw new IOException("read failed from " + url);
                }
                return bytes;
            } finally {
                // The stream is closed and then the connection disconnected, on success and on
                // failure alike.
                IOUtil.closeQuietly(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The update requests waiting and the one running (currentTask), run in order on one worker
     * thread.
     */
    public final class TaskQueue {
        /**
         * Written by the worker (including the unlocked clear in finally) and read by findTasks,
         * so volatile makes the latest value visible.
         */
        public volatile UsRequest currentTask;
        private final LinkedList pending = new LinkedList();
        private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "update-service");
                thread.setDaemon(true);
                return thread;
            }
        });

        public final synchronized void enqueue(UsRequest request) {
            pending.add(request);
            // Each enqueue adds one request and one runnable, and each runnable polls the oldest
            // request, so requests run one at a time in the order they were enqueued.
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    UsRequest request;
                    synchronized (TaskQueue.this) {
                        // Polling and setting currentTask under the queue lock means findTasks
                        // always sees a request either as pending or as current, never as neither.
                        request = (UsRequest) pending.poll();
                        currentTask = request;
                    }
                    try {
                        perform(request);
                    } finally {
                        // Cleared even if perform throws an Error, so a finished request is never
                        // reported as running.
                        currentTask = null;
                    }
                }
            });
        }

        /** The waiting and running requests the matcher picks. */
        public final synchronized List findTasks(SubscribeDataManager matcher) {
            ArrayList found = new ArrayList();
            // Read once, because the worker may clear it at any moment.
            UsRequest running = currentTask;
            if (running != null && matcher.matches(running)) {
                found.add(running);
            }
            // The running request comes first, then the pending ones in queue order.
            for (Object request : pending) {
                if (matcher.matches((UsRequest) request)) {
                    found.add(request);
                }
            }
            return found;
        }
    }
}
