/*
 * Holds the update servers in serverList, loads them from "us_reslist" once when the singleton is
 * created, and writes the whole list back as one JSON array on each save. The "reslist" package
 * merges addresses and cycles into the list by server type. UpdateManager.perform changes a
 * server's items and lastUpdateTime in memory, and onUpdate of a successful result writes them
 * out. The methods here take this object's lock around the list.
 */
package com.uc.update.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.config.model.ConfigMessage;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;
import com.uc.update.UpdateResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The res list: the update servers, with the versions held from each, kept as JSON in the
 * SharedPreferences file "us_reslist". The "reslist" package ({"servers":[{"type", "url",
 * "recycle"}, ...]}) sets their addresses and cycles.
 */
public final class ResListManager implements ConfigListener {
    private static ResListManager instance;
    public final ServerList serverList = new ServerList();

    public static final class ServerList {
        public final ArrayList servers = new ArrayList();
    }

    public static synchronized ResListManager getInstance() {
        if (instance == null) {
            instance = new ResListManager();
            // load runs inside the synchronized getInstance before any caller gets the instance,
            // so the stored servers are present on first use.
            instance.load();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplicationContext().getSharedPreferences("us_reslist", Context.MODE_PRIVATE);
    }

    /** The main server (type 0) once it has an address, else null. */
    public final synchronized UpdateServer getServer() {
        // The first type-0 server in list order wins; one without an address is skipped, so
        // isInitNeeded treats it as no server.
        for (Object item : serverList.servers) {
            UpdateServer server = (UpdateServer) item;
            if (server.serverType == 0 && server.url != null && server.url.length() > 0) {
                return server;
            }
        }
        return null;
    }

    /**
     * Used by onConfigChanged to update a server of a known type in place instead of adding a
     * second entry for it.
     */
    private synchronized UpdateServer findServer(int type) {
        for (Object item : serverList.servers) {
            if (((UpdateServer) item).serverType == type) {
                return (UpdateServer) item;
            }
        }
        return null;
    }

    /** After a forced update the server is asked for everything again. */
    public final void markForceUpdated(UpdateServer server) {
        synchronized (this) {
            server.items.clear();
        }
        // Saved at once so the emptied versions also hold after a restart.
        save();
    }

    public final synchronized void save() {
        try {
            JSONArray servers = new JSONArray();
            for (Object item : serverList.servers) {
                UpdateServer server = (UpdateServer) item;
                JSONObject serverJson = new JSONObject();
                // These keys are the ones load reads back; "items" keeps code to version as
                // strings.
                serverJson.put("type", server.serverType);
                serverJson.put("url", server.url);
                serverJson.put("recycle", server.recycleCount);
                serverJson.put("last_update", server.lastUpdateTime);
                serverJson.put("items", new JSONObject(server.items));
                servers.put(serverJson);
            }
            // The whole list replaces the stored string each time; nothing is merged with what was
            // stored.
            prefs().edit().putString("servers", servers.toString()).commit();
        } catch (Exception e) {
            // JSONObject.put only fails on non-finite numbers, which this list does not hold
        }
    }

    private synchronized void load() {
        try {
            // "[]" gives an empty list on the first run, when nothing has been stored yet.
            JSONArray servers = new JSONArray(prefs().getString("servers", "[]"));
            for (int i = 0; i < servers.length(); i++) {
                JSONObject serverJson = servers.getJSONObject(i);
                UpdateServer server = new UpdateServer();
                server.serverType = serverJson.optInt("type");
                // A url saved as null is dropped by JSONObject.put, so it loads back as null
                // rather than as "".
                server.url = serverJson.optString("url", null);
                server.recycleCount = serverJson.optInt("recycle");
                server.lastUpdateTime = serverJson.optLong("last_update");
                JSONObject items = serverJson.optJSONObject("items");
                // A server without "items" loads with an empty version map.
                Iterator keys = items == null ? null : items.keys();
                while (keys != null && keys.hasNext()) {
                    String key = (String) keys.next();
                    server.items.put(key, items.optString(key));
                }
                serverList.servers.add(server);
            }
        } catch (Exception e) {
            // Any parse error drops every server read so far instead of keeping part of the list;
            // getServer then returns null and isInitNeeded reports true.
            serverList.servers.clear();
        }
    }

    /** The "reslist" package. */
    @Override
    public final void onConfigChanged(ConfigMessage message) {
        byte[] bytes = ConfigSerializer.toBytes(message);
        if (bytes == null) {
            return;
        }
        try {
            // A body that is not a JSON object, or has no "servers" array, throws and leaves the
            // list unchanged.
            JSONArray servers = new JSONObject(new String(bytes, "UTF-8")).getJSONArray("servers");
            synchronized (this) {
                for (int i = 0; i < servers.length(); i++) {
                    JSONObject serverJson = servers.getJSONObject(i);
                    // An entry without "type" counts as type 0, the main server.
                    int type = serverJson.optInt("type");
                    UpdateServer server = findServer(type);
                    if (server == null) {
                        server = new UpdateServer();
                        server.serverType = type;
                        serverList.servers.add(server);
                    }
                    // Missing fields keep the current values; for example, {"type":0,"recycle":12}
                    // keeps the stored url and sets the cycle to 12 hours.
                    server.url = serverJson.optString("url", server.url);
                    server.recycleCount = serverJson.optInt("recycle", server.recycleCount);
                }
            }
            // save takes the lock again on its own; the new addresses are already in memory before
            // it runs.
            save();
        } catch (Exception e) {
            // a package that is not a server list leaves the list as it was
        }
    }

    /** Keeps the versions and time of a successful update. */
    @Override
    public final void onUpdate(UpdateResult result) {
        // Only on success are the versions and the time that perform set in memory written to
        // storage.
        if (result.error == 0) {
            save();
        }
    }
}
