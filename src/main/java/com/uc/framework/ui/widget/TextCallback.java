/*
 * Receives the text of an input as a string after an edit.
 */
package com.uc.framework.ui.widget;

public interface TextCallback {
    void onTextUpdated(String text);
}
