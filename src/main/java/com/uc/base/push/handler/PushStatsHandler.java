/*
 * Turns each push callback it receives into a display, click or dismiss statistic for the
 * message's PushPayload, then requests an upload. The payload is parsed from the message body and
 * tagged with the message id, task id, the "push" source name and the source. It also gets the
 * receive time and, where needed, a fallback title.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.sdk.core.StatClient;
import com.uc.base.push.PushErrorLog;
import com.uc.base.push.PushPayload;
import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.json.PushMessageJson;
import com.uc.base.push.shell.AbsPushHandler;
import com.uc.base.push.shell.PushHandlerManager;
import com.uc.base.util.text.StringUtils;

public class PushStatsHandler extends AbsPushHandler {
   public PushStatsHandler(Context context, PushHandlerManager pushHandlerManager) {
      super(context, pushHandlerManager);
   }

   @Override
   public void handlePMessage(PushMessage message) {
      String content = message.getString("buildin_key_message_body");
      String messageId = message.getString("buildin_keyo_message_id");
      String taskId = message.getString("buildin_key_message_task_id");
      String source = message.getString("buildin_key_message_source");
      // The parsed payload is used without a null check, so fromJson must return an object even
      // for bad content.
      PushPayload payload = PushMessageJson.fromJson(content);
      payload.tbMsgId = messageId;
      if(StringUtils.isEmpty(taskId)) {
         taskId = "";
      }

      payload.tbTaskId = taskId;
      payload.sourceName = "push";
      payload.source = source;
      // A payload without notificationData produces no statistic and no upload.
      if(payload.notificationData != null) {
         if(message.getAllParams() != null) {
            // -1 marks a missing recv_time, which leaves the payload's own value in place.
            int recvTime = message.getAllParams().getInt("recv_time", -1);
            if (recvTime != -1) payload.recvTime = recvTime;
         }

         // The message's own title is used only when the body has none.
         if(TextUtils.isEmpty((CharSequence)payload.notificationData.get("title"))) {
            String title = message.getString("buildin_key_message_title");
            if(!TextUtils.isEmpty(title)) {
               payload.notificationData.put("title", title);
            }
         }

         // Any other message ID records nothing but still triggers the upload.
         if(message.getID() == PParameter.ID.RECV_MESSAGE) {
            PushErrorLog.statDisplay(payload);
         } else if(message.getID() == PParameter.ID.RECV_NOTIFICATION_CLICKED) {
            PushErrorLog.statClick(payload);
         } else if(message.getID() == PParameter.ID.RECV_NOTIFICATION_DELETED) {
            PushErrorLog.statDismiss(payload);
         }

         StatClient.upload(4);
      }

   }
}
