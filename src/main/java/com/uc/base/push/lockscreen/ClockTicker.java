/*
 * Fills the lock-screen clock fields from the current time and reschedules itself on the
 * activity's handler.
 */
package com.uc.base.push.lockscreen;

import java.util.Calendar;

final class ClockTicker implements Runnable {
    final PushLockScreenActivity activity;

    ClockTicker(PushLockScreenActivity pushLockScreenActivity) {
        this.activity = pushLockScreenActivity;
    }

    @Override
    public final void run() {
        // One snapshot feeds all fields and the delay: at second 45 the next run is posted (60 -
        // 45) * 1000 = 15000 ms later.
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the hour uses HOUR_OF_DAY or the 12-hour
        // HOUR depending on the system setting.
        this.activity.clockMonth.setText(String.format("", new Object[]{Integer.valueOf(instance.get(2) + 1)}));
        this.activity.clockDay.setText(String.format("", new Object[]{Integer.valueOf(instance.get(5))}));
        this.activity.clockHour.setText(String.format("", new Object[]{this.activity.is24HourFormat() ? Integer.valueOf(instance.get(11)) : Integer.valueOf(instance.get(10))}));
        this.activity.clockMinute.setText(String.format("", new Object[]{Integer.valueOf(instance.get(12))}));
        // Runs again at the start of the next minute
        this.activity.mHandler.postDelayed(this, ((long) (60 - instance.get(13))) * 1000);
    }
}
