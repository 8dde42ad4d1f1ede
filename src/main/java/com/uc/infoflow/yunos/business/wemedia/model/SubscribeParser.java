/*
 * Turns the wemedia server's JSON answer texts into the client's model objects. Each public parse
 * method first passes the text through data, which checks the status and unwraps the data object,
 * then reads fields with the opt getters, so a missing key yields an empty string or 0 instead of
 * an exception. Arrays go through objects, which drops entries that are not JSON objects.
 * parsePushMessage is also used by MessageTable to rebuild stored articles, so its keys and those
 * written by MessageTable.writeItems must stay the same.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

import com.uc.infoflow.yunos.business.subscribe.model.ArticleInfo;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.subscribe.model.ChannelInfo;
import com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.subscribe.model.FieldType;
import com.uc.infoflow.yunos.business.subscribe.model.MenuInfo;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.PushMessage2;
import com.uc.infoflow.yunos.business.subscribe.model.SpecialColumn;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answers of the wemedia server. Every answer is {"status":0,"data":{...}}; any other
 * status, or text that is not JSON, gives null. A list answer may carry "count": 1 when its items
 * add to what the client holds rather than replace it.
 */
public final class SubscribeParser {

    /**
     * Unwraps the data object of an answer, or gives null when the answer is not a success.
     */
    private static JSONObject data(String text) {
        try {
            JSONObject root = new JSONObject(text);
            // A missing status reads as -1, so it counts as a failure just like any non-zero
            // status.
            if (root.optInt("status", -1) != 0) {
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            // {"status":0} with no data object gives an empty object, not null, so a bare success
            // still counts as taken for the follow and unfollow answers.
            return data == null ? new JSONObject() : data;
        } catch (JSONException e) {
            // Covers text that is not JSON and text whose top level is not an object, such as an
            // array.
            return null;
        }
    }

    /**
     * Collects the JSON objects of an array in order; a null array gives an empty list.
     */
    private static List objects(JSONArray array) {
        List list = new ArrayList();
        // Checking the array inside the loop condition lets a missing key fall through to the
        // empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries that are numbers, strings, nulls or arrays are skipped, so [1,{"a":2}]
            // yields one object.
            if (array.optJSONObject(i) != null) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    /** The followed accounts, newest first: {"subscribers":[...]}. */
    public static FeedGroup parseSubscriberList(String text) {
        // A failed answer gives null, while a successful one without subscribers gives a group
        // with an empty item list.
        JSONObject data = data(text);
        if (data == null) {
            return null;
        }
        FeedGroup group = new FeedGroup();
        // Without a count key the count is 0.
        group.count = data.optInt("count");
        group.items = new ArrayList();
        for (Object o : objects(data.optJSONArray("subscribers"))) {
            JSONObject json = (JSONObject) o;
            BadgeInfo info = new BadgeInfo();
            // wm_id goes into name and wm_name into subTitle; pos is kept as createTime.
            info.name = json.optString("wm_id");
            info.subTitle = json.optString("wm_name");
            info.avatarUrl = json.optString("avatar_url");
            info.lastMessage = json.optString("last_message");
            info.lastTime = json.optLong("last_time");
            info.createTime = json.optLong("pos");
            info.type = json.optInt("type");
            info.unreadCount = json.optInt("unread_count");
            info.replyCount = json.optInt("reply_count");
            // The latest message is parsed only when it is an object; otherwise notifyInfo stays
            // unset.
            if (json.optJSONObject("message") != null) {
                info.notifyInfo = parseMessage(json.optJSONObject("message"));
            }
            group.items.add(info);
        }
        return group;
    }

    /** The answer to a follow; non-null once the server took it. */
    public static Object parseSubscribeResult(String text) {
        // Returns the data object itself, so any success, even without data, is non-null.
        return data(text);
    }

    /** The answer to an unfollow; non-null once the server took it. */
    public static Object parseUnsubscribeResult(String text) {
        return data(text);
    }

    /** The messages an account sent, newest first: {"messages":[...]}. */
    public static ButtonGroup parseMessageList(String text) {
        // Same shape as parseSubscriberList, with each message read by parseMessage.
        JSONObject data = data(text);
        if (data == null) {
            return null;
        }
        ButtonGroup group = new ButtonGroup();
        group.count = data.optInt("count");
        group.items = new ArrayList();
        for (Object o : objects(data.optJSONArray("messages"))) {
            group.items.add(parseMessage((JSONObject) o));
        }
        return group;
    }

    /**
     * Builds one message with its articles; "time" becomes timestamp and "pos" becomes updateTime,
     * the same mapping MessageTable stores.
     */
    private static NotifyInfo parseMessage(JSONObject json) {
        NotifyInfo info = new NotifyInfo();
        info.title = json.optString("title");
        info.count = json.optInt("count");
        info.timestamp = json.optLong("time");
        info.updateTime = json.optLong("pos");
        // Each article is added in array order through addMessage.
        for (Object o : objects(json.optJSONArray("items"))) {
            info.addMessage(parsePushMessage((JSONObject) o));
        }
        return info;
    }

    /**
     * Reads one article; public so that MessageTable can rebuild the articles it stored as JSON
     * text with these same keys.
     */
    public static PushMessage2 parsePushMessage(JSONObject json) {
        PushMessage2 message = new PushMessage2();
        message.articlePicUrl = json.optString("article_pic_url");
        message.articleTitle = json.optString("article_title");
        message.articleSubTitle = json.optString("article_sub_title");
        message.articleUrl = json.optString("article_url");
        message.displayType = json.optInt("display_type");
        message.imageUrl = json.optString("image_url");
        message.objectId = json.optString("object_id");
        message.textContent = json.optString("text_content");
        return message;
    }

    /** An account's home: {"wm_id":..., "wm_name":..., "buttons":[...], "columns":[...], ...}. */
    public static SubscriberEntry parseUserInfo(String text) {
        // Here the account fields sit directly in the data object.
        JSONObject json = data(text);
        // An answer without a wm_id is rejected as a whole, even when its status is 0.
        if (json == null || json.optString("wm_id").length() == 0) {
            return null;
        }
        SubscriberInfo info = new SubscriberInfo();
        info.name = json.optString("wm_id");
        info.wmName = json.optString("wm_name");
        info.avatarUrl = json.optString("avatar_url");
        info.defaultFlag = json.optInt("is_default");
        info.location = json.optString("location");
        info.introduction = json.optString("introduction");
        info.contact = json.optString("contact");
        info.followed = json.optInt("is_followed");
        info.status = json.optInt("status");
        info.welcome = json.optString("welcome");
        info.userId = json.optString("user_id");
        // homepage_url lands in tag, which FollowCallback passes on when it shares the account.
        info.tag = json.optString("homepage_url");
        info.timestamp = json.optLong("followed_time");
        // Buttons without a name are dropped; the rest keep their order.
        for (Object o : objects(json.optJSONArray("buttons"))) {
            MenuInfo button = parseButton((JSONObject) o);
            if (button != null) {
                info.addButton(button);
            }
        }
        for (Object o : objects(json.optJSONArray("columns"))) {
            SpecialColumn column = parseColumn((JSONObject) o);
            if (column != null) {
                info.addColumn(column);
            }
        }
        // The entry repeats the account's user id next to the account itself.
        SubscriberEntry entry = new SubscriberEntry();
        entry.userId = info.userId;
        entry.subscriber = info;
        return entry;
    }

    /** A menu button of an account's home, with its sub-buttons; null without a name. */
    public static MenuInfo parseButton(JSONObject json) {
        // A button or sub-button without a name is dropped, together with its own sub-buttons.
        if (json == null || json.optString("name").length() == 0) {
            return null;
        }
        MenuInfo button = new MenuInfo();
        button.type = json.optString("type");
        button.url = json.optString("url");
        button.name = json.optString("name");
        // subMenuList stays null when sub_button is absent, but is a list, possibly empty, when
        // the array is present.
        JSONArray subs = json.optJSONArray("sub_button");
        if (subs != null) {
            button.subMenuList = new ArrayList();
            for (Object o : objects(subs)) {
                MenuInfo sub = parseButton((JSONObject) o);
                if (sub != null) {
                    // Parsing recurses, so a sub-button's own sub-buttons are also set to level 1
                    // by this loop one call deeper; top-level buttons keep their default level.
                    sub.level = 1;
                    button.subMenuList.add(sub);
                }
            }
        }
        return button;
    }

    /** A column of an account's home; null without an id. */
    public static SpecialColumn parseColumn(JSONObject json) {
        // A column without a col_id is dropped.
        if (json == null || json.optString("col_id").length() == 0) {
            return null;
        }
        SpecialColumn column = new SpecialColumn();
        column.colId = json.optString("col_id");
        column.colName = json.optString("col_name");
        return column;
    }

    /** The private letters of a chat: {"letters":[...]}, each content encrypted. */
    public static ButtonGroupWithCount parseArticleList(String text) {
        // Each letter becomes an EncodedValue; count defaults to 0.
        JSONObject data = data(text);
        if (data == null) {
            return null;
        }
        ButtonGroupWithCount group = new ButtonGroupWithCount();
        group.count = data.optInt("count");
        group.items = new ArrayList();
        for (Object o : objects(data.optJSONArray("letters"))) {
            JSONObject json = (JSONObject) o;
            EncodedValue letter = new EncodedValue();
            letter.id = json.optString("id");
            // is_mine is kept as the raw string, not as a boolean.
            letter.enabledFlag = json.optString("is_mine");
            letter.type = json.optString("type");
            letter.timestamp = json.optLong("time");
            letter.updateTime = json.optLong("pos");
            // The content is stored exactly as received, tagged TYPE_ENCRYPTED.
            letter.setValue(json.optString("content"), FieldType.TYPE_ENCRYPTED);
            group.items.add(letter);
        }
        return group;
    }

    /** The answer to a sent letter: {"id":...}, the id the server gave it. */
    public static IdentifiedItem parseArticleDetail(String text) {
        JSONObject data = data(text);
        // A success without an id counts as a failed send.
        if (data == null || data.optString("id").length() == 0) {
            return null;
        }
        IdentifiedItem item = new IdentifiedItem();
        item.id = data.optString("id");
        // An absent wm_id leaves userId as the empty string.
        item.userId = data.optString("wm_id");
        return item;
    }

    /** The articles of a column of an account: {"articles":[...]}. */
    public static ColumnGroup parseUnreadCount(String text) {
        // Each article keeps its pos as createTime and its sort value as sortOrder.
        JSONObject data = data(text);
        if (data == null) {
            return null;
        }
        ColumnGroup group = new ColumnGroup();
        group.count = data.optInt("count");
        group.items = new ArrayList();
        for (Object o : objects(data.optJSONArray("articles"))) {
            JSONObject json = (JSONObject) o;
            ColumnArticle article = new ColumnArticle();
            article.objectId = json.optString("object_id");
            article.title = json.optString("title");
            article.subTitle = json.optString("sub_title");
            article.displayType = json.optInt("display_type");
            article.picUrl = json.optString("pic_url");
            article.createTime = json.optLong("pos");
            article.url = json.optString("url");
            article.sortOrder = json.optLong("sort");
            group.items.add(article);
        }
        return group;
    }

    /** The ranking of accounts, each with some of its articles: {"wemedias":[...]}. */
    public static ColumnList parseSearchResult(String text) {
        // Unlike the other list answers, no count is read here.
        JSONObject data = data(text);
        if (data == null) {
            return null;
        }
        ColumnList result = new ColumnList();
        result.list = new ArrayList();
        for (Object o : objects(data.optJSONArray("wemedias"))) {
            JSONObject json = (JSONObject) o;
            ChannelInfo channel = new ChannelInfo();
            channel.title = json.optString("wm_id");
            channel.subTitle = json.optString("wm_name");
            channel.avatarUrl = json.optString("avatar_url");
            channel.description = json.optString("introduction");
            // Only is_followed equal to 1 counts as subscribed; 0, 2 or a missing key all give
            // false.
            channel.subscribed = json.optInt("is_followed") == 1;
            // rank is kept as a string in sourceTag.
            channel.sourceTag = json.optString("rank");
            channel.items = new ArrayList();
            for (Object a : objects(json.optJSONArray("articles"))) {
                JSONObject art = (JSONObject) a;
                ArticleInfo article = new ArticleInfo();
                // rank_list_id becomes the article id, and url becomes its share url.
                article.id = art.optString("rank_list_id");
                article.title = art.optString("title");
                // Every article repeats its account's name as its subTitle.
                article.subTitle = channel.subTitle;
                article.imageUrl = art.optString("image_url");
                article.shareUrl = art.optString("url");
                channel.items.add(article);
            }
            result.list.add(channel);
        }
        return result;
    }
}
