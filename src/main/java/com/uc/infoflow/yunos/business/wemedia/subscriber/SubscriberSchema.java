/*
 * Maps each SubscriberInfo field to a column and back. readValue turns a field into a column value
 * and writeValue puts a column value back, each picking the column by comparing against the static
 * ColumnInfo instances. Buttons and columns travel as JSON, written by the serialize helpers and
 * parsed back through SubscribeParser, so the root keys "buttons" and "columns" must match on both
 * sides. getPropertyArray lists the columns in a fixed order and caches the array.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.Table;
import com.uc.infoflow.yunos.business.subscribe.model.MenuInfo;
import com.uc.infoflow.yunos.business.subscribe.model.SpecialColumn;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.model.SubscribeParser;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps {@link SubscriberInfo} to the "subscriber_info" table; buttons and columns are stored as JSON text.
 */
public final class SubscriberSchema extends Table {
    /**
     * wm_id is the only column built with true as its second argument, and it is filled from the
     * subscriber's name field.
     */
    public static ColumnInfo WM_ID_PROPERTY = new ColumnInfo(String.class, true, "wm_id");
    public static ColumnInfo WM_NAME_PROPERTY = new ColumnInfo(String.class, false, "wm_name");
    public static ColumnInfo AVATAR_URL_PROPERTY = new ColumnInfo(String.class, false, "avatar_url");
    public static ColumnInfo IS_DEFAULT_PROPERTY = new ColumnInfo(Integer.class, false, "is_default");
    public static ColumnInfo LOCATION_PROPERTY = new ColumnInfo(String.class, false, "location");
    public static ColumnInfo INTRODUCTION_PROPERTY = new ColumnInfo(String.class, false, "introduction");
    public static ColumnInfo CONTACT_PROPERTY = new ColumnInfo(String.class, false, "contact");
    public static ColumnInfo IS_FOLLOWED_PROPERTY = new ColumnInfo(Integer.class, false, "is_followed");
    public static ColumnInfo STATUS_PROPERTY = new ColumnInfo(Integer.class, false, "status");
    public static ColumnInfo WELCOME_PROPERTY = new ColumnInfo(String.class, false, "welcome");
    public static ColumnInfo USER_ID_PROPERTY = new ColumnInfo(String.class, false, "user_id");
    public static ColumnInfo BUTTONS_PROPERTY = new ColumnInfo(String.class, false, "buttons");
    public static ColumnInfo COLUMNS_PROPERTY = new ColumnInfo(String.class, false, "columns");
    /**
     * homepage_url is read from and written to the tag field, and followed_time to timestamp.
     */
    public static ColumnInfo HOMEPAGE_URL_PROPERTY = new ColumnInfo(String.class, false, "homepage_url");
    public static ColumnInfo FOLLOWED_TIME_PROPERTY = new ColumnInfo(Long.class, false, "followed_time");
    /**
     * Built on the first getPropertyArray call and reused afterwards.
     */
    private ColumnInfo[] propertyCache;

    public SubscriberSchema() {
        super(10);
    }

    @Override
    public final Object newData() {
        // Returns a fresh empty SubscriberInfo on every call.
        return new SubscriberInfo();
    }

    @Override
    public final Object readValue(Object data, ColumnInfo property) {
        // Both readValue and writeValue cast data to SubscriberInfo, so any other object throws
        // ClassCastException.
        SubscriberInfo item = (SubscriberInfo) data;
        // Columns are matched by identity, so only the static instances declared above are
        // recognised; any other ColumnInfo yields null.
        if (property == WM_ID_PROPERTY) {
            return item.name;
        } else if (property == WM_NAME_PROPERTY) {
            return item.wmName;
        } else if (property == AVATAR_URL_PROPERTY) {
            return item.avatarUrl;
        } else if (property == IS_DEFAULT_PROPERTY) {
            return item.defaultFlag;
        } else if (property == LOCATION_PROPERTY) {
            return item.location;
        } else if (property == INTRODUCTION_PROPERTY) {
            return item.introduction;
        } else if (property == CONTACT_PROPERTY) {
            return item.contact;
        } else if (property == IS_FOLLOWED_PROPERTY) {
            return item.followed;
        } else if (property == STATUS_PROPERTY) {
            return item.status;
        } else if (property == WELCOME_PROPERTY) {
            return item.welcome;
        } else if (property == USER_ID_PROPERTY) {
            return item.userId;
        } else if (property == BUTTONS_PROPERTY) {
            // Buttons and columns are serialized anew on each read; an empty or null list is
            // stored as null.
            return serializeButtons(item.buttons);
        } else if (property == COLUMNS_PROPERTY) {
            return serializeColumns(item.columns);
        } else if (property == HOMEPAGE_URL_PROPERTY) {
            return item.tag;
        } else if (property == FOLLOWED_TIME_PROPERTY) {
            return item.timestamp;
        }
        return null;
    }

