/*
 * Holds subscriber lists keyed by message type and owns the BizMsgDispatcher that other push code
 * reaches through MessageRouterHolder. The private constructor registers subscribers first and
 * creates the dispatcher last, passing itself in.
 */
package com.uc.base.push.handler;

import android.util.SparseArray;

import com.uc.base.push.BizMsgDispatcher;

import java.util.ArrayList;

public final class MessageRouter {
    public final BizMsgDispatcher handler;
    public SparseArray typeTargets = new SparseArray();
    public SparseArray typeSubscribers = new SparseArray();

    MessageRouter(byte unused) {
        this();
    }

    /**
     * Adds target to the list for each given type and creates the list on first use; a target
     * already listed for a type is not added twice.
     */
    private void registerSubscriber(int target, int[] messageTypes) {
        int length = messageTypes.length;
        for (int i = 0; i < length; i++) {
            int type = messageTypes[i];
            ArrayList list = (ArrayList) this.typeSubscribers.get(type);
            if (list == null) {
                list = new ArrayList();
            }
            if (!list.contains(target)) {
                list.add(Integer.valueOf(target));
            }
            this.typeSubscribers.put(type, list);
        }
    }

    private MessageRouter() {
        registerSubscriber(1, new int[]{});
        registerSubscriber(2, new int[]{});
        registerSubscriber(7, new int[]{});
        registerSubscriber(8, new int[]{});
        this.handler = new BizMsgDispatcher(this);
    }
}
