package com.uc.base.util.view;

import android.os.SystemClock;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

/**
 * @ClassName: com.uc.base.util.view.DateTextTicker
 */
final class DateTextTicker implements Runnable {
    final DateText dateText;
    
    /**
     * Runnable that redraws the owning DateText's time and posts itself again for the next update.
     */
    DateTextTicker(DateText dateText) {
        this.dateText = dateText;
    }
    
    @Override
    public final void run() {
        // After stopTicking clears the flag, a run that is already queued does nothing and does
        // not reschedule, which ends the chain.
        if (dateText.ticking) {
            long wall = System.currentTimeMillis();
            dateText.calendar.setTimeInMillis(wall);
            dateText.setText(DateFormat.format(dateText.format, dateText.calendar));
            long now = SystemClock.uptimeMillis();
            // The delay runs to the next whole wall-clock minute and is added to the uptime
            // clock that postAtTime uses.
            long next = now + (DateUtils.MINUTE_IN_MILLIS - wall % DateUtils.MINUTE_IN_MILLIS);
            dateText.getHandler().postAtTime(dateText.tickRunnable, next);
        }
    }
}
