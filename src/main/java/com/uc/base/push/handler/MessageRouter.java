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
        registerSubscriber(1, new int[]{5, 8});
        registerSubscriber(2, new int[]{5, 6});
        registerSubscriber(7, new int[]{5, 19, 20, 21, 22, 23, 24, 28});
        registerSubscriber(8, new int[]{5, 25, 26, 27});
        this.handler = new BizMsgDispatcher(this);
    }
}
