/*
 * Receives push SDK callbacks and routes them by message source. On receipt, a message whose
 * source is not "xmnt" is counted and parsed from its JSON body into a PushPayload. The payload is
 * tagged with the message id, task id and source, recorded as event "10" and handed to
 * OpenWithHandler; "xmnt" messages are not processed at that point. On a notification click the
 * roles swap: "xmnt" messages open the main activity through PushIntentFactory, and others are
 * only counted.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;

import com.uc.base.push.LifeCycleHelper;
import com.uc.base.push.PushErrorLog;
import com.uc.base.push.PushPayload;
import com.uc.base.push.StatsHolder;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.json.PushMessageJson;
import com.uc.base.push.notify.PushIntentFactory;
import com.uc.base.push.shell.AbsPushNotificationHandler;
import com.uc.base.push.shell.PushHandlerManager;
import com.uc.base.push.OpenWithHandler;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;

public class PushNotificationHandler extends AbsPushNotificationHandler {
   public PushNotificationHandler(Context context, PushHandlerManager pushHandlerManager) {
      super(context, pushHandlerManager);
      // Set here because the click path reads AppContextHolder.getApplicationContext().
      AppContextHolder.init(context);
   }

   @Override
   protected void onRecvMessage(PushMessage message) {
      String content = message.getString("buildin_key_message_body");
      PushLogcat.d("onRecvMessage.content:" + content);
      String source = message.getString("buildin_key_message_source");
      PushLogcat.d("onRecvMessage.source:" + source);
      // Called for every received message, whatever its source.
      LifeCycleHelper.onLaunch();
      if(!PushIntentFactory.isBizMessage(message)) {
         StatsHolder.stats.addInt("02FF2D83F17F611D9CFF53622F595B83", 0, 1);
         String messageId = message.getString("buildin_keyo_message_id");
         String taskId = message.getString("buildin_key_message_task_id");
         PushPayload payload = PushMessageJson.fromJson(content);
         // A body without notificationData is still recorded as event "10", but with a null
         // payload, and nothing is opened.
         if(payload.notificationData == null) {
            PushErrorLog.recordEvent((PushPayload) null, "10");
         } else {
            payload.tbMsgId = messageId;
            // A null or empty task id is stored as an empty string.
            if(StringUtils.isEmpty(taskId)) {
               taskId = "";
            }

            payload.tbTaskId = taskId;
            payload.sourceName = "push";
            payload.source = source;

            try {
               PushErrorLog.recordEvent(payload, "10");
               (new OpenWithHandler(this.mContext)).handle(payload);
            } catch (VerifyError e) {
               AssertHelper.fail();
            }
         }
      }
   }

   @Override
   protected void onNotificationDeleted(PushMessage message) {
      // Deletion only counts and logs; no payload is parsed here.
      StatsHolder.stats.addInt("26BC2058A6DE428E764D647EDE9DAA4C", 0, 1);
      StringBuilder sb = new StringBuilder("onNotificationDeleted.content:");
      sb.append(message.getString("buildin_key_message_body"));
      PushLogcat.d(sb.toString());
      sb = new StringBuilder("onNotificationDeleted.source:");
      sb.append(message.getString("buildin_key_message_source"));
      PushLogcat.d(sb.toString());
   }

   @Override
   protected void onNotificationClicked(PushMessage message) {
      StringBuilder sb = new StringBuilder("onNotificationClick.content:");
      sb.append(message.getString("buildin_key_message_body"));
      PushLogcat.d(sb.toString());
      sb = new StringBuilder("onNotificationClick.source:");
      sb.append(message.getString("buildin_key_message_source"));
      PushLogcat.d(sb.toString());
      if(PushIntentFactory.isBizMessage(message)) {
         Context context = AppContextHolder.getApplicationContext();
         Intent intent = PushIntentFactory.buildIntentForMessage(message);
         if (intent != null) {
            context.startActivity(intent);
         }
      } else {
         StatsHolder.stats.addInt("41FD0FAB8626492EAEF34D17053E5E20", 0, 1);
      }

   }
}
