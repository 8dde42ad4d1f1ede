/*
 * Fetches the hot news on whichever thread calls run. load opens an HTTP GET, reads the whole body
 * and passes it to parse. A non-null list is posted through TaskScheduler to
 * scheduler.onNewsLoaded. When loading or parsing fails, nothing is posted.
 */
package com.uc.base.push.ongoing;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.feed.request.api.FeedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the hot news, the articles of the recommended channel, from the feed server (run off the
 * main thread) and hands them to the scheduler on the main thread.
 */
public final class PushDataTask implements Runnable {
    /**
     * A relative path, which FeedRequest.resolve turns into the full url.
     */
    static final String PATH = "api/v1/channels/100/articles";
    final PushScheduler scheduler;

    public PushDataTask(PushScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        final ArrayList items = load();
        // Only failure gives null, so an empty list is still delivered.
        if (items != null) {
            TaskScheduler.post(2, new Runnable() {
                @Override
                public void run() {
                    scheduler.onNewsLoaded(items);
                }
            });
        }
    }

    /** The articles of the answer's page in its order; null when it can't be had. */
    static ArrayList parse(String text) {
        try {
            JSONObject data = new JSONObject(text).getJSONObject("data");
            JSONArray entries = data.getJSONArray("items");
            JSONObject articles = data.optJSONObject("articles");
            ArrayList items = new ArrayList();
            // The order comes from items; each entry's id looks up the article in the articles
            // object. If articles is absent the loop never runs, and the result is an empty list
            // rather than null. For example, items [{id:"7"},{id:"9"}] with only "9" titled under
            // articles gives one item.
            for (int i = 0; articles != null && i < entries.length(); i++) {
                JSONObject article = articles.optJSONObject(entries.getJSONObject(i).optString("id"));
                // Entries with no matching article, or with an empty title, are skipped.
                if (article != null && article.optString("title").length() > 0) {
                    HotNewsItem item = new HotNewsItem();
                    item.id = article.optString("id");
                    item.title = article.optString("title");
                    item.url = article.optString("url");
                    items.add(item);
                }
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }

    private static ArrayList load() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(FeedRequest.resolve(PATH)).openConnection();
            // Each phase, connecting and reading, waits up to 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever the response headers say.
            return parse(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            // Disconnects on every path, including the early return and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
