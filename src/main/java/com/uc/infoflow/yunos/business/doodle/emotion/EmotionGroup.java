/*
 * Doodle group loaded from a descriptor file. It is typed TYPE_EMOTION and carries its folder path
 * and first-seen timestamp.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import com.uc.infoflow.yunos.business.doodle.DoodleGroup;

public final class EmotionGroup extends DoodleGroup {
    public String browserVersion = "10.3";
    public String date;
    public String path;
    public long timestamp;
    public String version;

    public EmotionGroup() {
        this.type = TYPE_EMOTION;
    }
}
