package com.uc.infoflow.yunos.base.download;

/**
 * A task's state as its download button shows it and acts on it: 1003 running (a tap pauses it),
 * 1004 paused (a tap resumes it), 1005 finished (a tap opens it), 1006 failed or waiting to be
 * retried (a tap starts it again), 1008 no download.
 */
public final class DownloadStateUtils {
    public static int toButtonState(int state) {
        switch (state) {
            case -1:
            case 0:
            case 100:
            case 101:
                return 1003;
            case 1:
            case 103:
                return 1004;
            case 2:
                return 1005;
            case 3:
            case 102:
                return 1006;
            default:
                return 1008;
        }
    }
}
