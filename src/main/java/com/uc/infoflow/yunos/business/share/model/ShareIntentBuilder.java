package com.uc.infoflow.yunos.business.share.model;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.config.Settings;

import java.io.File;

/**
 * Builds the share intent that the share panel, the editor and the targets pass around, and reads
 * its fields back. The app's own fields travel as extras; preprocess fills in the standard
 * EXTRA_TEXT, EXTRA_SUBJECT and EXTRA_STREAM that a system share target reads.
 */
public final class ShareIntentBuilder {
    public String title;
    public String content;
    /** The comment the user wrote in the share editor. */
    public String text;
    public String url;
    public String mimeType = "text/plain";
    public String imagePath;
    public int sourceType;
    public String sourceFrom;
    public int shareFlag;
    /** The broadcast receiver that makes a QR code of the share, by name. */
    public String receiver;
    public int pageType;
    public int contentType;
    public int shareType;
    public int platform;
    public String summary;
    public String itemId;
    /** The one target the share goes to; the panel then offers only it. */
    public String targetId;

    public static ShareIntentBuilder create() {
        return new ShareIntentBuilder();
    }

    public static ShareIntentBuilder obtain() {
        return create();
    }

    public final Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra("mine_type", mimeType);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("text", text);
        intent.putExtra("url", url);
        intent.putExtra("file", imagePath);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("share_source_from", sourceFrom);
        intent.putExtra("share_flag", shareFlag);
        intent.putExtra("receiver", receiver);
        intent.putExtra("page_type", pageType);
        intent.putExtra("content_type", contentType);
        intent.putExtra("share_type", shareType);
        intent.putExtra("platform", platform);
        intent.putExtra("summary", summary);
        intent.putExtra("item_id", itemId);
        intent.putExtra("target", targetId);
        return intent;
    }

    public final Intent build() {
        return buildIntent();
    }

    public final Intent toIntent() {
        return buildIntent();
    }

    public static Intent copyIntent(Intent intent) {
        return intent == null ? new Intent(Intent.ACTION_SEND) : new Intent(intent);
    }

    public static String getContent(Intent intent) {
        return intent == null ? null : intent.getStringExtra("content");
    }

    public static String getUrl(Intent intent) {
        return intent == null ? null : intent.getStringExtra("url");
    }

    public static int getSourceType(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra("source_type", 0);
    }

    public static String getImagePath(Intent intent) {
        return intent == null ? null : intent.getStringExtra("file");
    }

    public static String getSourceFrom(Intent intent) {
        return intent == null ? null : intent.getStringExtra("share_source_from");
    }

    public static int getShareFlag(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra("share_flag", 0);
    }

    public static String getEditText(Intent intent) {
        return intent == null ? null : intent.getStringExtra("text");
    }

    public static String getTargetId(Intent intent) {
        return intent == null ? null : intent.getStringExtra("target");
    }

    /** The platforms the page asked to hide, comma separated in invisible_platforms. */
    public static String[] getExcludedPlatforms(Intent intent) {
        String platforms = intent == null ? null : intent.getStringExtra("invisible_platforms");
        return TextUtils.isEmpty(platforms) ? null : platforms.split(",");
    }

    public static String[] getIncludedPlatforms(Intent intent) {
        String target = getTargetId(intent);
        return TextUtils.isEmpty(target) ? null : new String[]{target};
    }

    /**
     * Puts the share into the standard extras: the text is the content followed by the url when
     * the content doesn't hold it, and an existing image file is attached as the stream.
     */
    public static void preprocess(Intent intent) {
        if (intent == null) {
            return;
        }
        String content = getContent(intent);
        String url = getUrl(intent);
        StringBuilder text = new StringBuilder(content == null ? "" : content);
        if (!TextUtils.isEmpty(url) && text.indexOf(url) < 0) {
            text.append(text.length() > 0 ? " " : "").append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra("title"));
        String path = getImagePath(intent);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        }
    }

    /** An intent whose image did not come along is sent as plain text. */
    public static void postprocess(Intent intent) {
        if (intent != null && intent.getParcelableExtra(Intent.EXTRA_STREAM) == null) {
            intent.setType("text/plain");
        }
    }

    /** Counts the panel's shows, so the stats can tell how often sharing was offered. */
    public static void recordShow(Intent intent) {
        if (intent != null) {
            Settings.setIntValue("share_panel_show_count", Settings.getInt("share_panel_show_count", 0) + 1);
        }
    }
}
