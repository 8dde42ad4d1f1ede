/*
 * Orders emotion groups by timestamp, larger values first, for the sort in EmotionManager.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import java.util.Comparator;

final class EmotionComparator implements Comparator {
    final EmotionManager manager;

    EmotionComparator(EmotionManager manager) {
        this.manager = manager;
    }

    // Newest groups first
    @Override
    public final int compare(Object left, Object right) {
        EmotionGroup o1 = (EmotionGroup) left;
        EmotionGroup o2 = (EmotionGroup) right;
        int result = 0;
        // If either side is null, the pair is treated as equal.
        if (o1 == null || o2 == null) {
            return 0;
        }
        // The sign is mapped to -1 or 1 instead of returning the difference, because a long
        // difference could overflow an int. For example, 500 against 200 gives -1, so 500 comes
        // first.
        long diff = o1.timestamp - o2.timestamp;
        if (diff > 0) {
            result = -1;
        } else if (diff < 0) {
            result = 1;
        }
        return result;
    }
}
