package com.uc.infoflow.yunos.business.share.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One place a share can go: a platform the app sends to itself (type 1: WeChat, copy link) or an
 * app of the system's share list (type 2), whose intent names its activity.
 */
public class ShareTarget {
    public static final int TYPE_PLATFORM = 1;
    public static final int TYPE_INTENT = 2;

    public String id;
    public String title;
    public Drawable icon;
    public Intent intent;
    public int type;

    public ShareTarget() {
    }

    public ShareTarget(String id, String title, Drawable icon, int type) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public static boolean isWeibo(String id) {
        return id != null && id.contains("Weibo");
    }

    public static boolean isCopyLink(String id) {
        return "CopyLink".equals(id);
    }

    public static boolean isWechatFriend(String id) {
        return "WechatFriends".equals(id);
    }

    public static boolean isWechatTimeline(String id) {
        return "WechatTimeline".equals(id);
    }

    /** A platform that takes the text alone, without the picture. */
    public static boolean isTextOnlyPlatform(String id) {
        return isCopyLink(id);
    }

    /** Only Weibo posts go through the share editor, where the comment is counted. */
    public static boolean supportsEdit(String id) {
        return isWeibo(id);
    }
}
