package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

import com.ucweb.message.UcwebBaseIntentService;

/**
 * Stand-in for the push SDK's hand-over of what another push channel got: the app's intent
 * service is started with it, as a message or as the other channel's token.
 */
public class IntentUtil {
    private IntentUtil() {
    }

    /** Hands a message another channel got (id, type, body, ... in the intent) to the app. */
    public static void sendOtherMessage(Context context, Intent intent, String source) {
        intent.putExtra("message_source", source);
        UcwebBaseIntentService.deliver(context, UcwebBaseIntentService.EVENT_MESSAGE, intent);
    }

    /** Tells the app the other channel's device token. */
    public static void sendOtherChannel(Context context, String token, String type) {
        Intent intent = new Intent();
        intent.putExtra("command", "command_other_channel_callback");
        intent.putExtra("channel_android_device_token", token);
        intent.putExtra("channel_type", type);
        UcwebBaseIntentService.deliver(context, UcwebBaseIntentService.EVENT_COMMAND, intent);
    }
}
