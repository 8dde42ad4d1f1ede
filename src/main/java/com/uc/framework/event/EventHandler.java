package com.uc.framework.event;

import android.os.Message;

import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * Handles the framework messages its owner passes on: handleMessage for those sent, handleEvent
 * for those that want an answer. The owner's ActionListener hears what the handler reports.
 */
public abstract class EventHandler {
    protected final ActionListener listener;

    public EventHandler(ActionListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message message) {
    }

    /** The answer to a message; null when there is none. */
    public Object handleEvent(Message message) {
        return null;
    }
}
