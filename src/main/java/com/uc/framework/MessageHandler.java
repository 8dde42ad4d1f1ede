package com.uc.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that carries a name for its owner; without a looper it runs on the main looper.
 */
public class MessageHandler extends Handler {
    public final String name;

    public MessageHandler(String name) {
        this(name, Looper.getMainLooper());
    }

    public MessageHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
    }
}
