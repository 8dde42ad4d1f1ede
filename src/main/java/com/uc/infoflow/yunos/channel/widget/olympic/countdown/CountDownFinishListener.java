package com.uc.infoflow.yunos.channel.widget.olympic.countdown;

/** Told when the countdown reaches zero. */
public interface CountDownFinishListener {
    void showBegun();
}
