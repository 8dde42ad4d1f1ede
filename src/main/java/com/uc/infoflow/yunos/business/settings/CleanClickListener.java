/*
 * Handles taps on the clear-cache row. When the animation is idle, it sends the row's action and
 * replays the cleaning animation from a freshly reset circle.
 */
package com.uc.infoflow.yunos.business.settings;

import android.view.View;

final class CleanClickListener implements View.OnClickListener {
    final int id;
    final CleanCacheItem item;

    CleanClickListener(CleanCacheItem cleanCacheItem, int actionId) {
        item = cleanCacheItem;
        id = actionId;
    }

    @Override
    public final void onClick(View v) {
        // isStarted also covers a pending start delay, so any tap during the 2.3s sequence is
        // dropped and the action fires at most once per play.
        if (!item.animator.isRunning() && !item.animator.isStarted()) {
            item.listener.onAction(id, null, null);
            CleanCacheItem cleanCacheItem = item;
            // Reset the circle before replaying the cleaning animation
            CleanCacheView cleanCacheView = cleanCacheItem.circleView;
            cleanCacheView.radius = 0;
            cleanCacheView.startAngle = 270;
            cleanCacheView.sweepAngle = 0;
            cleanCacheView.hourProgress = 0.0f;
            cleanCacheView.minuteProgress = 0.0f;
            cleanCacheView.invalidate();
            // end() before start() makes the set begin again from its first step with the reset
            // values.
            cleanCacheItem.animator.end();
            cleanCacheItem.animator.start();
        }
    }
}
