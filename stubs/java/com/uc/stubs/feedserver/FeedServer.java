package com.uc.stubs.feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the feed server the app talks to, which can't be had: a small HTTP server on
 * loopback that answers the feed client from a folder of JSON files and keeps what is posted
 * to it.
 *
 * The folder holds channels.json ({"channels":[...]}), video_channels.json, and one file per
 * channel, channels/ID.json ({"items":[...], "pinned":[ids], "pageSize":n, "later":[...]}); each
 * item is a content of the kind its "type" names (articles by default) with a distinct "id" and a
 * "publishTime", newest first; "later" holds articles published after a first page, which only a
 * refresh gets (see channelPage). Optional: tags.json, locate.json, wemedias/NAME.json, and
 * get_area.php.json for the area (weather) service: {"CITY": answer, ...}, each answer given to
 * the GET /get_area.php whose sel_city names that city. Any other GET is answered with the file of
 * its path (with or without ".json") or one given to serve(). Every POST is kept (getPosts) and
 * answered with the file posts/PATH.json; a POST to an article's id is a comment on it, answered
 * with the comment as kept; any other with status 0.
 * The channel list answer opens the reader's session (cookie "sid") when the request brings none.
 * In a file it sends, and in the articles of a channel's page, "{host}" stands for the host and
 * port the request was sent to (its Host header), so the cloud config (cd/1.json) can name this
 * server's addresses, such as the video address server that it also serves (VideoServer, at
 * VideoServer.PATH), and an article its pictures.
 * The account paths are answered by AccountServer; the same answers go out over https through
 * SecureFront, for the https addresses the code names.
 */
public final class FeedServer {
    /** Articles of a page when the request names no count. */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /** The cookie of the reader's session, which the channel list answer opens. */
    public static final String SESSION_COOKIE = "sid";

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, String> routes = new ConcurrentHashMap<String, String>();
    private final List<Post> posts = new CopyOnWriteArrayList<Post>();
    private final WeMediaServer weMedia;
    private final AccountServer accounts = new AccountServer();
    private final SecureFront secure;

    /**
     * A request posted to the server.
     */
    public static final class Post {
        public final String path;
        public final String query;
        public final String body;

