/*
 * Runs push message handling on one background HandlerThread. dispatchPMessageDelayed posts a
 * PushMessage with its ID as the what code, and handleMessage later picks it up on that thread.
 * Each message goes first to the single listener. It then goes to every handler whose name the
 * PushHandlerManager maps to the message ID, with instances created on first use and cached in the
 * manager's handlerClasses map.
 */
package com.uc.base.push.shell;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.uc.base.push.client.PushMessage;

import java.util.ArrayList;

/**
 * 将message交由PushHandlerManager中注册的handler处理
 */
 public final class PushMessageDispatcher implements Handler.Callback {
     /**
      * Set by PushMessengerService's constructor, so each new service instance replaces the
      * previous one; while null, no listener is called.
      */
     PushMessageListener listener;
     private final PushHandlerManager manager;
     Handler handler = null;
     private HandlerThread thread = null;

     public PushMessageDispatcher(PushHandlerManager manager) {
         this.manager = manager;
         thread = new HandlerThread("PMessageDispatcher", Process.THREAD_PRIORITY_BACKGROUND);
         thread.start();
         // The handler is bound to the new thread's looper, so handleMessage runs on that thread
         // and not on the caller's.
         handler = new Handler(thread.getLooper(), this);
     }

     @Override
     public final boolean handleMessage(Message msg) {
         // A message without a PushMessage payload is consumed and ignored.
         if (msg == null || msg.obj == null || !(msg.obj instanceof PushMessage)) {
             return true;
         }
         PushMessage message = (PushMessage) msg.obj;
         if (null != listener) {
             listener.onPushMessage(message);
         }
         // 在子线程中分发给注册了该消息id的各handler,handler不存在时先创建并缓存
         PushHandlerManager manager = this.manager;
         int id = message.getID();
         ArrayList<AbsPushHandler> handlers = new ArrayList<AbsPushHandler>();
         ArrayList<String> names = (ArrayList<String>) manager.handlersByMessageId.get(id);
         if (names != null) {
             for (String name : names) {
                 AbsPushHandler handler = (AbsPushHandler) manager.handlerClasses.get(name);
                 if (handler == null) {
                     handler = manager.createHandler(name);
                 }
                 if (handler != null) {
                     manager.handlerClasses.put(name, handler);
                     handlers.add(handler);
                 }
             }
         }
         // Handlers are all resolved before any of them runs, so a name for which createHandler
         // returns null is simply dropped and the others still run.
         for (AbsPushHandler handler : handlers) {
             handler.handlePMessage(message);
         }
         return true;
     }

    /**
     * 延迟发送message到分发线程
     */
    public final void dispatchPMessageDelayed(PushMessage message, long time) {
        if (message != null) {
            Message msg = handler.obtainMessage();
            msg.what = message.getID();
            msg.obj = message;
            handler.sendMessageDelayed(msg, time);
        }
    }
}
