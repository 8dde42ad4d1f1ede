/*
 * Receives Mi Push SDK callbacks and turns each into a PushMessage sent through
 * PushClient.sendIntentMessage. Pass-through messages forward their raw content; arrived and
 * clicked notifications forward id, title, description and URL-decoded content tagged with source
 * xmnt; command results for register and set-alias become SEND_REGISTER_RESULT messages carrying a
 * success or failure status. Null messages are ignored, and other commands produce nothing.
 */
package com.uc.base.push.mi;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushClient;
import com.uc.base.push.client.PushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MiPushBroadcastReceiver extends PushMessageReceiver {
    /**
     * Pass-through content is forwarded undecoded under buildin_key_payload with action mi.
     */
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null) {
            String content = miPushMessage.getContent();
            PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().
                    setID(PParameter.ID.SEND_MESSAGE).
                    setString("buildin_key_action", "mi").
                    setString("buildin_key_payload", content).
                    build());
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null) {
            String messageId = miPushMessage.getMessageId();
            String title = miPushMessage.getTitle();
            String description = miPushMessage.getDescription();
            String content = miPushMessage.getContent();
            String body = null;
            // Content is URL-decoded as UTF-8, so a%20b or a+b becomes a b; a malformed escape
            // such as a trailing 100% makes URLDecoder throw IllegalArgumentException, and the raw
            // content is sent instead. Null content stays null.
            try {
                body = content == null ? null : URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
                body = content;
            }
            // Tags the message as an arrived notification with action mi_nt and source xmnt,
            // carrying the decoded body and the SDK's id, title and description.
            PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().
                    setID(PParameter.ID.SEND_MESSAGE).
                    setString("buildin_key_action", "mi_nt").
                    setString("buildin_key_message_body", body).
                    setString("buildin_keyo_message_id", messageId).
                    setString("buildin_key_message_title", title).
                    setString("buildin_key_message_description", description).
                    setString("buildin_key_message_source", "xmnt").
                    build());
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null) {
            String messageId = miPushMessage.getMessageId();
            String title = miPushMessage.getTitle();
            String description = miPushMessage.getDescription();
            String content = miPushMessage.getContent();
            String body = null;
            // Decoded the same way as in onNotificationMessageArrived, with the raw content as
            // fallback for malformed escapes.
            try {
                body = content == null ? null : URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
                body = content;
            }
            // Sent with id RECV_NOTIFICATION_CLICKED and no action key; the other fields match the
            // arrived-notification message.
            PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().
                    setID(PParameter.ID.RECV_NOTIFICATION_CLICKED).
                    setString("buildin_key_message_body", body).
                    setString("buildin_keyo_message_id", messageId).
                    setString("buildin_key_message_title", title).
                    setString("buildin_key_message_description", description).
                    setString("buildin_key_message_source", "xmnt").
                    build());
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Shared by both command branches; stays null when the command has no arguments or a null
        // list.
        String firstArgument = null;
        if (miPushCommandMessage != null) {
            String command = miPushCommandMessage.getCommand();
            List commandArguments = miPushCommandMessage.getCommandArguments();
            long resultCode = miPushCommandMessage.getResultCode();
            if ("register".equals(command)) {
                if (commandArguments != null) {
                    if (commandArguments.size() > 0) {
                        firstArgument = (String) commandArguments.get(0);
                    }
                }
                // Status is success only when the first argument is non-empty and the result code
                // is 0: ["abc"] with code 0 gives success, an empty list with code 0 gives failure
                // and a null payload, and ["abc"] with code 1 gives failure. The result code is
                // always sent as text.
                PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().
                        setID(PParameter.ID.SEND_REGISTER_RESULT).
                        setString("buildin_key_action", "mi_reg_result").
                        setString("buildin_key_status", (TextUtils.isEmpty(firstArgument) || resultCode != 0L) ? "failure" : "success").
                        setString("buildin_key_payload", firstArgument).
                        setString("buildin_key_result_code", String.valueOf(resultCode)).
                        build());
            } else if ("set-alias".equals(command)) {
                if (commandArguments != null) {
                    if (commandArguments.size() > 0) {
                        firstArgument = (String) commandArguments.get(0);
                    }
                }
                // Same shape as the register result but with action mi_setalias_result, so both
                // commands share SEND_REGISTER_RESULT.
                PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().
                        setID(PParameter.ID.SEND_REGISTER_RESULT).
                        setString("buildin_key_action", "mi_setalias_result").
                        setString("buildin_key_status", (TextUtils.isEmpty(firstArgument) || resultCode != 0L) ? "failure" : "success").
                        setString("buildin_key_payload", firstArgument).
                        setString("buildin_key_result_code", String.valueOf(resultCode)).
                        build());
            }
        }
    }
}
