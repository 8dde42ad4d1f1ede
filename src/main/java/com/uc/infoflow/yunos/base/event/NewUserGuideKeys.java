package com.uc.infoflow.yunos.base.event;

/**
 * EventBundle keys of the new-user guide; a name also in EventKeys is that key.
 */
public final class NewUserGuideKeys {
    public static final int LIST_ALL_AVAILABLE_TAG = EventKeys.KEY_TAG_LIST;
    public static final int LIST_TAG_ID = EventKeys.KEY_SELECTED_TAGS;

    private NewUserGuideKeys() {
    }
}
