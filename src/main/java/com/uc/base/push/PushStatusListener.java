package com.uc.base.push;

/**
 * Told by PushAlarmScheduler when the alarm of an hour it registered for (in PushTypeRegistry)
 * fires.
 */
public interface PushStatusListener {
    void onStatusChanged(int hour);
}
