/*
 * Converts a SEND_MESSAGE from a push channel into the form the app receives, choosing by the
 * action string. "agoo" and "mi_nt" messages are logged and sent again as RECV_MESSAGE for
 * whichever handlers are registered for that ID.
 */
package com.uc.base.push.shell;

import android.content.Context;

import com.uc.base.push.agoo.PushRegisterHolder;
import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;

public class PushReceptionHandler extends AbsPushHandler {
    public PushReceptionHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    public void handlePMessage(PushMessage message) {
        if (message == null) {
            return;
        }

        if (message.getID() == PParameter.ID.SEND_MESSAGE) {
            String sAction = message.getString("buildin_key_action");

            // Any other action, including a null one, is dropped without a message.
            if ("mi".equals(sAction)) {
                String sPayload = message.getString("buildin_key_payload");
                // The payload goes unchanged to PushRegisterHolder.sendOtherMessage, and no
                // RECV_MESSAGE is sent for this action.
                PushRegisterHolder.getInstance().sendOtherMessage(this.mContext, sPayload);
                PushLogcat.i("mi接收消息重定向到agoo:" + sPayload);
            } else if ("agoo".equals(sAction)) {
                String sMsgBody = message.getString("buildin_key_message_body");
                String sMsgID = message.getString("buildin_keyo_message_id");
                String sMsgTaskID = message.getString("buildin_key_message_task_id");
                String sMsgSource = message.getString("buildin_key_message_source");
                PushLogcat.i("接收消息:messageID=" + sMsgID + ", messageTaskID=" + sMsgTaskID + ", messageSource=" + sMsgSource + ", messageBody=" + sMsgBody);
                // Only the body, ID, task ID and source are copied; no other parameter of the
                // incoming message reaches the RECV_MESSAGE.
                sendPMessage(new PushMessage.Builder().setID(PParameter.ID.RECV_MESSAGE).setString("buildin_key_message_body",
                        sMsgBody).setString("buildin_keyo_message_id",
                        sMsgID).setString("buildin_key_message_task_id",
                        sMsgTaskID).setString("buildin_key_message_source", sMsgSource).build());
            }else if("mi_nt".equals(sAction)){
            	String sMsgBody = message.getString("buildin_key_message_body");
            	String sMsgID = message.getString("buildin_keyo_message_id");
            	String sMsgTitle = message.getString("buildin_key_message_title");
            	String sMsgDesc = message.getString("buildin_key_message_description");
            	String sMsgSource = message.getString("buildin_key_message_source");
            	PushLogcat.i("接收消息:messageID=" + sMsgID + ", messageTitle=" + sMsgTitle + ", messageDesc=" + sMsgDesc + ", messageSource=" + sMsgSource + ", messageBody=" + sMsgBody);
            	// Sets title and description instead of a task ID, so an "mi_nt" RECV_MESSAGE
            	// never has the task ID key set.
            	sendPMessage(new PushMessage.Builder().setID(PParameter.ID.RECV_MESSAGE).
            			setString("buildin_key_message_body",sMsgBody).
            			setString("buildin_keyo_message_id",sMsgID).
            			setString("buildin_key_message_title",sMsgTitle).
            			setString("buildin_key_message_description",sMsgDesc).
            			setString("buildin_key_message_source", sMsgSource).build());
            	
            }
        }


    }
}