        Post(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public JSONObject json() {
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private FeedServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        weMedia = new WeMediaServer(new File(dataDir, "wemedia"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "{\"status\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}");
                } finally {
                    exchange.close();
                }
            }
        };
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool());
        VideoServer.attach(this, "feed.example");
        server.start();
        try {
            secure = SecureFront.start(handler);
        } catch (Exception e) {
            server.stop(0);
            throw new IOException("no https stand-in", e);
        }
    }

    /**
     * Starts a server on the loopback port (0 for any free one) answering from the folder.
     */
    public static FeedServer start(int port, String dataDir) throws IOException {
        return start(port, new File(dataDir));
    }

    public static FeedServer start(int port, File dataDir) throws IOException {
        if (!dataDir.isDirectory()) {
            throw new IOException("no data folder " + dataDir);
        }
        return new FeedServer(port, dataDir);
    }

    public void stop() {
        server.stop(0);
        secure.stop();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The address of this server for the given host, e.g. "http://feed.example:8810/".
     */
    public String getUrl(String host) {
        return "http://" + host + ":" + getPort() + "/";
    }

    /**
     * Answers GETs of path with the named file of the data folder.
     */
    public void serve(String path, String fileName) {
        routes.put(path.startsWith("/") ? path : "/" + path, fileName);
    }

    /**
     * Answers requests under path with handler instead (e.g. VideoServer).
     */
    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /**
     * The data folder the server answers from.
     */
    public File getDataDir() {
        return dataDir;
    }

    public List<Post> getPosts() {
        return new ArrayList<Post>(posts);
    }

    /**
     * The posts to path, oldest first.
     */
    public List<Post> getPosts(String path) {
        List<Post> list = new ArrayList<Post>();
        for (Post post : posts) {
            if (post.path.equals(path)) {
                list.add(post);
            }
        }
        return list;
    }

    private void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parseQuery(query);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            Post post = new Post(path, query, readBody(exchange));
            posts.add(post);
            JSONObject account = accounts.answer(path, parseQuery(post.body));
            if (account != null) {
                send(exchange, 200, account.toString());
                return;
            }
            if (weMedia.answer(exchange, path, params)) {
                return;
            }
            File answerFile = new File(dataDir, "posts" + path + ".json");
            if (answerFile.isFile()) {
                sendFile(exchange, answerFile);
                return;
            }
            JSONObject comment = post.json();
            if (comment != null && path.length() > 1 && findArticle(decode(path.substring(1))) != null) {
                // A comment on an article, posted to the article's id: answered as the comment
                // server keeps it, with its id, text, time and the user who wrote it.
                JSONObject user = new JSONObject().put("nickname", comment.optString("username")).put("faceimg", comment.optString("faceimg"));
                send(exchange, 200, ok(new JSONObject().put("id", "c" + posts.size()).put("content", comment.optString("content"))
                        .put("time", System.currentTimeMillis()).put("user", user)).put("result", status(0, "ok")).toString());
                return;
            }
            send(exchange, 200, status(0, "ok").put("data", new JSONObject()).toString());
            return;
        }
        if (weMedia.answer(exchange, path, params)) {
            return;
        }
        JSONObject account = accounts.answer(path, params);
        if (account != null) {
            send(exchange, 200, account.toString());
            return;
        }
        if (routes.containsKey(path)) {
            sendFile(exchange, new File(dataDir, routes.get(path)));
            return;
        }
        String[] parts = path.split("/");
        JSONObject answer = null;
        if (path.equals("/api/v1/channels")) {
            openSession(exchange);
            JSONObject file = readJson("video".equals(params.get("type")) ? "video_channels.json" : "channels.json");
            answer = ok(new JSONObject().put("channels", file == null ? new JSONArray() : file.optJSONArray("channels")));
        } else if (parts.length == 6 && path.startsWith("/api/v1/channels/") && parts[5].equals("articles")) {
            answer = channelPage(parts[4], params);
        } else if (parts.length == 6 && path.startsWith("/api/v1/channels/") && parts[5].equals("more")) {
            answer = morePage(parts[4], params);
        } else if (parts.length == 5 && path.startsWith("/api/v1/articles/")) {
            JSONObject article = findArticle(decode(parts[4]));
            answer = article == null ? status(404, "no article") : ok(article);
        } else if (parts.length == 6 && path.startsWith("/api/v1/wemedias/") && parts[5].equals("articles")) {
            JSONObject file = readJson("wemedias/" + decode(parts[4]) + ".json");
            answer = ok(new JSONObject().put("articles", file == null ? new JSONArray() : file.optJSONArray("articles")));
        } else if (path.equals("/api/v1/tags")) {
            JSONObject file = readJson("tags.json");
            answer = ok(file == null ? new JSONObject().put("tags", new JSONArray()) : file);
        } else if (path.equals("/api/v1/city/locate")) {
            JSONObject file = readJson("locate.json");
            answer = ok(file == null ? new JSONObject() : file);
        } else if (path.equals("/get_area.php")) {
            JSONObject file = readJson("get_area.php.json");
            JSONObject area = file == null ? null : file.optJSONObject(String.valueOf(params.get("sel_city")));
            send(exchange, 200, (area == null ? new JSONObject().put("code", "404") : area).toString());
            return;
        }
        if (answer != null) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String text = answer.toString();
            send(exchange, answer.optInt("status") == 404 ? 404 : 200, host == null ? text : text.replace("{host}", host));
            return;
        }
        File file = new File(dataDir, path.substring(1));
        if (!file.isFile()) {
            file = new File(dataDir, path.substring(1) + ".json");
        }
        if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            sendFile(exchange, file);
        } else {
            send(exchange, 404, status(404, "not found").toString());
        }
    }

    /**
     * A page of a channel in the client's form: the entries of the page and their contents by
     * kind. NEW and RENEW give the first page (with the pinned entries), HISTORY the entries
     * published before ftime. A NEW that names the newest article the reader holds (ftime) is a
     * refresh: it gets the channel's later articles published after that one, none when there
     * are none.
     */
    private JSONObject channelPage(String channelId, Map<String, String> params) throws Exception {
        JSONObject file = readJson("channels/" + channelId + ".json");
        if (file == null) {
            return status(404, "no channel " + channelId);
        }
        List<JSONObject> items = items(file);
        int start = 0;
        boolean history = "his".equals(params.get("method"));
        long ftime = parseLong(params.get("ftime"));
        if ("new".equals(params.get("method")) && ftime > 0) {
            items = new ArrayList<JSONObject>();
            for (JSONObject item : items(file, "later")) {
                if (item.optLong("publishTime") > ftime) {
                    items.add(item);
                }
            }
        }
        if (history && ftime > 0) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).optLong("publishTime") < ftime) {
                    start = i;
                    break;
                }
            }
        }
        int count = (int) parseLong(params.get("count"));
        if (count <= 0) {
            count = file == null ? DEFAULT_PAGE_SIZE : file.optInt("pageSize", DEFAULT_PAGE_SIZE);
        }
        JSONObject data = new JSONObject();
        JSONArray entries = new JSONArray();
        String last = null;
        for (int i = start; i < items.size() && i < start + count; i++) {
            JSONObject item = items.get(i);
            String type = item.optString("type", "articles");
            entries.put(new JSONObject().put("id", item.optString("id")).put("type", type));
            if (!data.has(type)) {
                data.put(type, new JSONObject());
            }
            data.getJSONObject(type).put(item.optString("id"), item);
            last = item.optString("id");
        }
        data.put("items", entries);
        if (!history && file != null && file.optJSONArray("pinned") != null) {
            JSONArray pinned = new JSONArray();
            JSONArray ids = file.optJSONArray("pinned");
            for (int i = 0; i < ids.length(); i++) {
                for (JSONObject item : items) {
                    if (item.optString("id").equals(ids.optString(i))) {
                        String type = item.optString("type", "articles");
                        pinned.put(new JSONObject().put("id", item.optString("id")).put("type", type));
                        if (!data.has(type)) {
                            data.put(type, new JSONObject());
                        }
                        data.getJSONObject(type).put(item.optString("id"), item);
                    }
                }
            }
            data.put("pinned", pinned);
        }
        JSONObject answer = ok(data);
        if (last != null) {
            answer.put("recoid", last);
        }
        return answer;
    }

    /**
     * The count articles after the anchor article of a channel, as a list.
     */
    private JSONObject morePage(String channelId, Map<String, String> params) throws Exception {
        List<JSONObject> items = items(readJson("channels/" + channelId + ".json"));
        int start = 0;
        String anchor = params.get("anchor");
        for (int i = 0; anchor != null && i < items.size(); i++) {
            if (anchor.equals(items.get(i).optString("id"))) {
                start = i + 1;
            }
        }
        int count = (int) parseLong(params.get("count"));
        if (count <= 0) {
            count = DEFAULT_PAGE_SIZE;
        }
        JSONArray articles = new JSONArray();
        for (int i = start; i < items.size() && i < start + count; i++) {
            articles.put(items.get(i));
        }
        return ok(new JSONObject().put("articles", articles));
    }

    /** A reader that brings no session cookie gets a new session with this answer. */
    private static void openSession(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null || !cookies.contains(SESSION_COOKIE + "=")) {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + UUID.randomUUID() + "; Path=/");
        }
    }

    private JSONObject findArticle(String id) throws Exception {
        JSONObject file = readJson("articles/" + id + ".json");
        if (file != null) {
            return file;
        }
        File[] channels = new File(dataDir, "channels").listFiles();
        if (channels != null) {
            for (File channel : channels) {
                List<JSONObject> all = items(readJson("channels/" + channel.getName()));
                all.addAll(items(readJson("channels/" + channel.getName()), "later"));
                for (JSONObject item : all) {
                    if (id.equals(item.optString("id"))) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private static List<JSONObject> items(JSONObject file) {
        return items(file, "items");
    }

    private static List<JSONObject> items(JSONObject file, String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray array = file == null ? null : file.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    private JSONObject readJson(String name) throws Exception {
        File file = new File(dataDir, name);
        if (!file.isFile()) {
            return null;
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    static JSONObject status(int status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    static JSONObject ok(Object data) throws Exception {
        return status(0, "ok").put("data", data);
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        byte[] bytes = out.toByteArray();
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
            InputStream gz = new GZIPInputStream(new ByteArrayInputStream(bytes));
            out.reset();
            for (int n; (n = gz.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "{\"status\":404,\"message\":\"not found\"}");
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        if (type != null && type.startsWith("image/")) {
            // A picture goes as its bytes are.
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        send(exchange, 200, host == null ? text : text.replace("{host}", host));
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON answer of these bytes. */
    static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    /** The number the text holds, or the fallback when there is none. */
    static long parseLong(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Runs a server: arguments port and data folder (default 8810 and stubs/feed-data).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8810;
        FeedServer server = start(port, args.length > 1 ? args[1] : "stubs/feed-data");
        System.out.println("feed server at " + server.getUrl("feed.example"));
    }
}
