package com.uc.base.push;

import android.os.Bundle;

/**
 * A handler of push business messages, given each id MessageRouter subscribes it to.
 */
public interface MessageHandler {
    void dispatch(int msgId, Bundle bundle);
}
