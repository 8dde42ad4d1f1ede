/*
 * Measures the frame rate of a view for sections named by tags. start attaches a draw listener
 * that counts frames. stop removes it and logs frames, elapsed time and frames per second.
 * Sections live in a static map keyed by tag, and each entry holds its view until stop removes it.
 * The begin/end and scroll methods route to the same start and stop, with onScrolling starting a
 * section only when its tag has none.
 */
package com.uc.base.util.perf;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the frames a view draws while it scrolls or animates and logs the frame rate when the
 * section ends. One section a tag; starting a tag again restarts it.
 */
public final class PerfMonitor {
    private static final String TAG = "PerfMonitor";
    /**
     * The map holds one open section for each tag, and starting a tag again replaces its entry.
     */
    private static final Map<String, Section> sSections = new HashMap<String, Section>();

    public static void start(View view, String tag) {
        // Ends and logs any earlier section under this tag first, so its listener is not left
        // counting.
        stop(tag);
        // A null view still ends the earlier section, but no new one begins.
        if (view == null) {
            return;
        }
        Section section = new Section(view);
        view.getViewTreeObserver().addOnDrawListener(section);
        sSections.put(tag, section);
    }

    public static void stop(String tag) {
        Section section = sSections.remove(tag);
        if (section == null) {
            return;
        }
        ViewTreeObserver observer = section.view.getViewTreeObserver();
        // Calls on an observer that is no longer alive throw IllegalStateException, so the
        // listener is removed only while the observer is alive.
        if (observer.isAlive()) {
            observer.removeOnDrawListener(section);
        }
        // Example: 45 frames over 750 ms logs 45*1000/750 = 60 fps. A duration of zero skips the
        // log to avoid dividing by zero.
        long duration = SystemClock.uptimeMillis() - section.startTime;
        if (duration > 0) {
            Log.d(TAG, tag + ": " + section.frames + " frames in " + duration + " ms, "
                    + (section.frames * 1000L / duration) + " fps");
        }
    }

    public static void beginSection(View view, String tag) {
        start(view, tag);
    }

    public static void endSection(String tag) {
        stop(tag);
    }

    public static void onScrolling(View view, String tag) {
        // Repeated scroll callbacks keep the first section, so frames count from the first scroll
        // until onScrollIdle.
        if (!sSections.containsKey(tag)) {
            start(view, tag);
        }
    }

    public static void onScrollIdle(String tag) {
        stop(tag);
    }

    private static final class Section implements ViewTreeObserver.OnDrawListener {
        final View view;
        /**
         * Timing starts when the section is built, just before its listener is attached.
         */
        final long startTime = SystemClock.uptimeMillis();
        int frames;

        Section(View view) {
            this.view = view;
        }

        @Override
        public final void onDraw() {
            frames++;
        }
    }
}
