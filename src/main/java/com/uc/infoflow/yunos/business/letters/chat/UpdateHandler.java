/*
 * Main-thread handler for UpdatePoller: message 2 runs pollUpdate, and every other message id is
 * ignored.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.MessageHandler;

final class UpdateHandler extends MessageHandler {
    final UpdatePoller owner;

    UpdateHandler(UpdatePoller poller, String name, Looper looper) {
        super(name, looper);
        owner = poller;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        default:
            return;
        // UpdatePoller schedules message 2 itself, so each poll arms the next one.
        case 2:
            owner.pollUpdate();
            return;
        }
    }
}
