/*
 * Keeps the routing table from message ID to the class names of the handlers that accept it, and
 * builds handler instances by reflection. The constructor seeds the table with PushBaseHandler,
 * whose START_PROCESS handling registers the rest, and creates the dispatcher that every handler
 * sends through. The context field is assigned from outside and is passed to each handler created.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.base.push.client.PParameter;
import java.util.ArrayList;
import java.util.HashMap;

public class PushHandlerManager {
    Context context;
    HashMap handlerClasses = new HashMap();
    /**
     * Keyed by message ID. Each value is an ArrayList of class-name strings in registration order,
     * without duplicates.
     */
    SparseArray handlersByMessageId = new SparseArray();
    final PushMessageDispatcher messageDispatcher;

    public PushHandlerManager() {
        registerHandler(PushBaseHandler.class.getCanonicalName(),
                new int[]{PParameter.ID.REGISTER_HANDLERS, PParameter.ID.UNREGISTER_HANDLERS, PParameter.ID.START_PROCESS});

        messageDispatcher = new PushMessageDispatcher(this);
    }

    /**
     * Loads the class without initializing it. The class must extend AbsPushHandler and have a
     * public (Context, PushHandlerManager) constructor. Any failure, including an exception thrown
     * by that constructor, yields null.
     */
    final AbsPushHandler createHandler(String className) {
        try {
            Class<?> handlerClass = Class.forName(className, false, PushHandlerManager.class.getClassLoader());
            if (!AbsPushHandler.class.isAssignableFrom(handlerClass)) {
                return null;
            }
            Object instance = handlerClass.getConstructor(new Class[]{Context.class, PushHandlerManager.class}).newInstance(new Object[]{context, this});
            AbsPushHandler handler = null;

            if (instance instanceof AbsPushHandler) {
                handler = (AbsPushHandler) instance;
            }

            return handler;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Adds the name to each listed ID's list, creating the list on first use. Registering again is
     * a no-op for IDs already covered, and an empty name or filter adds nothing.
     */
    final void registerHandler(String className, int[] messageIds) {
        if ((!TextUtils.isEmpty(className)) && (messageIds != null) && (messageIds.length != 0)) {
            int count = messageIds.length;

            for (int j = 0; j < count; j ++) {
                int messageId = messageIds[j];
                ArrayList classNames = (ArrayList) this.handlersByMessageId.get(messageId);

                if (classNames == null) {
                    classNames = new ArrayList();
                    this.handlersByMessageId.put(messageId, classNames);
                }


                if (!classNames.contains(className)) {
                    classNames.add(className);
                }

            }
        }
    }

    /**
     * Removes the name from every ID's list but leaves empty lists in place.
     */
    final void unregisterHandler(String className) {
        if (!TextUtils.isEmpty(className)) {
            int count = this.handlersByMessageId.size();

            for (int j = 0; j < count; j++) {
                ArrayList classNames = (ArrayList) this.handlersByMessageId.valueAt(j);
                if ((classNames != null) && (classNames.contains(className))) {
                    classNames.remove(className);
                }
            }

            this.handlerClasses.remove(className);
        }
    }
}
