package com.uc.infoflow.yunos.channel.widget.interest;

/** Told how far a choice has come, 0 to 1. */
public interface ProgressListener {
    void setProgress(float progress);
}
