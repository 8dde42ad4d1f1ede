/*
 * Uploads guide events to the stats client under the "userguide" category. Each event is tagged
 * ev_ct new_ug with an action of choose, show or stay_time. The static reporters send one field
 * each. The instance keeps a map from step to entry time, so reportStayTime can work out how long
 * a step stayed on screen.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

import java.util.HashMap;

public final class UserGuideStats {
    /**
     * A raw map with autoboxed Integer step keys and Long millisecond values.
     */
    private HashMap pageEnterTimes = new HashMap();

    public static void reportChoose(String str) {
        StatClient.upload("userguide", new EventBuilder().put("ev_ct", "new_ug").put("ev_ac", "choose").put("ck_po", str).build());
    }

    public static void reportShow(String str) {
        StatClient.upload("userguide", new EventBuilder().put("ev_ct", "new_ug").put("ev_ac", "show").put("part", str).build());
    }

    // Records the entry time of the new step and reports how long the previous step was shown
    public final void reportStayTime(int enterStep, int leaveStep) {
        long currentTimeMillis = System.currentTimeMillis();
        // The entry time is stored before the lookup, so an enterStep equal to leaveStep always
        // gives 0 and sends nothing.
        pageEnterTimes.put(enterStep, currentTimeMillis);
        long enterTime;
        if (pageEnterTimes.containsKey(leaveStep)) {
            enterTime = ((Long) pageEnterTimes.get(leaveStep)).longValue();
        } else {
            // A step with no recorded entry gets the current time, which gives a stay time of 0
            // that is not reported.
            pageEnterTimes.put(leaveStep, currentTimeMillis);
            enterTime = currentTimeMillis;
        }
        long stayTime = currentTimeMillis - enterTime;
        if (stayTime != 0) {
            // The page is sent 1-based: leaving step 2 after 1500 ms reports page 3 with s_time
            // 1500.
            StatClient.upload("userguide", new EventBuilder().put("ev_ct", "new_ug").put("ev_ac", "stay_time").put("s_time", String.valueOf(stayTime)).put("page", String.valueOf(leaveStep + 1)).build());
        }
    }
}
