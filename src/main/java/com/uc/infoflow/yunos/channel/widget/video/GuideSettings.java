package com.uc.infoflow.yunos.channel.widget.video;

/**
 * Whether the comment page opened from a video card shows its guide: a comment click sets it,
 * on for cards opened from source 2 only.
 */
final class GuideSettings {
    static boolean guideEnabled;

    private GuideSettings() {
    }
}
