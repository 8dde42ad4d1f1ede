/*
 * Callbacks from PrivateMessageBar: input gating, avatar taps and sending entered text.
 */
package com.uc.infoflow.yunos.business.channeltab;

public interface MessageBarListener {
    boolean canInput();

    void onAvatarClick();

    void sendMessage(String str);
}
