/*
 * Turns a page's share JSON into an ACTION_SEND intent and starts it through a chooser. share and
 * shareWithImage run through one body. With an image file that exists, the share carries it as a
 * stream. Otherwise it is plain text. Missing or bad JSON gives a share with empty fields rather
 * than an error.
 */
package com.uc.base.util.temp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uc.base.system.app.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Hands a page's share to the system share sheet. args[0] is the share as JSON: title, content
 * and url.
 */
public final class ShareBridge {
    private static final ShareBridge sInstance = new ShareBridge();

    public static ShareBridge getInstance() {
        return sInstance;
    }

    public final void share(String[] args) {
        shareWithImage(args, null);
    }

    public final void shareWithImage(String[] args, String imagePath) {
        JSONObject json;
        try {
            // Null args, an empty array or a null first element parse "{}", and a JSONException
            // falls back to an empty object, so optString below gives "" for each field.
            json = new JSONObject(args != null && args.length > 0 && args[0] != null ? args[0] : "{}");
        } catch (JSONException e) {
            json = new JSONObject();
        }
        String title = json.optString("title");
        String text = json.optString("content");
        String url = json.optString("url");
        if (url.length() > 0) {
            text = text.length() > 0 ? text + " " + url : url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (imagePath != null && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        Context context = AppContextHolder.getApplicationContext();
        Intent chooser = Intent.createChooser(intent, title);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the context handed back is not
        // an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // nothing on the device can share
        }
    }
}
