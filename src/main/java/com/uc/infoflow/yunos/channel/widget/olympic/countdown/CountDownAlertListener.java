package com.uc.infoflow.yunos.channel.widget.olympic.countdown;

/** Told once when the time left first falls under the timer's alert threshold. */
public interface CountDownAlertListener {
    void updateCountDownColor();
}
