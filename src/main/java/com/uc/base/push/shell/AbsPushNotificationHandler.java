package com.uc.base.push.shell;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.uc.base.push.agoo.PushRegisterHolder;
import com.uc.base.push.client.PushMessage;

public abstract class AbsPushNotificationHandler extends AbsPushHandler {
    public AbsPushNotificationHandler(Context paramContext, PushHandlerManager paramPushHandlerManager) {
        super(paramContext, paramPushHandlerManager);
    }

    private void traceAgooClickMessage(PushMessage paramPushMessage) {
        String str1 = paramPushMessage.getString("buildin_key_message_source");
        if (!"xiaomi".equals(str1)) {
            if (!"apoll".equals(str1))
                return;
        }
        PushRegisterHolder.getInstance().clickMessage(mContext, paramPushMessage.getString("buildin_keyo_message_id"), paramPushMessage.getString("buildin_key_message_task_id"));
    }

    private void traceAgooDeleteMessage(PushMessage paramPushMessage) {
        String str1 = paramPushMessage.getString("buildin_key_message_source");
        if (!"xiaomi".equals(str1)) {
            if (!"apoll".equals(str1))
                return;
        }
        PushRegisterHolder.getInstance().dismissMessage(mContext, paramPushMessage.getString("buildin_keyo_message_id"), paramPushMessage.getString("buildin_key_message_task_id"));
    }

    protected abstract void onNotificationClicked(PushMessage paramParamPushMessage);

    protected abstract void onNotificationDeleted(PushMessage paramParamPushMessage);

    protected abstract void onRecvMessage(PushMessage paramParamPushMessage);

    public final void handlePMessage(PushMessage paramParamPushMessage) {
        if (paramParamPushMessage == null) {
            return;
        }
        switch (paramParamPushMessage.getID()) {
            default:
                break;
            case 268435473:
                onRecvMessage(paramParamPushMessage);
                break;
            case 268435480:
                traceAgooDeleteMessage(paramParamPushMessage);
                onNotificationDeleted(paramParamPushMessage);
                break;
            case 268435481:
                traceAgooClickMessage(paramParamPushMessage);
                onNotificationClicked(paramParamPushMessage);
                break;
        }

    }

    protected final PendingIntent getClickIntent(int paramInt, PushMessage paramPushMessage) {
        Intent localIntent = new Intent("com.uc.base.push.ACTION_CLICK_NOTIFICATION");
        localIntent.setClass(mContext, PushProxyService.class);
        localIntent.putExtra("buildin_key_pmessage", paramPushMessage);
        return PendingIntent.getService(mContext, paramInt, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    protected final PendingIntent getDeleteIntent(int paramInt, PushMessage paramPushMessage) {
        Intent localIntent = new Intent("com.uc.base.push.ACTION_DELETE_NOTIFICATION");
        localIntent.setClass(mContext, PushProxyService.class);
        localIntent.putExtra("buildin_key_pmessage", paramPushMessage);
        return PendingIntent.getService(mContext, paramInt, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
