package com.uc.base.push.shell;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class PushHandlerManager {
    Context context;
    HashMap handlerClasses = new HashMap();
    SparseArray handlersByMessageId = new SparseArray();
    final PushMessageDispatcher messageDispatcher;

    public PushHandlerManager() {
        registerHandler(PushBaseHandler.class.getCanonicalName(),
                new int[]{268435457, 268435458, 268435459});

        messageDispatcher = new PushMessageDispatcher(this);
    }

    final AbsPushHandler createHandler(String paramString) {
        try {
            Class<?> handlerClass = Class.forName(paramString, false, PushHandlerManager.class.getClassLoader());
            if (!AbsPushHandler.class.isAssignableFrom(handlerClass)) {
                return null;
            }
            Object localObject = handlerClass.getConstructor(new Class[]{Context.class, PushHandlerManager.class}).newInstance(new Object[]{context, this});
            AbsPushHandler localAbsPushHandler = null;

            if (localObject instanceof AbsPushHandler) {
                localAbsPushHandler = (AbsPushHandler) localObject;
            }

            return localAbsPushHandler;
        } catch (Throwable localThrowable) {
            return null;
        }
    }

    final void registerHandler(String paramString, int[] paramArrayOfInt) {
        if ((!TextUtils.isEmpty(paramString)) && (paramArrayOfInt != null) && (paramArrayOfInt.length != 0)) {
            int[] arrayOfInt = paramArrayOfInt;
            int i = arrayOfInt.length;

            for (int j = 0; j < i; j ++) {
                int k = arrayOfInt[j];
                ArrayList localArrayList = (ArrayList) this.handlersByMessageId.get(k);

                if (localArrayList == null) {
                    localArrayList = new ArrayList();
                    this.handlersByMessageId.put(k, localArrayList);
                }


                if (!localArrayList.contains(paramString)) {
                    localArrayList.add(paramString);
                }

            }
        }
    }

    final void unregisterHandler(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            int i = this.handlersByMessageId.size();

            for (int j = 0; j < i; j++) {
                ArrayList localArrayList = (ArrayList) this.handlersByMessageId.valueAt(j);
                if ((localArrayList != null) && (localArrayList.contains(paramString))) {
                    localArrayList.remove(paramString);
                }
            }

            this.handlerClasses.remove(paramString);
        }
    }
}
