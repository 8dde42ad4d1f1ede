/*
 * Describes the wemedia_message table to the Table base: its name, its columns in a fixed order,
 * and how each column maps to a NotifyInfo field when writing a row (readValue) or rebuilding one
 * (writeValue). The articles of a message are turned into a JSON array by writeItems and read back
 * through SubscribeParser.parsePushMessage, so one set of keys serves both the server answers and
 * the stored text. newData supplies the empty NotifyInfo that writeValue fills column by column.
 */
package com.uc.infoflow.yunos.business.wemedia.model.db;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.Table;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.PushMessage2;
import com.uc.infoflow.yunos.business.wemedia.model.SubscribeParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the messages an account sent ({@link NotifyInfo}) to the "wemedia_message" table; the
 * articles of a message are kept as JSON text. An account's rows are replaced as a whole, newest
 * first, and read back in that order, so the table has no key.
 */
public final class MessageTable extends Table {
    public static ColumnInfo WEMEDIA_ID = new ColumnInfo(String.class, false, "wm_id");
    /**
     * The same object as WEMEDIA_ID, so the identity checks below match either name.
     */
    public static ColumnInfo WM_ID_PROPERTY = WEMEDIA_ID;
    public static ColumnInfo POS = new ColumnInfo(Long.class, false, "pos");
    public static ColumnInfo TIME = new ColumnInfo(Long.class, false, "time");
    public static ColumnInfo TITLE = new ColumnInfo(String.class, false, "title");
    public static ColumnInfo COUNT = new ColumnInfo(Integer.class, false, "count");
    public static ColumnInfo ITEMS = new ColumnInfo(String.class, false, "items");
    /**
     * Built once on first use and then shared by every caller.
     */
    private ColumnInfo[] columns;

    public MessageTable() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "wemedia_message";
    }

    @Override
    public final ColumnInfo[] getPropertyArray() {
        if (columns == null) {
            columns = new ColumnInfo[]{WEMEDIA_ID, POS, TIME, TITLE, COUNT, ITEMS};
        }
        return columns;
    }

    @Override
    public final Object newData() {
        return new NotifyInfo();
    }

    @Override
    public final Object readValue(Object data, ColumnInfo column) {
        NotifyInfo item = (NotifyInfo) data;
        // Columns are matched by identity, so only these static objects are mapped; any other
        // column reads as null and is ignored on write.
        if (column == WEMEDIA_ID) {
            return item.sourceName;
        } else if (column == POS) {
            // POS holds updateTime and TIME holds timestamp, matching the pos and time keys read
            // by SubscribeParser.parseMessage.
            return item.updateTime;
        } else if (column == TIME) {
            return item.timestamp;
        } else if (column == TITLE) {
            return item.title;
        } else if (column == COUNT) {
            return item.count;
        } else if (column == ITEMS) {
            return writeItems(item);
        }
        return null;
    }

    @Override
    public final void writeValue(Object data, ColumnInfo column, Object value) {
        NotifyInfo item = (NotifyInfo) data;
        if (column == WEMEDIA_ID) {
            item.sourceName = (String) value;
        } else if (column == POS) {
            // The cast unboxes, so the POS, TIME and COUNT values must be non-null numbers of
            // these exact types.
            item.updateTime = (Long) value;
        } else if (column == TIME) {
            item.timestamp = (Long) value;
        } else if (column == TITLE) {
            item.title = (String) value;
        } else if (column == COUNT) {
            item.count = (Integer) value;
        } else if (column == ITEMS) {
            // Text that is not a JSON array adds nothing; if an entry fails partway, the articles
            // added before it stay on the item.
            try {
                JSONArray array = new JSONArray((String) value);
                for (int i = 0; i < array.length(); i++) {
                    item.addMessage(SubscribeParser.parsePushMessage(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
            }
        }
    }

    /** The articles in the keys the server gives them; null when there are none. */
    private static String writeItems(NotifyInfo item) {
        // A message without articles stores null in the items column rather than an empty array.
        if (item.messages == null || item.messages.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (Object o : item.messages) {
                PushMessage2 message = (PushMessage2) o;
                // These keys are the ones parsePushMessage reads, so a stored article comes back
                // with the same eight fields.
                array.put(new JSONObject().put("article_pic_url", message.articlePicUrl)
                        .put("article_title", message.articleTitle).put("article_sub_title", message.articleSubTitle)
                        .put("article_url", message.articleUrl).put("display_type", message.displayType)
                        .put("image_url", message.imageUrl).put("object_id", message.objectId)
                        .put("text_content", message.textContent));
            }
        } catch (JSONException e) {
            // A failure drops the whole items text, not just the one article.
            return null;
        }
        return array.toString();
    }
}
