package com.uc.infoflow.yunos.webcontent;

/** Whether leaving a page switches the feed channel (TYPE_DUAL) or not (TYPE_SINGLE). */
enum CoreModeEnum {
    TYPE_SINGLE, TYPE_DUAL
}
