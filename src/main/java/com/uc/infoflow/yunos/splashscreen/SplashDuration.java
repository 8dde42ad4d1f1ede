/*
 * Returns how long the splash should show, in milliseconds. It converts the display time in
 * seconds from SplashManager's config. It returns 0 when there is no config or media, and also
 * when the text fails to parse, after AssertHelper.fail.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;

public final class SplashDuration {

    long duration;

    public static long getDuration() {

        long duration;

        AfpCreative splashConfig = SplashManager.getInstance().config;

        if (splashConfig == null || splashConfig.media == null) {
            duration = 0;
        } else {

            String durationStr = splashConfig.media.displayTime;
            try {
                // "5" becomes 5000. A null, empty or non-numeric value such as "5s" throws
                // NumberFormatException and lands in the catch.
                duration = Long.parseLong(durationStr) * 1000;
            } catch (NumberFormatException e) {
                AssertHelper.fail();
                duration = 0;
            }
        }
        return duration;
    }
}
