/*
 * One emotion read from a descriptor, with its layout resource name and the folder it came from.
 * toString prints its main fields.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import com.uc.infoflow.yunos.business.doodle.DoodleItem;

public final class EmotionItem extends DoodleItem {
    public String layout;
    public String path;

    @Override
    public final String toString() {
        return "id = " + this.id + " iconName = " + this.icon + " layout = " + this.layout + " text = " + this.text;
    }
}
