package com.uc.stubs.feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.uc.base.secure.EncryptHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the we-media server (the app's cloud parameter "wm_server_url_master"), which can't
 * be had. The FeedServer hands it the requests under PATH; it keeps which accounts the reader
 * follows and answers from the folder wemedia/ of the data:
 * <ul>
 * <li>GET users/subscribers: the followed accounts, newest follow first (max_pos: those followed
 * before it; size: how many). At the start they are those of users/subscribers.json (none for a
 * new reader); an account followed later is given with its name and avatar from its frontpage,
 * its newest message from users/messages/wemedias/ID.json and all its messages unread (and the
 * newest one's notification counted once more, which the app's badge leaves out).</li>
 * <li>POST wemedias/ID/follow and wemedias/ID/unfollow: follows or unfollows an account that has a
 * frontpage.</li>
 * <li>GET wemedias/ID/frontpage: wemedias/ID/frontpage.json, with is_followed as it now is.</li>
 * <li>GET users/rank/subscribe/wemedia: the ranking of users/rank/subscribe/wemedia.json (size:
 * how many), each with is_followed as it now is.</li>
 * </ul>
 * Every answer is {"status":0,"data":{...}}, or status 1 for an account it doesn't know. A request
 * with enc=1 gets its answer encrypted with the app's protocol scheme (EncryptHelper), as the app
 * asks. Other requests (messages, columns, letters) are left to the FeedServer's files.
 */
final class WeMediaServer {
    static final String PATH = "/wemedia/";
    private static final String ENCODE_ON = "1";

    private final File dataDir;
    /** The followed accounts by id, each the entry the subscriber list gives. */
    private final Map<String, JSONObject> followed = new LinkedHashMap<String, JSONObject>();

    WeMediaServer(File dataDir) {
        this.dataDir = dataDir;
        JSONObject start = readData("users/subscribers.json");
        JSONArray list = start == null ? null : start.optJSONArray("subscribers");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry != null) {
                followed.put(entry.optString("wm_id"), entry);
            }
        }
    }

    /** Answers the request when it is one of the above; false leaves it to the FeedServer. */
    boolean answer(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
        if (!path.startsWith(PATH)) {
            return false;
        }
        String[] parts = path.substring(PATH.length()).split("/");
        boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
        JSONObject answer;
        if (!post && path.equals(PATH + "users/subscribers")) {
            answer = subscribers(params);
        } else if (!post && path.equals(PATH + "users/rank/subscribe/wemedia")) {
            answer = rank(params);
        } else if (!post && parts.length == 3 && parts[0].equals("wemedias") && parts[2].equals("frontpage")) {
            answer = frontpage(parts[1]);
        } else if (post && parts.length == 3 && parts[0].equals("wemedias")
                && (parts[2].equals("follow") || parts[2].equals("unfollow"))) {
            answer = follow(parts[1], parts[2].equals("follow"));
        } else {
            return false;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        if (ENCODE_ON.equals(params.get("enc"))) {
            bytes = EncryptHelper.encrypt(bytes);
        }
        FeedServer.send(exchange, 200, bytes);
        return true;
    }

    private synchronized JSONObject subscribers(Map<String, String> params) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>(followed.values());
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("pos"), a.optLong("pos"));
            }
        });
        long maxPos = FeedServer.parseLong(params.get("max_pos"), Long.MAX_VALUE);
        long size = FeedServer.parseLong(params.get("size"), list.size());
        JSONArray page = new JSONArray();
        for (JSONObject entry : list) {
            if (entry.optLong("pos") < maxPos && page.length() < size) {
                page.put(entry);
            }
        }
        return FeedServer.ok(new JSONObject().put("subscribers", page));
    }

    private synchronized JSONObject rank(Map<String, String> params) throws Exception {
        JSONObject file = readData("users/rank/subscribe/wemedia.json");
        JSONArray all = file == null ? null : file.optJSONArray("wemedias");
        long size = FeedServer.parseLong(params.get("size"), Long.MAX_VALUE);
        JSONArray list = new JSONArray();
        for (int i = 0; all != null && i < all.length() && list.length() < size; i++) {
            JSONObject account = all.optJSONObject(i);
            if (account != null) {
                list.put(account.put("is_followed", followed.containsKey(account.optString("wm_id")) ? 1 : 0));
            }
        }
        return FeedServer.ok(new JSONObject().put("wemedias", list));
    }

    private synchronized JSONObject frontpage(String id) throws Exception {
        JSONObject page = readData("wemedias/" + id + "/frontpage.json");
        if (page == null) {
            return FeedServer.status(1, "no wemedia " + id);
        }
        JSONObject entry = followed.get(id);
        page.put("is_followed", entry != null ? 1 : 0);
        if (entry != null) {
            page.put("followed_time", entry.optLong("pos"));
        }
        return FeedServer.ok(page);
    }

    private synchronized JSONObject follow(String id, boolean follow) throws Exception {
        JSONObject page = readData("wemedias/" + id + "/frontpage.json");
        if (page == null) {
            return FeedServer.status(1, "no wemedia " + id);
        }
        if (!follow) {
            followed.remove(id);
        } else if (!followed.containsKey(id)) {
            long now = System.currentTimeMillis();
            // A later follow always gets a later pos, even within the same second.
            long pos = now / 1000;
            for (JSONObject other : followed.values()) {
                pos = Math.max(pos, other.optLong("pos") + 1);
            }
            JSONObject messages = readData("users/messages/wemedias/" + id + ".json");
            JSONArray list = messages == null ? null : messages.optJSONArray("messages");
            JSONObject newest = list == null ? null : list.optJSONObject(0);
            // The notification of the newest message (message) is counted once more: the app's
            // badge leaves a pending notification out of the count (BadgeInfo.getBadgeText).
            JSONObject entry = new JSONObject().put("wm_id", id).put("wm_name", page.optString("wm_name"))
                    .put("avatar_url", page.optString("avatar_url")).put("pos", pos).put("last_time", now)
                    .put("unread_count", list == null ? 0 : list.length() + (newest != null ? 1 : 0));
            if (newest != null) {
                JSONArray items = newest.optJSONArray("items");
                JSONObject first = items == null ? null : items.optJSONObject(0);
                entry.put("message", newest).put("last_message", first == null ? newest.optString("title")
                        : first.optString("article_title", first.optString("text_content")));
            }
            followed.put(id, entry);
        }
        return FeedServer.ok(new JSONObject().put("wm_id", id).put("is_followed", follow ? 1 : 0));
    }

    /** The "data" of a file of the folder, or null without the file. */
    private JSONObject readData(String name) {
        File file = new File(dataDir, name);
        try {
            if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                return null;
            }
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return root.optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }
}
