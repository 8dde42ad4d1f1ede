/*
 * Receives taps from the emoticon panel: delete, or a selected emoticon's key.
 */
package com.uc.framework.ui.widget.comment;

public interface EmoticonListener {
    void onDeleteClicked();

    void onEmoticonSelected(String key);
}
