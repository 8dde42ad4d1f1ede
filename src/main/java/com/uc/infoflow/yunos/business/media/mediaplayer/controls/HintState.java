/*
 * Value object pairing the resume button's visibility with an icon resource name; CenterHintView's
 * binding produces it and CenterHintEventListener reads it.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

public final class HintState {
    public boolean visible;
    public String iconName;

    HintState(boolean v, String icon) {
        visible = v;
        iconName = icon;
    }
}
