/*
 * Builds intents that open a push message's URL in the main activity, and tells which messages
 * take that path. isBizMessage marks messages whose source is "xmnt". buildIntentForMessage parses
 * such a message's body, fills a missing title from the message, and passes the url, message id,
 * title and style to buildOpenUrlIntent.
 */
package com.uc.base.push.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.uc.base.push.PushPayload;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.json.PushMessageJson;
import com.uc.base.system.app.AppContextHolder;

public final class PushIntentFactory {
   /**
    * Returns null unless context, url, msgId and title are all non-empty; style may be null or
    * empty.
    */
   public static Intent buildOpenUrlIntent(Context context, String url, String msgId, String title, String style) {
      Intent intent = null;
      if(context != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(title)) {
         // Named, not linked, so the push process needs none of the app's UI classes.
         intent = new Intent().setClassName(context, "com.uc.infoflow.yunos.main.InfoFlowActivity");
         // FLAG_ACTIVITY_NEW_TASK is needed because callers start the intent from
         // the application context.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("startupType", "openUrl");
         intent.putExtra("startupFrom", 61);
         intent.putExtra("url", url);
         intent.putExtra("push_msg_id", msgId);
         intent.putExtra("push_msg_title", title);
         intent.putExtra("push_msg_style", style);
      }

      return intent;
   }

   public static boolean isBizMessage(PushMessage message) {
      return message != null && "xmnt".equals(message.getString("buildin_key_message_source"));
   }

   public static Intent buildIntentForMessage(PushMessage message) {
      PushPayload payload = PushMessageJson.fromJson(message.getString("buildin_key_message_body"));
      // notificationData is read without a check, so the body must parse to a payload that has it.
      if (TextUtils.isEmpty((CharSequence)payload.notificationData.get("title"))) {
         String title = message.getString("buildin_key_message_title");
         if (!TextUtils.isEmpty(title)) {
             payload.notificationData.put("title", title);
         }
      }

      String url = (String)payload.notificationData.get("url");
      Intent intent = buildOpenUrlIntent(AppContextHolder.getApplicationContext(), url,
                                         payload.msgId, (String)payload.notificationData.get("title"), (String)payload.notificationData.get("style"));
      if (intent != null) {
         // The original message travels along under "pushMessage". A null intent, for example from
         // an empty url, goes back to the caller, which then starts nothing.
         intent.putExtra("pushMessage", message);
      }
      return intent;
   }
}