    @Override
    public final void writeValue(Object data, ColumnInfo property, Object value) {
        SubscriberInfo item = (SubscriberInfo) data;
        // A null value leaves the field as it was, so a null column never clears data.
        if (value == null) {
            return;
        }

        if (property == WM_ID_PROPERTY) {
            item.name = (String) value;
        } else if (property == WM_NAME_PROPERTY) {
            item.wmName = (String) value;
        } else if (property == AVATAR_URL_PROPERTY) {
            item.avatarUrl = (String) value;
        } else if (property == IS_DEFAULT_PROPERTY) {
            // Integer and Long columns are cast straight from the value, so a value of another
            // type throws ClassCastException.
            item.defaultFlag = (Integer) value;
        } else if (property == LOCATION_PROPERTY) {
            item.location = (String) value;
        } else if (property == INTRODUCTION_PROPERTY) {
            item.introduction = (String) value;
        } else if (property == CONTACT_PROPERTY) {
            item.contact = (String) value;
        } else if (property == IS_FOLLOWED_PROPERTY) {
            item.followed = (Integer) value;
        } else if (property == STATUS_PROPERTY) {
            item.status = (Integer) value;
        } else if (property == WELCOME_PROPERTY) {
            item.welcome = (String) value;
        } else if (property == USER_ID_PROPERTY) {
            item.userId = (String) value;
        } else if (property == BUTTONS_PROPERTY) {
            String buttonsJson = (String) value;
            // Example: {"buttons":[{"type":"view","url":"u","name":"n"}]} passes one object to
            // SubscribeParser.parseButton and adds the result if it is not null.
            if (buttonsJson != null) {
                // On malformed JSON the exception is swallowed, and buttons added before the bad
                // element remain.
                try {
                    // A missing "buttons" key adds nothing.
                    JSONArray buttonsArray = new JSONObject(buttonsJson).optJSONArray("buttons");
                    if (buttonsArray != null) {
                        int buttonCount = buttonsArray.length();
                        for (int i = 0; i < buttonCount; i++) {
                            // getJSONObject throws when an element is not an object, which ends
                            // the loop through the catch below.
                            MenuInfo buttonInfo = SubscribeParser.parseButton(buttonsArray.getJSONObject(i));
                            if (buttonInfo != null) {
                                item.addButton(buttonInfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        } else if (property == COLUMNS_PROPERTY) {
            // Column JSON is handed to addColumns, which appends parsed columns to the subscriber.
            addColumns(item, (String) value);
        } else if (property == HOMEPAGE_URL_PROPERTY) {
            item.tag = (String) value;
        } else if (property == FOLLOWED_TIME_PROPERTY) {
            item.timestamp = (Long) value;
        }
    }

    /**
     * Mirrors the button parsing for the "columns" array: each object goes to
     * SubscribeParser.parseColumn, null results are skipped, and a JSON error stops parsing while
     * keeping the columns already added.
     */
    private static void addColumns(SubscriberInfo subscriber, String columnList) {
        if (columnList != null) {
            try {
                JSONArray columnsArray = new JSONObject(columnList).optJSONArray("columns");
                if (columnsArray != null) {
                    int columnCount = columnsArray.length();
                    for (int i = 0; i < columnCount; i++) {
                        SpecialColumn column = SubscribeParser.parseColumn(columnsArray.getJSONObject(i));
                        if (column != null) {
                            subscriber.addColumn(column);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Builds {"columns":[{"col_id":…,"col_name":…}]}, the shape addColumns reads back; an empty
     * list yields null rather than an empty array.
     */
    private static String serializeColumns(List columns) {
        if (columns == null || columns.isEmpty()) {
            return null;
        }

        String columnsJson = null;
        // On a JSON error the result stays null.
        try {
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            Iterator columnIterator = columns.iterator();

            while (columns != null && columnIterator.hasNext()) {
                SpecialColumn column = (SpecialColumn) columnIterator.next();
                JSONObject object = new JSONObject();
                object.put("col_id", column.colId);
                object.put("col_name", column.colName);
                array.put(object);
            }

            root.put("columns", array);
            columnsJson = root.toString();
        } catch (JSONException e) {
        }

        return columnsJson;
    }

    /**
     * Builds {"buttons":[...]}, where each entry has type, url, name and, when present, a
     * sub_button array; null buttons are skipped.
     */
    private static String serializeButtons(List buttons) {
        if (buttons == null || buttons.isEmpty()) {
            return null;
        }

        String buttonsJson = null;
        try {
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            Iterator buttonIterator = buttons.iterator();

            // Entries keep the list's iteration order.
            while (buttons != null && buttonIterator.hasNext()) {
                MenuInfo button = (MenuInfo) buttonIterator.next();
                if (button != null) {
                    JSONObject object = new JSONObject();
                    // org.json's put removes a key whose value is null, so a missing url or name
                    // is omitted rather than written as null.
                    object.put("type", button.type);
                    object.put("url", button.url);
                    object.put("name", button.name);

                    JSONArray subArray = serializeSubButtons(button.subMenuList);
                    // A null sub list or a failed sub serialization leaves out the sub_button key.
                    if (subArray != null) {
                        object.put("sub_button", subArray);
                    }

                    array.put(object);
                }
            }

            root.put("buttons", array);
            buttonsJson = root.toString();
        } catch (JSONException e) {
        }

        return buttonsJson;
    }

    /**
     * Returns null for a null list, but an empty list gives an empty array, so "sub_button":[] is
     * still written.
     */
    private static JSONArray serializeSubButtons(List subButtons) {
        JSONArray subArray = null;

        if (subButtons == null) {
            return null;
        }

        try {
            subArray = new JSONArray();
            Iterator subIterator = subButtons.iterator();

            while (subButtons != null && subIterator.hasNext()) {
                MenuInfo subButton = (MenuInfo) subIterator.next();
                if (subButton != null) {
                    JSONObject subObject = new JSONObject();
                    subObject.put("type", subButton.type);
                    subObject.put("url", subButton.url);
                    subObject.put("name", subButton.name);
                    subArray.put(subObject);
                }
            }
        } catch (JSONException e) {
            // A JSON error discards the partial array, so no sub_button key is written.
            subArray = null;
        }

        return subArray;
    }

    @Override
    public final String getTableName() {
        return "subscriber_info";
    }

    @Override
    public final ColumnInfo[] getPropertyArray() {
        if (propertyCache != null) {
            return propertyCache;
        }

        // The order follows the field declarations; the array is shared across calls, so callers
        // must not modify it.
        propertyCache = new ColumnInfo[]{
            WM_ID_PROPERTY, WM_NAME_PROPERTY, AVATAR_URL_PROPERTY, IS_DEFAULT_PROPERTY,
            LOCATION_PROPERTY, INTRODUCTION_PROPERTY, CONTACT_PROPERTY, IS_FOLLOWED_PROPERTY,
            STATUS_PROPERTY, WELCOME_PROPERTY, USER_ID_PROPERTY, BUTTONS_PROPERTY,
            COLUMNS_PROPERTY, HOMEPAGE_URL_PROPERTY, FOLLOWED_TIME_PROPERTY};
        return propertyCache;
    }
}
