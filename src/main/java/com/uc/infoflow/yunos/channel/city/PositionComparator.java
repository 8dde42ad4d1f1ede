/*
 * Orders list positions by their distance from the first visible row for video preloading,
 * favouring rows at or below it. Rows above the anchor get an extra penalty scaled by
 * downwardIndex, so a row the same distance above sorts after one below.
 */
package com.uc.infoflow.yunos.channel.city;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    final int anchorPosition;// listview中第一个可见项的位置
    final int downwardIndex;

    PositionComparator(int firstVisiblePosition, int downwardPageCount) {
        anchorPosition = firstVisiblePosition;
        downwardIndex = downwardPageCount;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Integer left = (Integer) lhs;
        Integer right = (Integer) rhs;
        int result;
        if (left == null && right == null) {
            result = 0;
        } else if (right == null) {
            result = 1;
        } else if (left == null) {
            result = -1;
        } else {
            // 位于锚点之前的项额外加权
            int score0 = anchorPosition - left.intValue(), score1 = anchorPosition
                    - right.intValue();
            // Example with anchor 10 and downwardIndex 1: position 12 scores 0 + 2*10 = 20, and
            // position 8 scores 9 + 20 = 29, so 12 comes first. Null entries sort before any
            // number.
            score0 = (score0 <= 0 ? 0 : (downwardIndex * 10 - 1)) + Math.abs(score0) * 10;
            score1 = (score1 <= 0 ? 0 : (downwardIndex * 10 - 1)) + Math.abs(score1) * 10;
            result = score0 - score1;
        }
        return result;
    }
}
