package com.uc.base.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.uc.base.push.handler.MessageRouter;

/**
 * Hands each push business message to every handler MessageRouter subscribes, one message at a
 * time on its own thread. A message's obj is its Bundle (or null).
 */
public final class BizMsgDispatcher implements Handler.Callback {
    /** The subscribers MessageRouter registers (see handlerClassName). */
    private static final int[] EVERY_TARGET = {1, 2, 7, 8};
    public final Handler msgHandler;
    private final MessageRouter router;

    public BizMsgDispatcher(MessageRouter router) {
        this.router = router;
        HandlerThread thread = new HandlerThread("PushBizMsgDispatcher", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.msgHandler = new Handler(thread.getLooper(), this);
    }

    public final void sendBizMessage(int msgId, Bundle bundle) {
        this.msgHandler.sendMessage(this.msgHandler.obtainMessage(msgId, bundle));
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // MessageRouter subscribes each handler with an empty filter, which names no id: every
        // message goes to every handler, and each takes the ids its dispatch knows.
        for (int target : EVERY_TARGET) {
            MessageHandler handler = getHandler(target);
            if (handler != null) {
                handler.dispatch(msg.what, (Bundle) msg.obj);
            }
        }
        return true;
    }

    /**
     * The handler a subscriber number stands for, made on first use and kept in the router's
     * typeTargets. A class that can't be made is tried again on the next message.
     */
    private MessageHandler getHandler(int target) {
        MessageHandler handler = (MessageHandler) this.router.typeTargets.get(target);
        if (handler == null) {
            try {
                handler = (MessageHandler) Class.forName(handlerClassName(target)).newInstance();
                this.router.typeTargets.put(target, handler);
            } catch (Throwable t) {
                return null;
            }
        }
        return handler;
    }

    private static String handlerClassName(int target) {
        switch (target) {
            case 1:
                return "com.uc.base.push.handler.PushEventHandler";
            case 2:
                return "com.uc.base.push.handler.PushAlarmScheduler";
            case 7:
                return "com.uc.base.push.lockscreen.LockScreenPushHandler";
            case 8:
                return "com.uc.base.push.handler.OngoingNotifiHandler";
            default:
                return null;
        }
    }
}
