/*
 * Receives EmotionLoader's scan result, which is null when no emotion directory exists.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import java.util.ArrayList;

public interface LoadCallback {
    void onEmotionsLoaded(ArrayList arrayList);
}
