package com.uc.base.system;

public enum NotificationStyle {
    NORMAL,
    /** Shows the whole text, or the big picture when there is one. */
    EXPANDED
}
