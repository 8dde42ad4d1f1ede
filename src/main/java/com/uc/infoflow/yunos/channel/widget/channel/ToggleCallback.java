package com.uc.infoflow.yunos.channel.widget.channel;

/**
 * Callback that is given the new checked state of a toggle.
 */
public interface ToggleCallback {
    void onToggle(boolean isChecked);
}
