/*
 * Pairs a bracketed emoticon key with its theme icon file name.
 */
package com.uc.framework.ui.widget.comment;

public final class EmoticonItem {
    String iconFile;
    String key;
}
