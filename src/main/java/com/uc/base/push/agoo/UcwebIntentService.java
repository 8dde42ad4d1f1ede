/*
 * Receives callbacks from the push SDK's intent service and turns each into a PushMessage sent
 * through PushClient, so the rest of the app sees SDK activity only as messages. Registration
 * results and other-channel token results go out as SEND_REGISTER_RESULT, incoming pushes go out
 * as SEND_MESSAGE, and connection state, errors and alarm commands go out as RECV_SDK_EVENT. In
 * each case buildin_key_action names the event. Each callback builds and sends at most one
 * message, and a null intent or an unrecognised command produces none.
 */
package com.uc.base.push.agoo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushClient;
import com.uc.base.push.client.PushMessage;
import com.ucweb.message.UcwebBaseIntentService;

public class UcwebIntentService  extends UcwebBaseIntentService {

    @Override
    protected void onError(Context context, String error) {
    	// Any error string not matched below is forwarded as agoo_event_error with the raw string
    	// as payload, while the two state mappings drop the payload. For example, EVENT_SPDY_ERROR
    	// becomes agoo_event_disconnected with a null payload, and an unknown code such as X is
    	// sent as agoo_event_error carrying X.
    	String action = "agoo_event_error";
    	String payload = error;
    	if ("EVENT_CONNECTED".equals(error)) {
    		action = "agoo_event_connected";
    		payload = null;
    	} else if ("EVENT_DISCONNECTED".equals(error)
    			|| "EVENT_SPDY_ERROR".equals(error)) {
    		action = "agoo_event_disconnected";
    		payload = null;
    	}
    	// Error and state events share RECV_SDK_EVENT with the alarm events below and differ only
    	// in buildin_key_action.
    	PushMessage msg = new PushMessage.Builder()
			.setID(PParameter.ID.RECV_SDK_EVENT)
			.setString("buildin_key_action", action)
			.setString("buildin_key_payload", payload)
			.build();
        PushClient.getInstance().sendIntentMessage(msg);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        if (intent != null) {
            // The extras id, task_id, message_source and body are re-keyed under buildin_key
            // names. Missing extras come through as null.
            String msgId = intent.getStringExtra("id");
            String taskId = intent.getStringExtra("task_id");
            String msgType = intent.getStringExtra("message_source");
            String msgBody = intent.getStringExtra("body");
            PushMessage msg = new PushMessage.Builder()
    			.setID(PParameter.ID.SEND_MESSAGE)
    			.setString("buildin_key_action", "agoo")
    			.setString("buildin_keyo_message_id", msgId)
    			.setString("buildin_key_message_task_id", taskId)
    			.setString("buildin_key_message_source", msgType)
    			.setString("buildin_key_message_body", msgBody)
    			.build();
            PushClient.getInstance().sendIntentMessage(msg);
        }
    }

    @Override
    protected void onUserCommand(Context context, Intent intent) {
        if (intent != null) {
            // The command extra selects at most one branch, and a null or unrecognised command
            // sends nothing.
            String command = intent.getStringExtra("command");
            String channelAndroidDeviceToken = intent.getStringExtra("channel_android_device_token");
            // A token callback with an empty or missing token sends nothing, because none of the
            // later alarm branches match this command either.
            if ("command_other_channel_callback".equals(command) && !TextUtils.isEmpty(channelAndroidDeviceToken)) {
                PushMessage msg = new PushMessage.Builder()
            		.setID(PParameter.ID.SEND_REGISTER_RESULT)
            		.setString("buildin_key_action", "mi_bind_result")
            		.setString("buildin_key_status", "success")
            		.setString("buildin_key_payload", channelAndroidDeviceToken)
            		.build();
                PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_retry_register".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
    				.setID(PParameter.ID.RECV_SDK_EVENT)
    				.setString("buildin_key_action", "agoo_event_alarm_retry_register")
    				.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_restart_pushservice".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_restart_pushservice")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_start_reelection".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_start_reelection")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_handle_delay_message".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_handle_delay_message")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_start_from_cock".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_start_from_cock")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_heart".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_heart")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            }  else if("command_alarm_ping".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_ping")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_ping_unlock".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_ping_unlock")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_reconnect".equals(command)) {
            	// Only this alarm branch forwards extra data: the CONNECT_STATE extra becomes the
            	// payload, or null if it is absent.
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_reconnect")
					.setString("buildin_key_payload", intent.getStringExtra("CONNECT_STATE"))
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_connect_unlock".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_connect_unlock")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            } else if("command_alarm_get_his_message".equals(command)) {
            	PushMessage msg = new PushMessage.Builder()
					.setID(PParameter.ID.RECV_SDK_EVENT)
					.setString("buildin_key_action", "agoo_event_alarm_get_his_message")
					.build();
            	PushClient.getInstance().sendIntentMessage(msg);
            }
        }
    }

    @Override
    protected void onRegistered(Context context, String agooDeviceToken) {
    	// Registration success is reported with the device token as payload. No failure message is
    	// produced in this class.
    	PushMessage msg = new PushMessage.Builder()
			.setID(PParameter.ID.SEND_REGISTER_RESULT)
			.setString("buildin_key_action", "agoo_reg_result")
			.setString("buildin_key_status", "success")
			.setString("buildin_key_payload", agooDeviceToken)
			.build();
        PushClient.getInstance().sendIntentMessage(msg);
    }

    @Override
    protected void onUnregistered(Context context, String agooRegId) {    }
}
