package com.uc.infoflow.yunos.channel.widget.dialog;

/**
 * Told the text a reader entered in an input dialog.
 */
public interface InputListener {
    void onInput(String text);
}
