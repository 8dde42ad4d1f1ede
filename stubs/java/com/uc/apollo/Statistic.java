package com.uc.apollo;

import java.util.HashMap;

/**
 * Stand-in for the media player SDK's statistics hook.
 */
public class Statistic {
    private Statistic() {
    }

    /** Takes the figures of one playback; returns whether they were taken. */
    public interface IVideoViewStatistic {
        boolean upload(HashMap map);
    }
}
