/*
 * Routes received-message, notification-deleted and notification-clicked messages to three
 * subclass callbacks. Before a click or delete callback, it reports that event to
 * PushRegisterHolder when the message came from one of two sources. It also builds the
 * PendingIntents a subclass attaches to a notification. Each intent targets PushProxyService with
 * the message as an extra, so a tap or swipe comes back in as a new dispatched message.
 */
package com.uc.base.push.shell;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.uc.base.push.agoo.PushRegisterHolder;
import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushMessage;

public abstract class AbsPushNotificationHandler extends AbsPushHandler {
    public AbsPushNotificationHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    /**
     * Reports only when the source is "xiaomi" or "apoll"; any other source, including a null one,
     * returns without a call.
     */
    private void traceAgooClickMessage(PushMessage message) {
        String source = message.getString("buildin_key_message_source");
        if (!"xiaomi".equals(source)) {
            if (!"apoll".equals(source))
                return;
        }
        PushRegisterHolder.getInstance().clickMessage(mContext, message.getString("buildin_keyo_message_id"), message.getString("buildin_key_message_task_id"));
    }

    private void traceAgooDeleteMessage(PushMessage message) {
        String source = message.getString("buildin_key_message_source");
        if (!"xiaomi".equals(source)) {
            if (!"apoll".equals(source))
                return;
        }
        PushRegisterHolder.getInstance().dismissMessage(mContext, message.getString("buildin_keyo_message_id"), message.getString("buildin_key_message_task_id"));
    }

    protected abstract void onNotificationClicked(PushMessage message);

    protected abstract void onNotificationDeleted(PushMessage message);

    protected abstract void onRecvMessage(PushMessage message);

    /**
     * Final so subclasses cannot skip the tracing step. The trace call runs before the subclass
     * callback, and IDs other than the three handled ones are ignored.
     */
    public final void handlePMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        switch (message.getID()) {
            default:
                break;
            case PParameter.ID.RECV_MESSAGE:
                onRecvMessage(message);
                break;
            case PParameter.ID.RECV_NOTIFICATION_DELETED:
                traceAgooDeleteMessage(message);
                onNotificationDeleted(message);
                break;
            case PParameter.ID.RECV_NOTIFICATION_CLICKED:
                traceAgooClickMessage(message);
                onNotificationClicked(message);
                break;
        }

    }

    /**
     * FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with the same request code and an equal
     * intent, so the newest message extra is the one delivered. The click and delete actions
     * differ, so the two intents never replace each other.
     */
    protected final PendingIntent getClickIntent(int requestCode, PushMessage message) {
        Intent intent = new Intent("com.uc.base.push.ACTION_CLICK_NOTIFICATION");
        intent.setClass(mContext, PushProxyService.class);
        intent.putExtra("buildin_key_pmessage", message);
        return PendingIntent.getService(mContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    protected final PendingIntent getDeleteIntent(int requestCode, PushMessage message) {
        Intent intent = new Intent("com.uc.base.push.ACTION_DELETE_NOTIFICATION");
        intent.setClass(mContext, PushProxyService.class);
        intent.putExtra("buildin_key_pmessage", message);
        return PendingIntent.getService(mContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
