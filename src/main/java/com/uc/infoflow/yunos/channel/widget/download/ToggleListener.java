package com.uc.infoflow.yunos.channel.widget.download;

/**
 * Told when a card's content hides or shows its own footer, so the card shows or hides its
 * outer one.
 */
public interface ToggleListener {
    void onToggled(boolean hidden);
}
