package com.uc.stubs.feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.uc.base.data.proto.ByteString;
import com.uc.base.secure.EncryptHelper;
import com.uc.infoflow.yunos.business.media.protocol.FlvRequest;
import com.uc.infoflow.yunos.business.media.protocol.FlvResponse;
import com.uc.infoflow.yunos.business.media.protocol.KeyValueEntry;
import com.uc.infoflow.yunos.business.media.request.proto.PlaySourceItem;
import com.uc.infoflow.yunos.business.media.request.proto.UrlItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

/**
 * Stand-in for the video address server (the app's "v_flvcd_url"), which can't be had. It takes
 * the app's play address request as the app sends it (a 16-byte header, then the FlvRequest
 * encrypted with EncryptHelper) and answers the same way with an FlvResponse built from
 * videos.json of the data folder: {"videos":[{"pageUrl", "title", "qualities":{"normal":[urls],
 * "high":[urls], ...}, "headers":{name:value}, "subtitles":[urls], "expire":seconds}]}; "expire"
 * goes out as play_index, which the app reads as how long a preloaded answer lasts. A page it
 * doesn't know, or a body it can't read, gets code 1. Attach it to a FeedServer with attach(server); the path is
 * PATH.
 */
public final class VideoServer implements HttpHandler {
    public static final String PATH = "/video/flv";
    private static final int HEADER_SIZE = 16;
    private final File dataDir;

    private VideoServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Serves PATH on the feed server, from its data folder; returns the address to configure. */
    public static String attach(FeedServer server, String host) {
        server.handle(PATH, new VideoServer(server.getDataDir()));
        return "http://" + host + ":" + server.getPort() + PATH;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            byte[] header = new byte[HEADER_SIZE];
            FlvResponse response = new FlvResponse();
            response.code = 1;
            if (body.length > HEADER_SIZE) {
                System.arraycopy(body, 0, header, 0, HEADER_SIZE);
                byte[] encrypted = new byte[body.length - HEADER_SIZE];
                System.arraycopy(body, HEADER_SIZE, encrypted, 0, encrypted.length);
                FlvRequest request = new FlvRequest();
                byte[] plain = EncryptHelper.decrypt(encrypted);
                if (plain != null && request.parseFrom(plain) && request.pageUrl != null) {
                    answer(request, response);
                }
            }
            byte[] answer = EncryptHelper.encrypt(response.toByteArray());
            byte[] bytes = new byte[HEADER_SIZE + answer.length];
            System.arraycopy(header, 0, bytes, 0, HEADER_SIZE);
            System.arraycopy(answer, 0, bytes, HEADER_SIZE, answer.length);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The video of the request's page: its qualities, and a source in the quality asked for. */
    private void answer(FlvRequest request, FlvResponse response) throws Exception {
        File file = new File(dataDir, "videos.json");
        if (!file.isFile()) {
            return;
        }
        JSONArray videos = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .optJSONArray("videos");
        String pageUrl = request.pageUrl.toString();
        for (int i = 0; videos != null && i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (!pageUrl.equals(video.optString("pageUrl"))) {
                continue;
            }
            JSONObject qualities = video.optJSONObject("qualities");
            if (qualities == null || qualities.length() == 0) {
                return;
            }
            String quality = request.qualityName == null ? "normal" : request.qualityName.toString();
            if (!qualities.has(quality)) {
                quality = (String) qualities.keys().next();
            }
            response.code = 0;
            response.title = ByteString.fromString(video.optString("title"));
            response.playIndex = video.optInt("expire");
            for (Iterator it = qualities.keys(); it.hasNext();) {
                response.qualityCodes.add(ByteString.fromString((String) it.next()));
            }
            PlaySourceItem source = new PlaySourceItem();
            source.label = ByteString.fromString(quality);
            JSONArray urls = qualities.getJSONArray(quality);
            for (int j = 0; j < urls.length(); j++) {
                UrlItem url = new UrlItem();
                url.url = ByteString.fromString(urls.getString(j));
                source.urlItems.add(url);
            }
            JSONObject headers = video.optJSONObject("headers");
            for (Iterator it = headers == null ? null : headers.keys(); it != null && it.hasNext();) {
                String name = (String) it.next();
                KeyValueEntry entry = new KeyValueEntry();
                entry.key = ByteString.fromString(name);
                entry.value = ByteString.fromString(headers.getString(name));
                source.params.add(entry);
            }
            response.playInfos.add(source);
            JSONArray subtitles = video.optJSONArray("subtitles");
            for (int j = 0; subtitles != null && j < subtitles.length(); j++) {
                response.urls.add(ByteString.fromString(subtitles.getString(j)));
            }
            return;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
